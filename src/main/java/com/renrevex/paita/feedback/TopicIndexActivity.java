/*
 * Hosts the feedback flow in one frame, swapping a question fragment and a user-info fragment with
 * hide/show transactions instead of replacing them. initData reads the image path and access
 * permission from the launching intent, shows the question fragment, and creates the user-info
 * fragment without adding it yet. The state field records which screen is meant to be up (1
 * question, 2 user info). Toolbar back and system back both return from state 2 to the question
 * screen, and otherwise leave, unless the user-info fragment reports a finished submission.
 */
package com.renrevex.paita.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.paita.feedback.info.TopicUserFragment;
import com.renrevex.paita.feedback.question.TopicFragment;
import com.prinotix.turn.R;

/**
 * 疑问反馈 主页
 */
public class TopicIndexActivity extends BaseActivity {

    public static final String KEY_ACCESS_PERMISSION = "KEY_ACCESS_PERMISSION";
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";

    private TopicFragment topicFragment;
    public TopicUserFragment userFragment;
    private String imagePath;

    private int accessPermission = 0;
    /**
     * Starts as a fresh Fragment so the first switchFragment has a non-null fragment to hide and
     * the identity check cannot match a real target.
     */
    private Fragment currentFragment = new Fragment();
    public int state = 1;//1表示提问，2表示用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_feedback);
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the current fragment,
     * adds the target to feedback_index_frame on its first use (later uses just show it), and
     * gives it new arguments in the same transaction.
     */
    public void switchFragment(Fragment targetFragment, String key) {
        if (currentFragment != targetFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = targetFragment;
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.feedback_index_frame, targetFragment).show(targetFragment);
            } else {
                transaction.show(targetFragment);
            }
            Bundle bundle = new Bundle();
            bundle.putString(KEY_IMAGE_PATH, key);
            bundle.putInt(KEY_ACCESS_PERMISSION, accessPermission);
            // Arguments are replaced on every switch, so TopicUserFragment.submitForm, which reads
            // KEY_IMAGE_PATH at submit time, sees the key from the latest switch, together with
            // accessPermission as read in initData.
            currentFragment.setArguments(bundle);
            transaction.commit();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra(KEY_IMAGE_PATH);
            // The default is the field's current value, so a missing extra leaves it at 0.
            accessPermission = intent.getIntExtra(KEY_ACCESS_PERMISSION, accessPermission);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The lookup uses the class name as the tag, and a new question fragment is made and shown
        // only when none is found.
        if (fragmentManager.findFragmentByTag(TopicFragment.class.getName()) == null) {
            topicFragment = new TopicFragment();
            switchFragment(topicFragment, imagePath);
        }
        // Only created here; it is added to the frame on the first switchFragment that targets it.
        userFragment = new TopicUserFragment();
    }

    /**
     * Forwards every click to both fragments; each switches on the view id, and TopicUserFragment
     * ignores ids other than its three rows and the submit button.
     */
    public void onClick(View v) {
        userFragment.onClick(v);
        topicFragment.onClick(v);
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText("求助老师");
        getToolBarManager().addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns true once a submission has succeeded, so back then closes the activity
                // instead of going back to the question screen.
                if (userFragment != null && userFragment.onBackPressed()) {
                    finish();
                    return;
                }

                if (state == 2) {
                    getToolBarManager().setCenterText("求助老师");
                    switchFragment(topicFragment, imagePath);
                    state = 1;
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rules as the toolbar back button, with the default back handling in place of
        // finish.
        if (userFragment != null && userFragment.onBackPressed()) {
            super.onBackPressed();
            return;
        }

        if (state == 2) {
            switchFragment(topicFragment, imagePath);
            getToolBarManager().setCenterText("求助老师");
            state = 1;
        } else {
            super.onBackPressed();
        }
    }
}
