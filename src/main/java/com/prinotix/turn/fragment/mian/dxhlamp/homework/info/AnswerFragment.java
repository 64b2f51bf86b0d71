/*
 * Shows a homework's answer images as a vertical list, one image per string handed to showAnswers,
 * and offers a feedback link that opens FeedbackActivity with the id given through setHomeworkId.
 * onCreate caches the host HomeworkInfoActivity, and initView then uses it to build the layout
 * manager and the empty view, so initView needs onCreate to have run first. Answer data reaches
 * the list only through showAnswers, which also decides whether the feedback view is visible.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.common.BaseFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.feedback.FeedbackActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

/**
 * KEY = 作业id
 * <p>
 * 作业详情页面：
 * 作业答案页面
 */

public class AnswerFragment extends BaseFragment {
    /**
     * Wraps the list and is handed to the adapter as its empty view; it is null until initView
     * runs, so showErrorView needs initView to have run first.
     */
    private EmptyView emptyView;
    private View feedbackView;
    private AnswerAdapter adapter;
    private RecyclerView recyclerView;
    private HomeworkInfoActivity activity;
    /**
     * Stays 0 until setHomeworkId is called; the feedback click sends whatever value it holds at
     * that moment.
     */
    private int homeworkId;

    public static AnswerFragment newInstance() {
        AnswerFragment mFragment = new AnswerFragment();
        return mFragment;
    }

    public void showErrorView() {
        emptyView.isShowEmptyView(true).showError().showManager("加载出错了...", R.drawable.img_lamp_failed);
    }

    @Override
    public void initView() {
        View contentView = getContentView();
        feedbackView = contentView.findViewById(R.id.view_feedback);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_answer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        emptyView = new EmptyView(activity, recyclerView);
        setupAdapter();
        TextView feedback = (TextView) contentView.findViewById(R.id.tv_feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                // The id is read when the click happens, not when the listener is made, so a later
                // setHomeworkId still reaches FeedbackActivity.
                intent.putExtra("KEY_HOMEWORK_ID", homeworkId);
                UIUtils.startLFTActivity(activity, intent);
            }
        });
    }

    /**
     * Guarded so that a repeated initView keeps the same adapter and its data instead of building
     * a second one; the new list and empty view get it each time.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new AnswerAdapter(R.layout.item_lamp_homework_answer);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a HomeworkInfoActivity; any other host throws
        // ClassCastException here.
        activity = (HomeworkInfoActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.item_answer_rv, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each item is an image source string passed straight to the image loader; no other data is
     * bound per row.
     */
    public class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AnswerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_pic);
            // 图片宽度为屏幕宽度减去 20dp 边距
            ImageLoaderUitls.displayImageFitWidth(activity, item, imageView, ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 20.0F));
        }
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void showAnswers(List<String> answerList) {
        // If ObjectUtils.isEmpty2 reports the feedback view empty, the call is dropped and the
        // list is not kept for later.
        if (ObjectUtils.isEmpty2(feedbackView)) return;
        if (ObjectUtils.isNotEmpty(answerList)) {
            feedbackView.setVisibility(View.GONE);
            adapter.setNewData(answerList);
        } else {
            // A null or empty list only reveals the feedback view; whatever data the adapter
            // already had stays in place.
            feedbackView.setVisibility(View.VISIBLE);
        }
    }

}
