/*
 * Lets the user mark each question of a homework and then submit the marks. The argument bean is
 * rendered in initLoad, or by the presenter through showPreview, into the shared sections list: a
 * header row per page and a row per question. Tapping a row, or its tv_normal or tv_wrong view,
 * flips that question's labelling state and toggles its dxh in selectedIds. The submit view opens
 * a confirmation dialog whose confirm button joins selectedIds with commas and sends them with
 * homeworkId through the presenter. A successful reply is shown in a dialog and then posted with
 * EventBusUtils.
 */
package com.prinotix.turn.book.homework.homeworkpreview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HomeworkPreviewBean;
import com.prinotix.data.dto.HomeworkSection;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.homework.HomeworkHelper;
import com.prinotix.turn.book.homework.index.HomeworkIndexActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPreviewFragment extends BaseMVPFrameFragment<HomeworkPreviewPresenter, HomeworkPreviewModel> implements HomeworkPreviewContract.HomeworkPreviewView {
    private Activity activity;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private final String knowKey = "is_Know";
    /**
     * The adapter reads this list by reference, so buildSections followed by notifyDataSetChanged
     * is how the rows update.
     */
    private List<HomeworkSection> sections = new ArrayList<>();
    private UnHomeworkAdapter adapter;
    /**
     * Holds the dxh of every question tapped an odd number of times. toggleSelection adds an id on
     * one tap and removes it on the next, so the list never holds duplicates.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Comes from the HOMEWORK_ID argument. It stays -1 without arguments, and submitMarks sends it
     * as it is.
     */
    private int homeworkId = -1;

    private HomeworkPreviewBean homeworkPreview;

    private View contentView;
    /**
     * Shown only once a successful bean has pages to mark; hidden when a successful bean has none.
     */
    private TextView submitView;


    /**
     * Flattens pages the same way as the completed screen, but a question list that
     * ObjectUtils.isNotEmpty rejects adds only the page header. Pages with 2 and 0 questions give
     * H,Q,Q,H.
     */
    private void buildSections(List<HomeworkPreviewBean.QuestionBean> question) {
        for (int i = 0; i < question.size(); i++) {
            sections.add(new HomeworkSection(true, question.get(i).getPageLabel()));
            List<HomeworkPreviewBean.QuestionBean.QuestionListBean> questionList = question.get(i).getQuestionList();
            if (ObjectUtils.isNotEmpty(questionList)) {
                for (HomeworkPreviewBean.QuestionBean.QuestionListBean questionListBean : questionList) {
                    sections.add(new HomeworkSection(questionListBean));
                }
            }

        }
    }

    /**
     * Builds a fresh notice dialog each time a preview with pages is shown and stores it in the
     * dialog field. The button's listener reads that field when clicked, so it dismisses the most
     * recently created dialog. Touches outside the dialog do not close it.
     */
    private void showKnowDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dxh_homework_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView btn = (TextView) view.findViewById(R.id.tv_homework_know);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates the adapter over sections, along with its child-click listener, only on the first
     * call. The row click listener is set on every call and replaces the earlier one.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new UnHomeworkAdapter(R.layout.item_un_homework, R.layout.item_un_homework, sections);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Null items and headers are ignored. tv_normal, shown for state 0, sets state
                    // 1, and tv_wrong, shown otherwise, sets state 0, so each tap flips the state
                    // and toggles the id. tv_un_help only opens the answer screen, but the row is
                    // still refreshed.
                    HomeworkSection item = (HomeworkSection) adapter.getItem(position);
                    if (item == null) return;
                    if (item.isHeader) return;
                    switch (view.getId()) {
                        case R.id.tv_normal:
                            item.t.setLabelingState(1);
                            toggleSelection(item.t.getDxh());
                            break;
                        case R.id.tv_wrong:
                            item.t.setLabelingState(0);
                            toggleSelection(item.t.getDxh());
                            break;
                        case R.id.tv_un_help:
                            openAnswer(item);
                            break;
                    }
                    // +1 skips the header view
                    adapter.notifyItemChanged(position+1,item);

                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeworkSection item = (HomeworkSection) adapter.getItem(position);
                if (item == null) return;
                if (item.isHeader) return;
                // A tap on the row body flips the state the same way: 0 becomes 1, and any nonzero
                // value becomes 0. It then toggles the id, as tapping the visible marking view
                // does.
                if (item.t.getLabelingState() == 0) {
                    item.t.setLabelingState(1);
                } else {
                    item.t.setLabelingState(0);
                }
                toggleSelection(item.t.getDxh());
                adapter.notifyItemChanged(position+1,item);
            }


        });

    }

    /**
     * Header rows carry no question in t, so both callers filter them out first.
     */
    private void openAnswer(HomeworkSection item) {
        HomeworkPreviewBean.QuestionBean.QuestionListBean bean = item.t;
        Intent intent = new Intent(activity, NewAnswerActivityExt.class);
        intent.putExtra("questId", bean.getDxh());
        intent.putExtra("from", HomeworkIndexActivity.class.getName());
        intent.putExtra("KEY_DXH_TYPE", 4);
        UIUtils.startLFTActivity(activity, intent);
    }


    /**
     * Joins selectedIds in list order with commas, then drops the trailing comma: ["12","7"]
     * becomes "12,7". The size check keeps deleteCharAt(-1) off an empty builder, which would
     * throw. With nothing selected, an empty string is still sent.
     */
    private void submitMarks() {
        StringBuilder sb = new StringBuilder();
        if (selectedIds.size() != 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                sb.append(selectedIds.get(i));
                sb.append(',');
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        mPresenter.loadMark(homeworkId, sb.toString());
    }

    /**
     * Holds the latest notice dialog from showKnowDialog. It is separate from the local
     * confirmation dialogs in initView and showMarkResult.
     */
    private AlertDialog dialog;

    @Override
    public void showError4() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_un_homework, container);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Null input or a failed bean shows the error view and leaves submitView as it is. The header
     * is added whenever getHomework is set, even for a failed bean. Success with pages shows the
     * list and submitView, fills the rows and opens the notice dialog.
     */
    @Override
    public void showPreview(HomeworkPreviewBean homeworkPreviewList) {
        if (null==homeworkPreviewList){
            emptyView.isShowEmptyView(true).showError();
            return;
        }
        if (homeworkPreviewList.getHomework() != null) {
            addHeader(homeworkPreviewList);
        }
        if (homeworkPreviewList.isSuccess()) {
            emptyView.isShowEmptyView(false);
            if (ObjectUtils.isNotEmpty(homeworkPreviewList.getQuestion())) {
                recyclerView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.VISIBLE);
                buildSections(homeworkPreviewList.getQuestion());
                adapter.notifyDataSetChanged();
                showKnowDialog();
            } else {
                submitView.setVisibility(View.GONE);
                emptyView.setNoMessageText(getString(R.string.no_honmework));
                emptyView.isShowEmptyView(true);
            }
        } else {
            emptyView.isShowEmptyView(true).showError();
        }
    }

    /**
     * Built with the false flag, unlike the completed screen; each showPreview call whose bean has
     * getHomework set adds another header.
     */
    private void addHeader(HomeworkPreviewBean homeworkPreview) {
        adapter.addHeaderView(HomeworkHelper.createItemView(activity,homeworkPreview,false));
    }

    /**
     * The presenter calls this when a preview load fails; it shows the error view.
     */
    @Override
    public void hideProgress() {
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void showMarkResult(final BaseBean result) {
        // A failed result does nothing here. A null or blank message falls back to the default
        // text.
        if (result.getSuccess()) {
            final CommonDialog dialog = new CommonDialog(activity);
            dialog.setContent(result.getMessage() == null || TextUtils.isEmpty(result.getMessage().trim()) ? "提交成功" : result.getMessage().trim());
            dialog.setCheckVisible(false);
            dialog.setTitle(getString(R.string.app_name));
            // Leaving through the button dismisses and then posts result, and cancelling posts it
            // too, so either way out publishes the same BaseBean.
            dialog.setLeftButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismissDialog();
                    EventBusUtils.post(result);

                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    EventBusUtils.post(result);
                }
            });
            dialog.show();

        }

    }

    /**
     * List.remove(Object) matches by equals, so an equal id held in a different string instance
     * still toggles off.
     */
    public void toggleSelection(String dxh) {
        if (selectedIds.contains(dxh)) {
            selectedIds.remove(dxh);
        } else {
            selectedIds.add(dxh);
        }
    }

    @Override
    public void initLoad() {
        // Renders the argument bean; when there were no arguments it is null and the error view
        // shows.
        showPreview(homeworkPreview);
    }

    @Override
    public void initView() {
        // recyclerView and submitView must be found before EmptyView and initAdapter use them.
        // Tapping the empty view calls the base class's initData.
        contentView = getContentView();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_hw);
        submitView = (TextView) contentView.findViewById(R.id.tv_submit);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = new EmptyView(activity, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The confirmation dialog is built once here and reused on every submit tap; its confirm
        // button submits first and then dismisses.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContent("提交后不可再修改,确认要提交吗?");
        dialog.setTitle(getString(R.string.app_name));
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitMarks();
                dialog.dismissDialog();
            }
        });
        dialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        initAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values keep their defaults, null and -1, when the fragment has no arguments.
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            homeworkPreview = (HomeworkPreviewBean) arguments.getSerializable("HomeworkPreviewBean");
            homeworkId = arguments.getInt("HOMEWORK_ID", -1);
        }
    }

    /**
     * One layout serves rows and headers: convert hides lin_page and convertHead hides lin_quest.
     */
    public class UnHomeworkAdapter extends BaseSectionQuickAdapter<HomeworkSection, BaseViewHolder> {
        private final int imageMaxSize = 1080;
        private int imageWidth;

        private UnHomeworkAdapter(int layoutResId, int sectionHeadResId, List<HomeworkSection> data) {
            super(layoutResId, sectionHeadResId, data);
            // Screen width minus 10dp on each side; a 1080px screen at density 3 gives 1020px.
            imageWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 10.0F) * 2;
        }

        /**
         * Caps the width at 1080 before building the resized URL: 1440 becomes 1080.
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
            helper.setText(R.id.tv_title, questionList.getTitle());
            // Registers all three views so the child-click listener in initAdapter receives their
            // taps.
            helper.addOnClickListener(R.id.tv_normal);
            helper.addOnClickListener(R.id.tv_wrong);
            helper.addOnClickListener(R.id.tv_un_help);
            // State 0 shows tv_normal and hides tv_wrong; any other state does the reverse. Each
            // tap on the visible view sets the opposite state, so the pair swaps.
            if (questionList.getLabelingState() == 0) {
                helper.setGone(R.id.tv_normal, true);
                helper.setGone(R.id.tv_wrong, false);
            } else {
                helper.setGone(R.id.tv_wrong, true);
                helper.setGone(R.id.tv_normal, false);
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, HomeworkSection item) {
            helper.setText(R.id.tv_un_page, item.header);
            helper.setGone(R.id.lin_quest, false);

        }

    }
}
