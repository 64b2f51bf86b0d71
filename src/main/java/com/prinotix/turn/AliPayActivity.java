/*
 * Starts a payment as soon as the screen opens, but closes at once if the inherited readiness
 * check fails. PayTask runs the payment, PayCheckTask checks its status on a plain thread, and
 * setPayResult returns RESULT_OK with a fixed code to the caller.
 */
package com.prinotix.turn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lorvaro.wedgit.ProgressHelper;
import com.prinotix.turn.pay.PayBaseActivity;

public class AliPayActivity extends PayBaseActivity {
    Handler handler = new PayResultHandler(this);
    ProgressHelper progressHelper;

    final void setPayResult() {
        Intent data = new Intent();
        data.putExtra("lft-pay-key-result", 512);
        setResult(RESULT_OK, data);
    }

    public void check(View v) {
        PayCheckTask checkTask = new PayCheckTask(this);
        Thread checkThread = new Thread(checkTask);
        checkThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isReadyToPay()) {
            finish();
            return;
        }
        setContentView(R.layout.pay_main);
        progressHelper = new ProgressHelper(this);
        // pay never reads its View argument, so null starts the payment without a click.
        pay(null);

    }

    public void pay(View v) {
        PayTask payTask = new PayTask(this);
        payTask.execute();
    }
}
