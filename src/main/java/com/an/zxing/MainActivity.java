/*
 * Home screen of the scanner. Its title bar reads "首页"; the left back button closes the activity,
 * and the right text "扫一扫" opens ShowActivity. Because it extends BaseActivity, it gets the same
 * system-bar colouring and permission helpers, and super.onCreate must run before setContentView.
 */
package com.an.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qicode_activity_main);
        new TitleBuilder(this)
                .setTitleText("首页")
                .setLeftTxt(R.drawable.qrcode_btn_back_top_sel)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTxt("扫一扫")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, ShowActivity.class);
                        startActivity(intent);
                    }
                });
    }
}
