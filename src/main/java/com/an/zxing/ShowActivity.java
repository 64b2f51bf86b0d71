/*
 * Given a code in the bc_qrcode extra, it just shows it. Without one, it starts CaptureActivity
 * for a result, shows the text that comes back, and closes itself when the scan is cancelled.
 */
package com.an.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a scanned code ("bc_qrcode"); opened without one, it scans one first.
 */
public class ShowActivity extends BaseActivity {
    public static final String EXTRA_QRCODE = "bc_qrcode";
    private static final int REQUEST_SCAN = 1;

    private TextView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_show);
        new TitleBuilder(this)
                .setTitleText("扫描结果")
                .setLeftTxt(R.drawable.qrcode_btn_back_top_sel)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        codeView = (TextView) findViewById(R.id.tv_qrcode);
        String code = getIntent().getStringExtra(EXTRA_QRCODE);
        // Only an absent extra starts a scan; an empty string is shown as it is.
        if (code == null) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
        } else {
            codeView.setText(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                // CaptureActivity returns its text under the same bc_qrcode key, so this class's
                // constant reads it.
                codeView.setText(data.getStringExtra(EXTRA_QRCODE));
            } else {
                // Back or a failed scan in CaptureActivity ends this screen too, so no empty
                // result page stays open.
                finish();
            }
        }
    }
}
