/*
 * Lists the chapters of one subscribed issue and opens QuestExpressContentActivity with the tapped
 * chapter's name and paper URL. initData reads the SubscribeBean.DataBean.AsListBean passed as the
 * QUEST_EXPRESS_SUBSCRIBE extra, and initListener hands its book ID, serial number and year to the
 * presenter, so initData must run first. The presenter answers through showIssueList, which either
 * fills the adapter or shows the server message in the empty view, or through showError21, which
 * shows the error state. Tapping the empty view calls initListener again to retry the same
 * request.
 */
package com.prinotix.turn.ui.questExpress.issue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.IssueBean;
import com.prinotix.data.dto.SubscribeBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.questExpress.content.QuestExpressContentActivity;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

public class QuestExpressIssueActivity extends BaseMVPFrameActivity<IssuePresenterImpl, IssueModelImpl>
        implements QuestExpressIssueContract.IssueView {
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private QuestExpressIssueAdapter adapter;
    private SubscribeBean.DataBean.AsListBean subscribeBean;

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter is built only once. emptyView must already exist because it is attached to
        // the adapter here, which is why initView creates the empty view before calling this.
        if (adapter == null){
            adapter = new QuestExpressIssueAdapter(R.layout.item_quest_express_issue);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);

            //点击事件
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    IssueBean.DataBean.ChapterListBean sm = (IssueBean.DataBean.ChapterListBean) adapter.getItem(position);
                    QuestExpressContentActivity.start(QuestExpressIssueActivity.this, sm.getChapterName(), sm.getPaperURL());
                }
            });
        }
    }

    /**
     * 显示新题速递 历期列表
     *
     * @param issueBean 新题速递 历期列表
     */
    @Override
    public void showIssueList(IssueBean issueBean) {
        // A null bean changes nothing on screen. A non-empty chapter list replaces the adapter
        // data, while an empty list shows the server's message in the empty view instead.
        if (issueBean!=null){
            if (ObjectUtils.isNotEmpty(issueBean.getData().getChapterList())){
                emptyView.isShowEmptyView(false);
                adapter.setNewData(issueBean.getData().getChapterList());
                adapter.notifyDataSetChanged();
            }else {
                emptyView.setNoMessageText(issueBean.getMessage());
                emptyView.isShowEmptyView(true);
            }
        }
    }

    /**
     * 加载历期列表失败 显示错误页
     */
    @Override
    public void showError21() {
        // The error state stays until a retry from the empty view's click returns chapters.
        emptyView.isShowEmptyView(true).showError();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_express_issue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("新题速递");
        subscribeBean = (SubscribeBean.DataBean.AsListBean) getIntent().getSerializableExtra("QUEST_EXPRESS_SUBSCRIBE");
    }

    @Override
    public void initListener() {
        //参数到presenter中处理
        mPresenter.loadIssueList(subscribeBean.getBookId(),subscribeBean.getSerialNumber(),subscribeBean.getSerialYear());
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_issue);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this,recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        initAdapter();
    }

    /**
     * 适配器
     */
    public static class QuestExpressIssueAdapter extends BaseQuickAdapter<IssueBean.DataBean.ChapterListBean,BaseViewHolder>{

        public QuestExpressIssueAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, IssueBean.DataBean.ChapterListBean item) {
            // A row shows only the chapter name; the click listener reads the rest of the chapter
            // from the same item.
            helper.setText(R.id.iv_item_issue_title,item.getChapterName());
        }
    }
}
