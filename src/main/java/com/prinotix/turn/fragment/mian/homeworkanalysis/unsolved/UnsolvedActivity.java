/*
 * Lists one subject's unsolved wrong questions for a docId passed in the launching Intent, with
 * header counts of all errors and unsolved errors. initData reads subjectName and docId from the
 * Intent. initListener relies on the views found in initView, then either shows a prompt for an
 * empty docId or asks the presenter to load. showQuestions fills the header and list and decides
 * which of the prompt, the no-question text and the list is visible. Tapping a row opens the
 * answer screen by the question's dxh id. The more and answer links inside a row open their URLs
 * in the web browser activity.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.unsolved;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.WrongQuestionBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.NewAnswerFragment;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.SpanHelper;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 未解决错题Activity
 */
public class UnsolvedActivity extends BaseMVPFrameActivity<UnsolvedPresenterImpl, UnsolvedModelImpl>
        implements UnsolvedContract.UnsolvedView {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private View promptView;
    private TextView noQuestionView;
    /**
     * Read from the Intent in initData; when it is null or empty, initListener shows the prompt
     * and sends no request.
     */
    private String docId;
    private UnsolvedAdapter adapter;
    private ArrayList<MultiItemEntity> questItems = new ArrayList<>();

    /**
     * Each count is drawn as a number at twice the normal size followed by 题. For example, 7
     * becomes "7题" with the "7" enlarged.
     */
    private void showHeaderCounts(int wrongNum, int unsolvedNum) {
        View headView = findViewById(R.id.view_head);
        TextView wrongText = (TextView) headView.findViewById(R.id.tv_wrong_num);
        TextView unsolvedText = (TextView) headView.findViewById(R.id.tv_unsolved_num);
        wrongText.setMovementMethod(LinkMovementMethod.getInstance());
        unsolvedText.setMovementMethod(LinkMovementMethod.getInstance());

        SpanHelper.of("" + wrongNum).relativeSize(2.0F).append("题").into(wrongText);
        SpanHelper.of("" + unsolvedNum).relativeSize(2.0F).append("题").into(unsolvedText);
    }

    private void initAdapter() {
        // The null check keeps repeated calls from building and attaching a second adapter and
        // second listeners.
        if (adapter == null) {
            this.adapter = new UnsolvedAdapter(R.layout.item_unsolved_1);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WrongQuestionBean.ResultBean.QuestListBean resultBean =
                            (WrongQuestionBean.ResultBean.QuestListBean) adapter.getItem(position);
                    if (resultBean != null) {
                        // A question without a dxh id cannot open the answer screen, so a toast is
                        // shown instead.
                        if (ObjectUtils.isNotEmpty(resultBean.getDxh())) {
                            Intent intent = new Intent(UnsolvedActivity.this, NewAnswerActivityExt.class);
                            intent.putExtra("questId", resultBean.getDxh());
                            // The answer screen receives the dxh id as questId, together with
                            // NewAnswerFragment.KEY_THIRD under from_source.
                            intent.putExtra("from_source", NewAnswerFragment.KEY_THIRD);
                            UIUtils.startLFTActivity(UnsolvedActivity.this, intent);
                        } else {
                            ToastMgr.builder.show("暂时无法查看辅导信息");
                        }
                    }
                }
            });

            // Child clicks arrive only for the ids registered with addOnClickListener in convert,
            // which are tv_more and tv_answer.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    WrongQuestionBean.ResultBean.QuestListBean body = (WrongQuestionBean.ResultBean.QuestListBean) adapter.getItem(position);

                    if (body != null) {
                        if (view.getId() == R.id.tv_more) {
                            DXHWebBrowserAcitivy.show(UnsolvedActivity.this, body.getPracticeUrl());
                        } else if (view.getId() == R.id.tv_answer) {
                            DXHWebBrowserAcitivy.show(UnsolvedActivity.this, body.getAnswerUrl());
                        }
                    }

                }
            });
        }
    }

    public class UnsolvedAdapter extends BaseQuickAdapter<WrongQuestionBean.ResultBean.QuestListBean, BaseViewHolder> {
        /**
         * Screen width minus 20dp, computed once when the adapter is built. For example, a 1080px
         * screen at density 3 gives 1080 - 60 = 1020px.
         */
        private int imageWidth;

        public UnsolvedAdapter(int layoutResId) {
            super(layoutResId);
            imageWidth = ScreenUtils.getScreenWidth(UnsolvedActivity.this) -
                    DensityUtils.dp2px(UnsolvedActivity.this, 20.0F);
        }

        @Override
        protected void convert(BaseViewHolder helper, WrongQuestionBean.ResultBean.QuestListBean item) {
            // Each link stays visible only when its URL is non-empty; otherwise it is set to GONE
            // and takes no space.
            helper.setGone(R.id.tv_more, (!TextUtils.isEmpty(item.getPracticeUrl())));
            helper.setGone(R.id.tv_answer, (!TextUtils.isEmpty(item.getAnswerUrl())));
            ImageView iv = helper.getView(R.id.img_pic);

            // The question image is loaded to fit imageWidth, so its height follows the picture's
            // aspect ratio.
            ImageLoaderUitls.displayImageFitWidth(UnsolvedActivity.this, item.getQuestImage(), iv, imageWidth);
            helper.setText(R.id.tv_knowledge, "知识点：" + item.getKnowLabel());
            // Registering both links here is what routes their taps to the child click listener
            // set in initAdapter.
            helper.addOnClickListener(R.id.tv_more).addOnClickListener(R.id.tv_answer);
        }
    }

    @Override
    public void showQuestions(WrongQuestionBean body) {
        if (body != null) {
            // A null body or isSuccess false changes nothing on screen.
            if (body.isSuccess()) {
                WrongQuestionBean.ResultBean result = body.getResult();
                // A null result shows the prompt and leaves the header and any earlier list
                // untouched.
                if (result != null) {
                    promptView.setVisibility(View.GONE);
                    showHeaderCounts(result.getAllErrorCount(), result.getUnsolvedErrorCount());

                    List<WrongQuestionBean.ResultBean.QuestListBean> questList = result.getQuestList();
                    if (ObjectUtils.isNotEmpty(questList)) {
                        emptyView.isShowEmptyView(false);
                        adapter.setNewData(questList);
                    } else {
                        // An empty question list hides the list entirely and shows noQuestionView,
                        // rather than the adapter's empty view.
                        recyclerView.setVisibility(View.GONE);
                        noQuestionView.setVisibility(View.VISIBLE);
                    }
                } else {
                    promptView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void showUserCancel() {
        // Same cancel hint as the error path, but with the image shown.
        emptyView.isShowEmptyView(true).isShowIamge(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showError() {
        emptyView.isShowEmptyView(true).isShowIamge(true).showError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unsolved;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String subjectName = intent.getStringExtra("subjectName");
        docId = intent.getStringExtra("docId");

        getToolBarManager().setCenterText(String.format("%s未解决错题", subjectName));
    }

    @Override
    public void initListener() {
        // With no docId the prompt is shown, and the empty view's retry calls this again with the
        // same empty value.
        if (TextUtils.isEmpty(docId)) {
            promptView.setVisibility(View.VISIBLE);
        } else {
            mPresenter.loadQuestions(docId);
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.view_root).setBackgroundColor(Color.WHITE);

        promptView = findViewById(R.id.view_prompt);
        TextView promptText = (TextView) findViewById(R.id.tv_prompt);
        noQuestionView = (TextView) findViewById(R.id.tv_no_question);
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = new EmptyView(this, recyclerView);
        // Retry reruns initListener, which reloads by the same docId.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });

        // Both prompt links close this screen. The empty updateDrawState stops the default link
        // color and underline, so the blue set by foregroundColor below stays.
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        // Without LinkMovementMethod the ClickableSpans in the prompt text would not receive taps.
        promptText.setMovementMethod(LinkMovementMethod.getInstance());

        // The prompt is centered and has two lines, each with a blue clickable phrase that closes
        // the screen.
        SpanHelper.of("小拍提示：\n").alignment(Layout.Alignment.ALIGN_CENTER)
                .append("（1）拍过作业了，就").append("立即预约")
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(clickableSpan1).append("吧；\n")
                .append("（2）没有拍作业，就赶紧去").append("拍作业")
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(clickableSpan2).append("吧。").into(promptText);
        // Called last because it attaches recyclerView and emptyView, which must already exist.
        initAdapter();
    }
}
