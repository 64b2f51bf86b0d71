/*
 * Shows a paged list of manual answer results and opens a tapped result's URL in the in-app
 * browser. initView wires the RecyclerView, the refresh helper and the empty view, then calls
 * loadData, which creates the adapter once and starts a refresh through the helper. The refresh
 * and load-more listeners set page and call the presenter, which reports back through
 * showAnswerList or showLoadError. The fields page and firstPage are shared by these callbacks:
 * they decide which page is requested and whether the reply replaces or extends the list.
 */
package com.prinotix.turn.ui.answer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.DynamicListBean;
import com.prinotix.data.dto.ManualAnswerBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ManualAnswerActivity extends BaseMVPFrameActivity<ManualAnswerPresenterImpl,ManualAnswerModelImpl> implements ManualAnswerContract.ManualAnswerView {

    private RecyclerView recyclerView;
    private ManualAnswerAdapter adapter;
    private List<DynamicListBean.ResultBean.ListBean> answerList=new ArrayList<>();
    /**
     * Rows requested per page; sent with every request alongside the page number.
     */
    private static final int pageSize = 12;
    /**
     * One-based page number of the latest request: reset to 1 on refresh or retry, raised before
     * each load-more, and lowered again when that load fails.
     */
    private int page=1;
    private EmptyView emptyView;
    /**
     * True from a refresh until the first non-empty successful page arrives; that page replaces
     * the adapter data, and every later page is appended.
     */
    private boolean firstPage=true;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshHelper;
    @Override
    public void showUserCancel() {
        showEmptyMessage(getString(R.string.dxh_usercancel_hint));
    }

    /**
     * On a request error the page is rolled back, so the next load-more retries it (page 3 fails,
     * page becomes 2, the next load-more asks for 3 again). Both indicators are then stopped and
     * the empty view switches to its error state.
     */
    @Override
    public void showLoadError() {
        if(page>1){
            page--;
        }
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void showAnswerList(ManualAnswerBean bean) {
        // A null reply returns at once, before the refresh and load-more indicators are stopped.
        if(bean==null){
            return;
        }
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if(bean.isSuccess()){
            if(ObjectUtils.isNotEmpty(bean.getRows())){
                emptyView.isShowEmptyView(false);
                recyclerView.setVisibility(View.VISIBLE);
                // Reattaching the adapter after setNewData makes the RecyclerView bind the
                // replaced list from the top.
                if(firstPage){
                    firstPage=false;
                    adapter.setNewData(bean.getRows());
                    recyclerView.setAdapter(adapter);
                }else{
                    adapter.addData(bean.getRows());
                }
                // Load-more stays on only while pages remain: with a maxPage of 4, pages 1 to 3
                // enable it and page 4 disables it.
                if(page<bean.getMaxPage()){
                    refreshHelper.setEnableLoadMore(true);
                }else{
                    refreshHelper.setEnableLoadMore(false);
                }
            }else {
                // An empty first page clears any old rows and shows the no-data message. An empty
                // later page leaves the list and page unchanged.
                if(page==1){
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    showEmptyMessage("没有数据");
                }
            }
        }else{
            // A failed response for a later page rolls page back by one, so the next load-more asks
            // for the same page again.
            if(page>1){
                page--;
            }
        }
    }

    /**
     * Stops both indicators before showing the message, so a spinner does not stay up behind the
     * empty view.
     */
    private void showEmptyMessage(String message) {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyView.isShowEmptyView(true);
        emptyView.setNoMessageText(message);
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("解答结果");
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // page is bumped before the request; a failure in showAnswerList or showLoadError
                // rolls it back.
                page++;
                mPresenter.loadAnswerList(pageSize,page);
            }

            // Resetting firstPage makes the next successful page replace the current rows instead
            // of being appended.
            @Override
            public void onRefresh(ListRefreshView refreshView) {
                page=1;
                firstPage=true;
                mPresenter.loadAnswerList(pageSize,page);
            }
        });
    }

    @Override
    public void initView() {
        recyclerView=findViewById(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout=findViewById(R.id.recycler_view_frame);
        refreshHelper=new RefreshListView(refreshLayout,recyclerView,true,true);
        // Image requests tagged with this activity are resumed while the list is idle or dragged,
        // and paused in every other scroll state, which is settling after a fling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = Picasso.get();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        picasso.resumeTag(ManualAnswerActivity.this);
                        break;
                    default:
                        picasso.pauseTag(ManualAnswerActivity.this);
                        break;
                }
            }
        });
        // The empty view is tied to the list; tapping it retries from page 1 as a fresh first
        // page.
        emptyView=new EmptyView(this,recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                firstPage=true;
                loadData();
            }
        });
        loadData();
    }
    /**
     * Unsubscribes the presenter's most recent request so a stale reply does not reach the view,
     * makes sure the adapter exists, then turns refresh on and starts one.
     */
    private void loadData(){
        mPresenter.cancelRequest();
        initAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();
    }

    /**
     * Builds the adapter and registers its listeners only on the first call. Later calls from
     * retries reuse the same instance.
     */
    private void initAdapter(){
        if(adapter==null){
            adapter=new ManualAnswerAdapter(R.layout.item_manual_answer);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ManualAnswerBean.RowsBean bean=(ManualAnswerBean.RowsBean)adapter.getItem(position);
                    if(bean!=null){
                      openDetail(bean);
                    }
                }
            });
           // The info block and the check label both open the same detail page as a tap on the
           // whole row.
           adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
               @Override
               public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                   ManualAnswerBean.RowsBean bean=(ManualAnswerBean.RowsBean)adapter.getItem(position);
                   if(bean!=null){
                       switch (view.getId()){
                           case R.id.lin_dynamic_info:
                               openDetail(bean);
                               break;
                           case R.id.tv_news_check:
                               openDetail(bean);
                               break;
                       }

                   }
               }
           });
        }
    }
    private void openDetail(ManualAnswerBean.RowsBean bean){
       UIUtils.startDXHWebBrowserAcitivy(this,bean.getUrl());
    }

    /**
     * Binds one answer row: a title coloured by status, the finish date as subtitle, and a banner
     * image sized to the screen.
     */
    private class ManualAnswerAdapter extends BaseQuickAdapter<ManualAnswerBean.RowsBean,BaseViewHolder>{

        private ManualAnswerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ManualAnswerBean.RowsBean item) {
            ImageView comment_iv_avatar = helper.getView(R.id.iv_answer);
            TextView tv_title=helper.getView(R.id.tv_title);
            helper.addOnClickListener(R.id.tv_news_check);
            helper.addOnClickListener(R.id.tv_dynammic_date);
            helper.addOnClickListener(R.id.lin_dynamic_info);
            // Status 0 or 1 gives black, 2 gives blue_bg and 3 gives dxh_red. Any other status
            // sets no colour, so the view keeps the one it already has.
            if(item.getStatus()==0 || item.getStatus()==1){
                tv_title.setTextColor(getResources().getColor(R.color.black));
            }else if(item.getStatus()==2){
                tv_title.setTextColor(getResources().getColor(R.color.blue_bg));
            }else if(item.getStatus()==3){
                tv_title.setTextColor(getResources().getColor(R.color.dxh_red));
            }
            helper.setText(R.id.tv_title,item.getTitle());
            helper.setText(R.id.tv_sub_title,item.getFinishDate());
            // The image is requested at the screen width minus 10dp on each side by 150dp high. On
            // a 1080px screen at density 3 that is roughly 1080 − 2×30 = 1020px wide and 450px
            // high.
            int panddingSize= DensityUtils.dp2px(ManualAnswerActivity.this, 10f);
            int width= ScreenUtils.getScreenWidth(ManualAnswerActivity.this)-panddingSize*2;
            ImageLoaderUitls.displayImage(ImageUrlUtils.buildSizedUrl(item.getImage(),width,DensityUtils.dp2px(ManualAnswerActivity.this, 150f)), comment_iv_avatar);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_manua_answer;
    }
}
