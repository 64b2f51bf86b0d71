/*
 * Shows a finished homework as a read-only list. onCreate takes a HomeworkPreviewBean from the
 * arguments, initView builds the list and adapter, and initLoad renders that bean through
 * showHomework, the method the presenter also calls after a load. Pages are flattened into the
 * sections list that the adapter reads directly: a header per page, then a row per question
 * showing its image, title and fixed result. Tapping a row or its help view opens the answer
 * screen.
 */
package com.prinotix.turn.book.homework.completedhomework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.HomeworkPreviewBean;
import com.prinotix.data.dto.HomeworkSection;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.homework.HomeworkHelper;
import com.prinotix.turn.book.homework.index.HomeworkIndexActivity;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class CompletedHomeworkFragment extends BaseMVPFrameFragment<CompletedHomeworkPresenter, CompletedHomeworkModel> implements CompletedHomeworkContract.View2 {
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter: buildSections appends to it and initAdapter's rebuild
     * path clears it.
     */
    private List<HomeworkSection> sections = new ArrayList<>();
    private UnHomeworkAdapter adapter;
    private EmptyView emptyView;
    private View contentView;
    /**
     * Null when the fragment has no arguments; initLoad then shows the error view.
     */
    private HomeworkPreviewBean homeworkPreview;

    /**
     * Each call adds another header; only initAdapter's rebuild path removes them.
     */
    private void addHeader(HomeworkPreviewBean homeworkPreview) {
        adapter.addHeaderView(HomeworkHelper.createItemView(activity, homeworkPreview, true));
    }


    /**
     * Each page adds a header carrying its page label, then one row per question; pages with 3 and
     * 2 questions append H,Q,Q,Q,H,Q,Q. Rows are only appended here, never replaced.
     */
    private void buildSections(List<HomeworkPreviewBean.QuestionBean> question) {
        for (int i = 0; i < question.size(); i++) {
            sections.add(new HomeworkSection(true, question.get(i).getPageLabel()));
            List<HomeworkPreviewBean.QuestionBean.QuestionListBean> questionList = question.get(i).getQuestionList();
            if (!questionList.isEmpty()) {
                for (HomeworkPreviewBean.QuestionBean.QuestionListBean questionListBean : questionList) {
                    sections.add(new HomeworkSection(questionListBean));
                }
            }

        }
    }

    /**
     * The first call creates the adapter and its child-click listener; later calls clear sections
     * and headers and reattach the same adapter. The row click listener is set on both paths.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new UnHomeworkAdapter(R.layout.item_un_homework, R.layout.item_un_homework, sections);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Null items and page headers are skipped; only tv_un_help acts, since convert
                    // disables the two labelling views.
                    HomeworkSection item = (HomeworkSection) adapter.getItem(position);
                    if (item == null) return;
                    if (item.isHeader) return;
                    switch (view.getId()) {
                        case R.id.tv_un_help:
                            openAnswer(item);
                            break;
                    }
                }
            });
        } else {
            sections.clear();
            adapter.removeAllHeaderView();
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeworkSection item = (HomeworkSection) adapter.getItem(position);
                if (item == null) return;
                if (item.isHeader) return;
                openAnswer(item);
            }


        });

    }

    /**
     * Header rows carry no question in t, so both callers skip them first. KEY_DXH_TYPE is fixed
     * at 4 on both screens.
     */
    private void openAnswer(HomeworkSection item) {
        HomeworkPreviewBean.QuestionBean.QuestionListBean bean = item.t;
        Intent intent = new Intent(activity, NewAnswerActivityExt.class);
        intent.putExtra("questId", bean.getDxh());
        intent.putExtra("from", HomeworkIndexActivity.class.getName());
        intent.putExtra("KEY_DXH_TYPE", 4);
        UIUtils.startLFTActivity(activity, intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_comp_homework, container);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onUserCancel() {

    }

    @Override
    public void showHomework(HomeworkPreviewBean homeworkPreviewList) {
        // Null input shows the error view. Otherwise the header is added whenever getHomework is
        // set, even for a failed bean. Success with pages fills the rows, success without pages
        // shows the no_honmework text, and failure shows the error view.
        if (null==homeworkPreviewList){
            emptyView.isShowEmptyView(true).showError();
            return;
        }
        if (homeworkPreviewList.getHomework() != null) {
            addHeader(homeworkPreviewList);
        }
        if (homeworkPreviewList.isSuccess()) {
            emptyView.isShowEmptyView(false);
            if (!homeworkPreviewList.getQuestion().isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                buildSections(homeworkPreviewList.getQuestion());
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setNoMessageText(getString(R.string.no_honmework));
                emptyView.isShowEmptyView(true);
            }
        } else {
            emptyView.isShowEmptyView(true).showError();
        }
    }

    @Override
    public void showError3() {
        emptyView.isShowEmptyView(true).showError();

    }

    /**
     * Renders the argument bean; no request is made here.
     */
    @Override
    public void initLoad() {
        showHomework(homeworkPreview);
    }

    @Override
    public void initView() {
        // recyclerView must be found before EmptyView wraps it and before initAdapter sets the
        // adapter on it; tapping the empty view calls the base class's initData.
        contentView = getContentView();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_hw);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = new EmptyView(activity, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here for initView, the adapter constructor and openAnswer, which all run later.
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            homeworkPreview = (HomeworkPreviewBean) arguments.getSerializable("HomeworkPreviewBean");
        }
    }

    /**
     * One layout, item_un_homework, serves both rows and headers: convert hides lin_page and
     * convertHead hides lin_quest.
     */
    public class UnHomeworkAdapter extends BaseSectionQuickAdapter<HomeworkSection, BaseViewHolder> {
        private final int imageMaxSize = 1080;
        private int imageWidth;

        private UnHomeworkAdapter(int layoutResId, int sectionHeadResId, List<HomeworkSection> data) {
            super(layoutResId, sectionHeadResId, data);
            // Screen width minus 10dp on each side; a 1080px screen at density 3 gives 1080 - 2*30
            // = 1020px.
            imageWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 10.0F) * 2;
        }

        /**
         * Caps the width at 1080 before building the resized URL: 1440 becomes 1080, while 720
         * stays 720.
         */
        private String compressImage(String url, int width) {
            if (width > imageMaxSize) {
                width = imageMaxSize;
            }
            return ImageUrlUtils.getResizedUrl(url, width);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeworkSection item) {
            HomeworkPreviewBean.QuestionBean.QuestionListBean questionList = item.t;
            ImageView iv = helper.getView(R.id.iv_un_img);
            UIUtils.displayImageWithTransform(questionList.getQuest(), iv, imageWidth);
            helper.setGone(R.id.lin_page, false);
            helper.getView(R.id.tv_wrong).setEnabled(false);
            helper.getView(R.id.tv_right).setEnabled(false);
            helper.addOnClickListener(R.id.tv_wrong);
            helper.addOnClickListener(R.id.tv_right);
            helper.addOnClickListener(R.id.tv_un_help);
            helper.setText(R.id.tv_title, questionList.getTitle());
            // State 0 sets the first text and shows tv_right; any other state sets the second text
            // and shows tv_wrong. setGone(id, true) shows a view and false hides it.
            if (questionList.getLabelingState() == 0) {
                helper.setText(R.id.tv_question, "对");
                helper.setGone(R.id.tv_right, true);
                helper.setGone(R.id.tv_wrong, false);
            } else {
                helper.setText(R.id.tv_question, "错");
                helper.setGone(R.id.tv_wrong, true);
                helper.setGone(R.id.tv_right, false);
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, HomeworkSection item) {
            helper.setText(R.id.tv_un_page, item.header);
            helper.setGone(R.id.lin_quest, false);

        }

    }
}
