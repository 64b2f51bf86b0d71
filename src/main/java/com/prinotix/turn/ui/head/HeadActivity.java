/*
 * Shows a four-column grid of head images fetched from the server and returns the one the user
 * taps to the caller as an activity result. initView builds the grid and its adapter, and
 * initListener asks the presenter to load the list. The loaded list arrives in showHeadList, which
 * fills the adapter. Tapping an item puts that item's head value into the result intent under
 * HEAD_EXTRA_KEY and closes the screen, so a caller must start this activity for a result to
 * receive the choice.
 */
package com.prinotix.turn.ui.head;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.HeadBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;

/**
 * 修改头像
 */
public class HeadActivity extends BaseMVPFrameActivity<HeadPresenterImpl, HeadModelImpl> implements HeadContract.HeadView {
    /**
     * Key under which the chosen item's head value is put into the result intent; the caller must
     * read the result with this same constant.
     */
    public static final String HEAD_EXTRA_KEY = "";
    private RecyclerView recyclerView;
    private HeadAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_head;
    }

    private void initAdapter() {
        // The null check stops repeated calls from creating a second adapter and click listener.
        if (adapter == null) {
            adapter = new HeadAdapter(R.layout.item_head);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HeadBean.ListBean bean = (HeadBean.ListBean) adapter.getItem(position);
                    // A null item leaves the screen open and sets no result.
                    if (bean != null) {
                        Intent intent = new Intent();
                        intent.putExtra(HEAD_EXTRA_KEY, bean.getHead());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        //请求头像列表
        mPresenter.loadHeadList();
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText("修改头像");
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        initAdapter();
    }

    @Override
    public void showHeadList(HeadBean bean) {
        // A null bean or an empty list leaves the adapter's current items in place instead of
        // clearing them.
        if (bean != null && ObjectUtils.isNotEmpty(bean.getList())) {
            adapter.setNewData(bean.getList());
        }
    }

    /**
     * Binds each list entry to the item layout by loading its head value into the item's image
     * view.
     */
    public class HeadAdapter extends BaseQuickAdapter<HeadBean.ListBean, BaseViewHolder> {

        public HeadAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HeadBean.ListBean item) {
            ImageView imageView = helper.getView(R.id.iv_head);
            ImageLoaderUitls.displayImage(item.getHead(), imageView);
        }
    }
}
