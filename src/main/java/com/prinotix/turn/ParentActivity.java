/*
 * Base activity that immerses the status bar and stays subscribed to EventBus for its lifetime,
 * registering in onCreate and unregistering in onDestroy. Each of the three main-thread handlers
 * shows its message through the shared SingletonCustomAlertDlg. Hints go to the activity that
 * MyApplication reports as current, while relogin and error-relogin messages show on this
 * activity.
 */
package com.prinotix.turn;

import android.content.Context;
import android.os.Bundle;

import com.prinotix.data.event.EventErrorRelogin;
import com.prinotix.data.event.EventHint;
import com.prinotix.data.event.EventRelogin;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.SingletonCustomAlertDlg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentActivity extends BaseParentActivity {
    private Context mParentContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immerseStatusbar();
        mParentContext = this;
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHint(EventHint event) {
        SingletonCustomAlertDlg.SEFL.show(MyApplication.getCurrentActivity(), event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReLogin(EventErrorRelogin msg) {
        SingletonCustomAlertDlg.SEFL.show(this, msg.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReLogin(EventRelogin msg) {
        SingletonCustomAlertDlg.SEFL.show(mParentContext, msg.getMessage());
    }
}
