/*
 * Displays one page's answer image inside the answer pager. The image URL comes from the "img"
 * argument read in onCreate. initView then either loads the image scaled to the screen width or,
 * when the URL is empty, shows a fixed message in a lazily inflated error layout. Tapping the
 * image opens a preview of the same URL.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.ScreenUtils;

import com.renrevex.mvp.common.BaseFragment;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;

public class HomeworkAnswerFragment extends BaseFragment {
    private Activity activity;
    private String imageUrl;

    private ImageView answerImage;

    private ViewStub errorStub;// 错误页面
    private View emptyView;// 错误布局
    private LinearLayout emptyHintLayout;// 再次获取布局
    private TextView emptyHintText;// 再次获取布局 描述

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle args = getArguments();
        if (null != args) {
            // Stays null when no arguments were set, which initView treats as a page without an
            // answer.
            imageUrl = args.getString("img");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragemnt_homework_answer_image, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        View contentView = getContentView();
        errorStub = (ViewStub) contentView.findViewById(R.id.error_view);
        // Registered before showMessage can inflate the stub, since emptyHintText is assigned only
        // inside this listener.
        errorStub.setOnInflateListener(
                (ViewStub stub, View inflated) -> bindEmptyHint(stub, inflated));

        answerImage = (ImageView) contentView.findViewById(R.id.iv_answer);
        if (ObjectUtils.isNotEmpty(imageUrl)) {
            // The image width is fitted to the full screen width.
            ImageLoaderUitls.displayImageFitWidth(activity, imageUrl, answerImage, ScreenUtils.getScreenWidth(activity));
        } else {
            // The image view is left without an image for this page.
            showMessage("本页暂无答案");
        }

        answerImage.setOnClickListener(v -> onImageClick(v));
    }


    public static HomeworkAnswerFragment newInstance() {
        HomeworkAnswerFragment fragment = new HomeworkAnswerFragment();
        return fragment;
    }

    /**
     * 错误页面
     */
    private void bindEmptyHint(ViewStub stub, View inflated) {
        emptyHintLayout = (LinearLayout) inflated.findViewById(R.id.lin_empty_hint);
        emptyHintText = (TextView) inflated.findViewById(R.id.tv_empty_hint);
    }

    /**
     * 错误提示
     */
    private void showMessage(String message) {
        // The stub can be inflated only once, so the result is kept and reused.
        if (emptyView == null) {
            emptyView = errorStub.inflate();
        }
        errorStub.setVisibility(View.VISIBLE);
        emptyHintText.setText(message);
    }


    /**
     * 预览图片
     */
    private void onImageClick(View v) {
        // Taps on a page with no image URL do nothing.
        if (ObjectUtils.isNotEmpty(imageUrl)) {
            ImgPreviewActivity.startWithImages(activity, imageUrl);
        }
    }
}
