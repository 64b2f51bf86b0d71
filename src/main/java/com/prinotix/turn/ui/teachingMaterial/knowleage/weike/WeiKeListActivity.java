/*
 * Lists the micro-lecture videos of one textbook part and plays a tapped video, sending non-VIP
 * users to the membership screen first. initData reads the part and type from the extras that
 * TmKnowleageListActivity sets. initListener asks WeiKePresenter to load that part's videos, and
 * the presenter reports back through showVideoList or showError22. A video tapped by a non-VIP
 * user is kept in pendingVideo and played from onActivityResult if the membership screen returns
 * RESULT_OK and the user is VIP by then.
 */
package com.prinotix.turn.ui.teachingMaterial.knowleage.weike;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookChaptersBean;
import com.prinotix.data.dto.TmVideoBean;
import com.prinotix.turn.R;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.ui.teachingMaterial.knowleage.TmKnowleageListActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

public class WeiKeListActivity extends BaseMVPFrameActivity<WeiKePresenter, WeiKeModel> implements WeiKeContract.View2 {
    private BookChaptersBean.ResultBean.ChapterListBean.PartListBean partItem;
    private RecyclerView recyclerView;
    private WeiKeListAdapter weiKeAdapter;
    private EmptyView emptyView;
    /**
     * Video tapped while the user was not VIP, kept until the membership screen returns so that it
     * can be played then.
     */
    private TmVideoBean.ResultBean.KnowledgeVideoListBean pendingVideo;
    /**
     * Request code that ties the membership screen's result back to onActivityResult.
     */
    private final int REQUEST_CODE = 100;

    /**
     * 0 means no type was passed, and initListener then skips loading.
     */
    private int knowledgeType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv;
    }


    @Override
    public void showError22() {
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void showVideoList(TmVideoBean bean) {
        // A null response, or one without a result, leaves the list and empty view unchanged.
        if (bean == null) {
            return;
        }
        TmVideoBean.ResultBean result = bean.getResult();
        if (result != null) {
            List<TmVideoBean.ResultBean.KnowledgeVideoListBean> knowledgeVideoList = result.getKnowledgeVideoList();
            // A missing or empty video list shows the empty view with the server's message instead
            // of clearing the adapter.
            if (ObjectUtils.isNotEmpty(knowledgeVideoList)) {
                emptyView.isShowEmptyView(false);
                weiKeAdapter.setNewData(knowledgeVideoList);
            } else {
                emptyView.setNoMessageText(bean.getMessage(), "没有数据");
                emptyView.isShowEmptyView(true);
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        partItem = (BookChaptersBean.ResultBean.ChapterListBean.PartListBean)
                intent.getSerializableExtra(TmKnowleageListActivity.WEI_KE_BEAN_KEY);
        // Falls back to the current value, 0, when the extra is absent.
        knowledgeType = intent.getIntExtra(TmKnowleageListActivity.WEI_KE_TYPE_KEY, knowledgeType);
        getToolBarManager().setCenterText("微课列表");
    }

    @Override
    public void initListener() {
        // Loads only when there is a part and a non-zero type; otherwise the list stays empty. The
        // empty view's click also calls this method to retry.
        if (partItem != null && knowledgeType != 0) {
            mPresenter.loadVideos(partItem.getPartId(), knowledgeType);
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The empty view is built around the RecyclerView before initAdapter runs, because
        // initAdapter hands it to the adapter.
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Builds the adapter only once. Later calls keep the existing adapter and its click
        // listener.
        if (weiKeAdapter == null) {
            weiKeAdapter = new WeiKeListAdapter(R.layout.item_tm_weike);
            recyclerView.setAdapter(weiKeAdapter);
            weiKeAdapter.setEmptyView(emptyView);
            weiKeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TmVideoBean.ResultBean.KnowledgeVideoListBean item = (TmVideoBean.ResultBean.KnowledgeVideoListBean) adapter.getItem(position);
                    if (item != null) {
                        //播放
                        if (DataAccessDao.getInstance().isVip()) {
                            startPlayer(item);
                        } else {
                            pendingVideo = item;
                            MemberActivity.launchFromFunctionForResult(WeiKeListActivity.this, REQUEST_CODE);
                        }
                    }
                }
            });
        }
    }

    private void startPlayer(TmVideoBean.ResultBean.KnowledgeVideoListBean item) {
        Intent intent = new Intent();
        intent.setClass(WeiKeListActivity.this, DXHVideoFullPlayerActivity.class);
        // The player reads the video URL and title under these two keys.
        intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity", item.getVideoURL());
        intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity", item.getKnowledgeName());
        startActivity(intent);
    }

    public class WeiKeListAdapter extends BaseQuickAdapter<TmVideoBean.ResultBean.KnowledgeVideoListBean, BaseViewHolder> {

        public WeiKeListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, TmVideoBean.ResultBean.KnowledgeVideoListBean itemBean) {
            // Every row shows the same bundled background drawable rather than an image from the
            // video item.
            ImageLoaderUitls.displayImageFit(R.drawable.img_wk_bg, (ImageView) holder.getView(R.id.iv_weike));

            holder.setText(R.id.tv_title, itemBean.getKnowledgeName());
            holder.setText(R.id.tv_time, "\ue654 " + itemBean.getVideoTime());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VIP status is checked again, so the remembered video plays only if membership is active
        // after the membership screen closes.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (DataAccessDao.getInstance().isVip()) {
                startPlayer(pendingVideo);
            }
        }
    }
}
