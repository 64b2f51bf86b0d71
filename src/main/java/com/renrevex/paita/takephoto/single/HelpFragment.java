/*
 * Shows a help screen for a photographed question and opens TopicIndexActivity with the image path
 * when the help text is tapped. onCreate must run first so that the activity and the path are
 * taken from the fragment arguments. onCreateView then inflates the layout into rootView and only
 * afterwards calls initView, which needs rootView to find the tap target.
 */
package com.renrevex.paita.takephoto.single;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.paita.feedback.TopicIndexActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;

/**
 * 拍照搜题-作业辅导
 */
public class HelpFragment extends BaseFragment {

    private View rootView;
    private Activity activity;
    private String imagePath;

    @Override
    public void initView() {
        // imagePath is read when the tap happens. With no arguments or no key it is null, and it
        // is passed on as a null extra.
        rootView.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(activity, TopicIndexActivity.class);
                mIntent.putExtra("KEY_IMAGE_PATH", imagePath);
                UIUtils.startLFTActivity(activity, mIntent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            imagePath = bundle.getString("KEY_IMAGE_PATH");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = setContentView(R.layout.fragment_help_teacher, container);
        initView();
        return rootView;
    }
}
