/*
 * Opens the player activity as soon as it is created, passing a fixed video URL and a fixed title
 * as extras, and then finishes itself.
 */
package com.renrevex.lftvideoviewplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {

    private static final String URL = "http://media.example/weike/video/lftIdWeike/knowledge/988.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = new Intent();
        intent.putExtra(LftVideoViewDefalutActivity.KEY_URL, URL);
        intent.putExtra(LftVideoViewDefalutActivity.KEY_TITLE, "\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u62dc\u62dc\u62dc\u62dc\u62dc\u62dc\u5427");
        // An explicit target class is used, and the extras use the player's own key constants,
        // which it reads in onCreate.
        intent.setClass(MainActivity.this, LftVideoViewDefalutActivity.class);
        startActivity(intent);
        // Finishing right after starting the player removes this activity from the back stack, so
        // back from the player does not return here.
        finish();
    }
}
