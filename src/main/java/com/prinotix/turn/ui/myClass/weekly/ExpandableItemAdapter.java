/*
 * Renders a class weekly report as a three-level list: a subject row, a question-type row showing
 * its first question inline, and a "more" row that expands to a nested list of the remaining
 * questions. convert picks the layout by the view type registered in the constructor. Level-2 rows
 * build a nested RecyclerView with WeeklySectionAdapter and toggle its visibility, keeping the
 * expanded flag on the Level2Item so a rebound row restores its state. Tapping any question,
 * inline or nested, starts NewAnswerActivityExt with the question's getDxh() value as "questId".
 */
package com.prinotix.turn.ui.myClass.weekly;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinotix.data.dto.Level0Item;
import com.prinotix.data.dto.Level1Item;
import com.prinotix.data.dto.Level2Item;
import com.prinotix.data.dto.WeeklyBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.RotateAnimator;
import com.prinotix.turn.view.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context context;

    /**
     * The context is used to start answer screens, load preview images and load the expand and
     * collapse animations.
     */
    public ExpandableItemAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // Levels 0 and 2 share the item_class_weekly layout, and convert shows or hides parts of
        // it to tell them apart. Level 1 uses the single-question info layout.
        addItemType(TYPE_LEVEL0, R.layout.item_class_weekly);
        addItemType(TYPE_LEVEL1, R.layout.item_class_weekly_info);
        addItemType(TYPE_LEVEL2, R.layout.item_class_weekly);
        // preview width: screen width minus 20dp of margins
        imageWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20.0F);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The literal cases 0, 1 and 2 match TYPE_LEVEL0, TYPE_LEVEL1 and TYPE_LEVEL2. A new type
        // needs both a case here and an addItemType call in the constructor.
        switch (holder.getItemViewType()) {
            case 0:
                Level0Item oneBean = (Level0Item) item;
                holder.setText(R.id.tv_subject, oneBean.title);
                break;
            case 1:
                final Level1Item level3 = (Level1Item) item;
                holder.setText(R.id.tv_title, level3.title);
                // In this adapter library setGone(id, false) makes the view GONE, so the separator
                // line is hidden on the inline question row.
                holder.setGone(R.id.view_line, false);
                // The type row carries one question, the first of its type, which WeeklyActivity
                // moved out of the list before building the level-2 child.
                final WeeklyBean.ListBean.QuestTypeListBean.QuestListBean questBean = level3.listBean;
                holder.getView(R.id.view_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewAnswerActivityExt.class);
                        intent.putExtra("questId", questBean.getDxh());
                        context.startActivity(intent);
                    }
                });

                ImageView preview = holder.getView(R.id.preview);
                ImageLoaderUitls.displayImageFitWidth(context, questBean.getQuest(), preview, imageWidth);

                holder.setText(R.id.tv_quest_name, questBean.getQuestName());
                holder.setText(R.id.tv_num, String.format("知识点数量:%s个", questBean.getKnowledgeNum()));
                holder.setText(R.id.tv_source, String.format("来源:%s", questBean.getSource()));
                MyRatingBar ratingBar = (MyRatingBar) holder.getView(R.id.tv_rate);
                ratingBar.setRating(questBean.getBumpNum());
                break;
            case 2:
                final Level2Item level2 = (Level2Item) item;
                // Level-2 rows reuse the subject layout but hide the subject text and show the
                // "more" bar instead.
                holder.setGone(R.id.tv_subject, false);
                holder.setGone(R.id.view_more, true);
                final RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.rv_weekly);
                // A new layout manager and WeeklySectionAdapter are created on every bind, so the
                // nested list always shows this item's mListBeans.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                final List<WeeklyBean.ListBean.QuestTypeListBean.QuestListBean> mListBeans = level2.mListBeans;
                final BaseQuickAdapter adapter = new WeeklySectionAdapter(context, R.layout.item_class_weekly_info, mListBeans);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getItem returns null for a position outside the data, so the null check
                        // keeps such a click from starting the answer screen.
                        WeeklyBean.ListBean.QuestTypeListBean.QuestListBean questBean = (WeeklyBean.ListBean.QuestTypeListBean.QuestListBean) adapter.getItem(position);
                        if (null != questBean) {
                            Intent intent = new Intent(context, NewAnswerActivityExt.class);
                            intent.putExtra("questId", questBean.getDxh());
                            context.startActivity(intent);
                        }
                    }
                });

                final ImageView hintIcon = (ImageView) holder.getView(R.id.img_hint);
                // The list visibility, the "more" or "collapse" label and the arrow are restored
                // from the stored flag without animation, because a recycled holder may still show
                // another item's state.
                if (!level2.isExpro()) {
                    holder.setText(R.id.tv_hint, "更多");
                    recyclerView.setVisibility(View.GONE);
                    RotateAnimator.flip(false, hintIcon);
                } else {
                    holder.setText(R.id.tv_hint, "收起");
                    recyclerView.setVisibility(View.VISIBLE);
                    RotateAnimator.flip(true, hintIcon);
                }

                holder.getView(R.id.view_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped before the views change. Collapsing hides the list
                        // and then plays push_up_out. Expanding starts push_up_in and then makes
                        // the list visible.
                        if (level2.isExpro()) {
                            level2.setExpro(false);
                            holder.setText(R.id.tv_hint, "更多");
                            recyclerView.setVisibility(View.GONE);
                            RotateAnimator.flip(false, hintIcon);
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
                            recyclerView.startAnimation(animation);
                        } else {
                            level2.setExpro(true);
                            holder.setText(R.id.tv_hint, "收起");
                            RotateAnimator.flip(true, hintIcon);
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
                            recyclerView.startAnimation(animation);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
        }

    }

    /**
     * These are the view type values handled by the literal cases in convert.
     */
    public static final int TYPE_LEVEL0 = 0;
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;

    private List<Integer> expandedIds = new ArrayList<>();
    /**
     * This is the pixel width for question previews and is set once in the constructor. For
     * example, if 20dp converts to 60 pixels, a 1080-pixel-wide screen gives 1020.
     */
    private int imageWidth;

    /**
     * Binds the remaining questions of one type inside an expanded level-2 row. It keeps its own
     * context and an image width computed the same way as the outer adapter's. Row clicks are
     * attached by the outer convert.
     */
    public class WeeklySectionAdapter extends BaseQuickAdapter<WeeklyBean.ListBean.QuestTypeListBean.QuestListBean, BaseViewHolder> {

        private Context context;
        private int imageWidth;

        public WeeklySectionAdapter(Context context, int layoutResId, @Nullable List<WeeklyBean.ListBean.QuestTypeListBean.QuestListBean> data) {
            super(layoutResId, data);
            this.context = context;
            imageWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(this.context, 20.0F);
        }

        @Override
        protected void convert(BaseViewHolder helper, WeeklyBean.ListBean.QuestTypeListBean.QuestListBean item) {
            // Nested rows hide the type title because the enclosing type row already shows it.
            helper.setGone(R.id.tv_title,false);
            ImageView preview = helper.getView(R.id.preview);
            ImageLoaderUitls.displayImageFitWidth(context, item.getQuest(), preview, imageWidth);

            helper.setText(R.id.tv_quest_name, item.getQuestName());
            helper.setText(R.id.tv_num, String.format("知识点数量:%s个", item.getKnowledgeNum()));
            helper.setText(R.id.tv_source, String.format("来源:%s", item.getSource()));
            MyRatingBar ratingBar = (MyRatingBar) helper.getView(R.id.tv_rate);
            ratingBar.setRating(item.getBumpNum());
        }
    }
}
