/*
 * Builds a three-level expandable report list: title rows, collapsible group rows with a title and
 * a count, and child rows that each hold a nested RecyclerView of questions. Group rows show or
 * hide their children through the library's expand and collapse calls, and keep an arrow icon in
 * step with the expanded state. Each child row hands its question beans to an InfoAdapter, which
 * shows the question image and knowledge label, and shows the practice and answer buttons only
 * when their URLs are present. Tapping a question opens the answer screen if it has a non-empty
 * getDxh value, and tapping a button opens its URL in an in-app browser.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.prinotix.data.dto.ReportBean;
import com.prinotix.data.dto.ReportLevel0Item;
import com.prinotix.data.dto.ReportLevel1Item;
import com.prinotix.data.dto.ReportLevel2Item;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.NewAnswerFragment;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.RotateAnimator;
import com.prinotix.turn.util.ToastMgr;

import java.util.ArrayList;
import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    private List<Integer> selectedPositions;

    private Context context;

    private int contentWidth;


    public ExpandableItemAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        this.selectedPositions = new ArrayList<>();
        // Each view type is tied to its own layout, so every item's getItemType must return one of
        // these three constants or binding has no layout for it.
        addItemType(TYPE_TITLE, R.layout.item_report_title);
        addItemType(TYPE_LEVEL_1, R.layout.item_unsolved_0);
        addItemType(TYPE_LEVEL_2, R.layout.item_recycleview);

        // Screen width minus a 20dp margin, in pixels; on a 1080px screen at density 3 this is
        // 1080 - 60 = 1020.
        contentWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20.0F);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The cast in each case relies on the item type matching the item's class, for example
        // TYPE_LEVEL_1 always being a ReportLevel1Item.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                final ReportLevel0Item lv0 = (ReportLevel0Item) item;
                holder.setText(R.id.tv_title, lv0.title);
                break;
            case TYPE_LEVEL_1:
                final ReportLevel1Item lv1 = (ReportLevel1Item) item;
                holder.setText(R.id.tv_title, lv1.title);
                holder.setText(R.id.tv_size, lv1.size + "题");
                final ImageView img_hint = holder.itemView.findViewById(R.id.img_hint);
                final View view_info = holder.getView(R.id.view_info);
                // Recycled rows may come from a group in the other state, so the arrow is set from
                // the bound item's state on every bind and not only on click.
                if (lv1.isExpanded()) {
                    RotateAnimator.flip(true, img_hint);
                } else {
                    RotateAnimator.flip(false, img_hint);
                }
                view_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // because expanding or collapsing rows above this one shifts adapter
                        // positions.
                        int position = holder.getAdapterPosition();
                        // The captured item's current state decides the direction, so the arrow
                        // flip and the expand or collapse call always agree.
                        if (lv1.isExpanded()) {
                            RotateAnimator.flip(false, img_hint);
                            collapse(position);
                        } else {
                            RotateAnimator.flip(true, img_hint);
                            expand(position);
                        }
                        OkHttpLogger.info("position == " + position);
                    }
                });
                break;
            case TYPE_LEVEL_2:
                final ReportLevel2Item lv2 = (ReportLevel2Item) item;
                RecyclerView rv_list = holder.itemView.findViewById(R.id.rv_list);
                // Every bind of a child row creates a new layout manager and InfoAdapter from
                // lv2.mListBeans, so a recycled row shows the new item's questions.
                rv_list.setLayoutManager(new LinearLayoutManager(context));
                List<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean> mListBeans = lv2.mListBeans;
                InfoAdapter adapter = new InfoAdapter(context, R.layout.item_unsolved_1, mListBeans);
                rv_list.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean item = (ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean) adapter.getItem(position);
                        // A null item means no question at that position, and the tap is ignored.
                        if (item != null) {
                            // Without a getDxh value there is no questId to send, so a toast is
                            // shown in place of opening the answer screen.
                            if (!TextUtils.isEmpty(item.getDxh())) {
                                Intent intent = new Intent(context, NewAnswerActivityExt.class);
                                intent.putExtra("questId", item.getDxh());
                                intent.putExtra("from_source", NewAnswerFragment.KEY_THIRD);
                                context.startActivity(intent);
                            } else {
                                ToastMgr.builder.show("暂时无法查看辅导信息");
                            }
                        }
                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean item = (ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean) adapter.getItem(position);
                        if (item != null) {
                            // Child clicks arrive here only for the two views registered in
                            // InfoAdapter.convert, and each button opens its own URL.
                            if (view.getId() == R.id.tv_more) {
                                DXHWebBrowserAcitivy.show(context, item.getPracticeUrl());
                            } else if (view.getId() == R.id.tv_answer) {
                                DXHWebBrowserAcitivy.show(context, item.getAnswerUrl());
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Binds one question per row; as an inner class it can be created only through an
     * ExpandableItemAdapter instance.
     */
    public class InfoAdapter extends BaseQuickAdapter<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean, BaseViewHolder> {
        private Context context;

        private int imageWidth;

        public InfoAdapter(Context context, int layoutResId, @Nullable List<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean> data) {
            super(layoutResId, data);
            this.context = context;

            // Uses the same width sum as contentWidth, so question images span the screen minus
            // 20dp.
            imageWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(this.context, 20.0F);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean item) {
            // setGone shows a button only when its URL is non-empty; otherwise the button is gone
            // and cannot be clicked.
            helper.setGone(R.id.tv_more, !TextUtils.isEmpty(item.getPracticeUrl()));
            helper.setGone(R.id.tv_answer, !TextUtils.isEmpty(item.getAnswerUrl()));
            ImageView imageView = (ImageView) helper.getView(R.id.img_pic);
            // The image is scaled to imageWidth, so its height follows the picture's aspect ratio.
            ImageLoaderUitls.displayImageFitWidth(context, item.getQuestImage(), imageView, imageWidth);
            helper.setText(R.id.tv_knowledge, "知识点：" + item.getKnowLabel());
            // Registering these ids is what makes taps on the buttons reach the child click
            // listener set in the outer convert.
            helper.addOnClickListener(R.id.tv_more).addOnClickListener(R.id.tv_answer);
        }
    }
}
