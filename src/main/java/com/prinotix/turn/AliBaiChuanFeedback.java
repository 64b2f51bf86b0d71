/*
 * Hosts the feedback SDK's fragment inside this activity and asks for storage permission when it
 * is created. The SDK's cached fragment is cleared and a fragment is fetched. A Callable
 * registered with setFeedbackFragment then places that fragment into R.id.content when the SDK
 * invokes it.
 */
package com.prinotix.turn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import java.util.concurrent.Callable;

import rx.functions.Action1;

/**
 * 阿里百川反馈
 */
public class AliBaiChuanFeedback extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alibaichuan_feedback);
        ImageView view = (ImageView) findViewById(R.id.iv_hidden);
        view.setBackgroundResource(R.drawable.yw_1222);
        FeedbackAPI.cleanFeedbackFragment();

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction() ;
        final Fragment fragment = FeedbackAPI.getFeedbackFragment() ;
        // The transaction is created now but committed only when the SDK calls this Callable, and
        // a FragmentTransaction can be committed just once.
        FeedbackAPI.setFeedbackFragment(new Callable() {
            @Override
            public Object call() throws Exception {
                fragmentTransaction.replace(R.id.content, fragment) ;
                fragmentTransaction.commit() ;
                return null;
            }
        }, null);

        // 申请存储权限
        grantStorage(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The permission result is handed to handleResult, which does nothing with it.
                handleResult(aBoolean);
            }

            public void handleResult(Boolean isGranted){
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
