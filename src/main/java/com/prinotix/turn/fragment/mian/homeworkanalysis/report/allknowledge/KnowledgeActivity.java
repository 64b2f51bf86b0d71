/*
 * Lists every knowledge point of one document with its status and a total count. initData reads
 * the "docId" extra, initListener asks the presenter to fetch it, and the presenter calls back
 * showKnowStatus, showCancel or showError. One EmptyView, built around the RecyclerView and also
 * set as the adapter's empty view, shows the empty, error and cancel states. Tapping it reruns
 * initListener, so a failed or cancelled load can be retried.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report.allknowledge;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.AllKnowStatusBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

public class KnowledgeActivity extends BaseMVPFrameActivity<KnowledgePresenterImpl,KnowledgeModelImpl> implements AllKnowledgeContract.KnowledgeView{
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private KnowledgeAdapter adapter;
    private String docId;
    private TextView tvCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_knoeledge;
    }

    @Override
    public void showKnowStatus(AllKnowStatusBean bean) {
        // A null bean changes nothing, so the screen keeps whatever state it already shows.
        if(bean!=null){
            if(bean.isSuccess()){
                AllKnowStatusBean.ResultBean result = bean.getResult();
                if(ObjectUtils.isNotEmpty(result)){
                    // The count comes from the result itself, so it is shown even when the list
                    // below is empty.
                    tvCount.setText(result.getAllKnowCount()+"");
                    List<AllKnowStatusBean.ResultBean.KnowStatusListBean> knowStatusList = result.getKnowStatusList();
                    if(ObjectUtils.isNotEmpty(knowStatusList)){
                        // Hides the empty state before new rows arrive; otherwise a message from
                        // an earlier failure would stay over the list.
                        emptyView.isShowEmptyView(false);
                        adapter.setNewData(knowStatusList);
                    }else{
                        emptyView.isShowEmptyView(true).setNoMessageText("暂无知识点");
                    }
                }else{
                    emptyView.isShowEmptyView(true).setNoMessageText("暂无知识点");
                }

            }else{
                // A reply that arrives but is not marked successful shows the same error state as
                // a failed request.
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    public void showCancel() {
        emptyView.isShowEmptyView(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showError() {
        emptyView.isShowEmptyView(true).showError();
    }


    @Override
    public void initData() {
        getToolBarManager().setCenterText("全部知识点状态");
        docId = getIntent().getStringExtra("docId");
    }

    @Override
    public void initListener() {
        // Needs docId from initData. With no docId, no request is made, and retry taps on the
        // empty view do nothing either.
        if(!TextUtils.isEmpty(docId)){
            mPresenter.fetchAllKnowStatus(docId);
        }

    }

    @Override
    public void initView() {
        tvCount = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.rv_knowledge);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // EmptyView is built before initAdapter, which passes it to the adapter as its empty view.
        emptyView = new EmptyView(this,recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // The null check makes sure the adapter is created and attached only once.
        if(adapter==null){
            adapter = new KnowledgeAdapter(R.layout.item_all_knoeledge);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
        }
    }


    private class KnowledgeAdapter extends BaseQuickAdapter<AllKnowStatusBean.ResultBean.KnowStatusListBean, BaseViewHolder> {

        private KnowledgeAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllKnowStatusBean.ResultBean.KnowStatusListBean item) {
            // getAdapterPosition is zero-based, so the first row reads "1. " followed by its name.
            helper.setText(R.id.tv_knowledge_name,(helper.getAdapterPosition()+1)+". "+item.getKnowName());
            int status = item.getStatus();
            String statusTxt = "";
            // A status other than 0, 1 or 2 leaves the status text empty.
            switch (status){
                case 0:
                    statusTxt = "有问题";//status=0 有问题
                    break;
                case 1:
                    statusTxt = "已攻克";//status=1 已攻克
                    break;
                case 2:
                    statusTxt = "未出错";//status=2 未出错
                    break;
            }
            helper.setText(R.id.tv_knowledge_status,statusTxt);
            helper.setText(R.id.tv_info,item.getInfo());
        }
    }
}
