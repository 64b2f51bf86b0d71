/*
 * Fetches a list of knowledge points from a network API and shows it as a two-level expandable
 * list with a docking group header. Tapping a child opens TiXingListTabActivity with a
 * DictBookInfoNode for that point. onCreate reads a book record from the intent, builds the views
 * and requests the list for a fixed subject. onNext refills knowledgeList, and bindListView
 * attaches the adapter, the child click listener and the docking header. The adapter and both
 * listeners index knowledgeList by position. Group rows turn an arrow between 0 and 90 degrees,
 * and each group's stored expanded flag decides whether the turn animates or snaps.
 */
package com.prinotix.turn.dict;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.data.dto.KnowledgeListBean;
import com.prinotix.data.dto.KnowledgeListData;
import com.prinotix.data.dto.TmBookBean;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.view.DockingExpandableListView.view.DockingExpandableListView;
import com.prinotix.turn.view.callback.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点列表
 */
public class KnowleageListActivity extends ParentActivity {

    /**
     * Extra key for the DictBookInfoNode passed to TiXingListTabActivity.
     */
    public static final String KEY_BOOK_DATA = "KEY_BOOK_DATA";

    KnowledgeExpandableAdapter adapter;
    DockingExpandableListView listView;
    private TextView subjectGradeView;
    /**
     * Filled only in onNext. The adapter, click listener and header binder all read it by
     * position, so it must match what the list is showing.
     */
    List<KnowledgeListData> knowledgeList = new ArrayList<>();
    /**
     * One node shared by all clicks. Each click overwrites its fields before putting it into the
     * intent.
     */
    DictBookInfoNode bookInfoNode = new DictBookInfoNode();
    private TmBookBean.ResultBean.RecordsBean bookRecord;
    private LoadingDialog2 progress;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowleage_list);
        Intent intent = getIntent();
        // The record is expected as a Serializable extra under "VIDEOQUEST_SUBSCRIBE". A missing
        // extra gives null, which leads to the toast-and-finish branch below.
        bookRecord = (TmBookBean.ResultBean.RecordsBean) intent.getSerializableExtra("VIDEOQUEST_SUBSCRIBE");
        if (intent == null) {
            UIUtils.toast("参数异常");
            finish();
        }
        // finish() does not return from onCreate, so initView and the request still run after it.
        if (bookRecord == null) {
            UIUtils.toast("解析数据失败");
            finish();
        }
        // Must come before loadKnowledgeList. The subscriber takes progress, and onNext uses
        // listView and adapter, and all of these are created in initView.
        initView();
        setTitleBarText("题型考典");
        // The subject id is fixed at 10 here and is not taken from bookRecord.
        loadKnowledgeList(10);

    }

    private void loadKnowledgeList(int subjectId) {
        // The ProgressSubscriber is handed the LoadingDialog2 built in initView.
        HttpRequestManger.getInstance().getDXHApis().getKnowList(subjectId).compose(
                RxSchedulerHelper.<KnowledgeListBean>cacheIoMain()).subscribe(new ProgressSubscriber<KnowledgeListBean>(progress) {
            @Override
            public void onNext(KnowledgeListBean knowledgeListBean) {
                // Clearing before refilling makes each response replace the list. Two responses of
                // 3 items each give 3 groups, not 6.
                knowledgeList.clear();
                for (KnowledgeListBean.ItemsBean ite : knowledgeListBean.getItems()) {
                    KnowledgeListData data = new KnowledgeListData(ite);
                    knowledgeList.add(data);
                }
                // Runs on every response, so the adapter, listener and docking header are set
                // again each time.
                bindListView();
            }
        });
    }

    private void bindListView() {
        listView.setAdapter(adapter);
        //子item点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(KnowleageListActivity.this, TiXingListTabActivity.class);
                // Both positions index straight into knowledgeList, so a child tap maps to the
                // same entry the adapter drew.
                int knowledgeId = knowledgeList.get(groupPosition).getChild().get(childPosition).getId();

                String knowledgeName = knowledgeList.get(groupPosition).getChild().get(childPosition).getName();
                // Grade, section and exam type are fixed values. Only the knowledge id and name
                // change between taps.
                bookInfoNode.gradeId = 8;
                bookInfoNode.sectionId = 2;
                bookInfoNode.examType = 1;
                bookInfoNode.knowledgeId = knowledgeId;
                bookInfoNode.knowledgeName = knowledgeName;
                intent.putExtra(KEY_BOOK_DATA, bookInfoNode);
                UIUtils.startLFTActivity(KnowleageListActivity.this, intent);
                // Returning false reports the click as not handled to ExpandableListView.
                return false;
            }
        });


        // The header uses the same layout as group rows, so the binder finds the same view ids.
        View inflate = getLayoutInflater().inflate(R.layout.list_item_knowledge_list, null);
        inflate.setBackgroundColor(getResources().getColor(R.color.dict_main_color));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(params);
        listView.setDockingHeader(inflate, new ItemBinder() {
            @Override
            public void bind(View v, int groupPosition, boolean isExpand) {
                // Rebinds the docked header to whichever group it currently shows. Unlike the
                // group rows, it colors the second half of the count text and sets the arrow to 90
                // straight away.
                KnowledgeListData groupData = knowledgeList.get(groupPosition);
                TextView knowledgeTitle = (TextView) v.findViewById(R.id.tv_knowledge_title);
                TextView arror = (TextView) v.findViewById(R.id.tv_arror);
                TextView indicator = (TextView) v.findViewById(R.id.tv_indicator);
                TextView total = (TextView) v.findViewById(R.id.tv_knowledge_total);
                indicator.setVisibility(View.GONE);
                arror.setVisibility(View.VISIBLE);
                total.setVisibility(View.VISIBLE);

                knowledgeTitle.setText(groupData.getName());
                // With 4 children and a count of 12, typeCount is "4个主题知识点，" (8 chars) and
                // questionsCount is "12种必考题型" (7 chars). The color span then covers 8 to 15, which
                // is only the question-count part.
                String typeCount = groupData.getChild().size() + "个主题知识点，";
                String questionsCount = groupData.getCount() + "种必考题型";
                SpannableStringBuilder builder = new SpannableStringBuilder(typeCount + questionsCount);
                int foCount = typeCount.length();
                int ftCount = typeCount.length() + questionsCount.length();
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.test_market_item_info_grade)), foCount, ftCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                total.setText(builder);
                // A duration of 0 sets the header arrow to 90 degrees at once, with no visible
                // animation.
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(arror, "Rotation", 0, 90);
                rotateAnimator.setDuration(0);
                rotateAnimator.start();


            }
        });
        // Comes after setAdapter so the list redraws from the refilled knowledgeList.
        adapter.notifyDataSetChanged();
    }

    private void showDescribe(KnowledgeListBean knowledgeListBean) {
        if (!TextUtils.isEmpty(knowledgeListBean.getDescribe())) {
            subjectGradeView.setText(knowledgeListBean.getDescribe());
        }
    }

    private void initView() {
        listView = (DockingExpandableListView) findViewById(R.id.expandableListView);
        //取消原来的分组图标
        listView.setGroupIndicator(null);
        // Built before any data arrives. getGroupCount then reads the still-empty list as 0
        // groups.
        adapter = new KnowledgeExpandableAdapter(this, listView);
        subjectGradeView = (TextView) findViewById(R.id.tv_subject_grade);
        progress = new LoadingDialog2(this);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears anything posted to handler so nothing runs after the activity is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Adapter over the enclosing activity's knowledgeList. Groups are topics and children are
     * knowledge points.
     */
    class KnowledgeExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        ExpandableListView groupListView;
        LayoutInflater inflater;
        /**
         * Shared by every group row and replaced on each getGroupView call. It holds only the
         * latest animator.
         */
        ObjectAnimator rotateAnimator;

        public KnowledgeExpandableAdapter(Context context, ExpandableListView groupListView) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.groupListView = groupListView;
        }

        @Override
        public int getGroupCount() {
            // A null list counts as no groups.
            return knowledgeList == null ? 0 : knowledgeList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<KnowledgeListData.ChildBean> child = knowledgeList.get(groupPosition).getChild();
            // A group with a null child list shows no children.
            return child == null ? 0 : child.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return knowledgeList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            KnowledgeListData.ChildBean childBean = knowledgeList.get(groupPosition).getChild().get(childPosition);
            return childBean;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and are not stable across refills, which matches
            // hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            KnowledgeListData groupData = knowledgeList.get(groupPosition);
            ExpandViewHolder holder = null;
            if (convertView == null) {
                holder = new ExpandViewHolder();
                convertView = inflater.inflate(R.layout.list_item_knowledge_list, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_knowledge_title);
                holder.arrowView = (TextView) convertView.findViewById(R.id.tv_arror);
                holder.indicatorView = (TextView) convertView.findViewById(R.id.tv_indicator);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_knowledge_total);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                // A recycled view that lacks this holder is returned unchanged, without being
                // bound to groupPosition.
                if (tag instanceof ExpandViewHolder) {
                    holder = (ExpandViewHolder) tag;
                } else {
                    return convertView;
                }
            }
            convertView.setBackgroundColor(getResources().getColor(R.color.dxh_grey));

            holder.indicatorView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.totalView.setVisibility(View.VISIBLE);

            holder.titleView.setText(groupData.getName());
            holder.titleView.setTextSize(16);
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // There are four cases. Expanded with the flag set snaps to 90. Expanded with the flag
            // clear animates 0 to 90 over 300 ms and sets the flag. Collapsed with the flag set
            // animates 90 to 0 and clears it. Collapsed with the flag clear snaps to 0. Because
            // the flag lives on the data, a rebind does not replay the animation.
            if (isExpanded) {
                rotateAnimator = ObjectAnimator.ofFloat(holder.arrowView, "Rotation", 0, 90);
                if (groupData.isExpanded()) {
                    rotateAnimator.setDuration(0);
                } else {
                    groupData.setExpanded(true);
                    rotateAnimator.setDuration(300);
                }

            } else {
                rotateAnimator = ObjectAnimator.ofFloat(holder.arrowView, "Rotation", 90, 0);
                if (groupData.isExpanded()) {
                    rotateAnimator.setDuration(300);
                    groupData.setExpanded(false);
                } else {
                    rotateAnimator.setDuration(0);
                }
            }
            if (rotateAnimator != null)
                rotateAnimator.start();

            // Plain text here, with no color span, unlike the docking header.
            String typeCount = groupData.getChild().size() + "个主题知识点，";
            String questionsCount = groupData.getCount() + "种必考题型";
            holder.totalView.setText(typeCount + questionsCount);
            return convertView;
        }

        /**
         * Shared by both row types. Group rows fill the four TextViews, and child rows fill only
         * layoutTab and titleView.
         */
        class ExpandViewHolder {
            TextView titleView;
            TextView arrowView;
            TextView indicatorView;
            TextView totalView;
            LinearLayout layoutTab;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        //子item填充
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            KnowledgeListData.ChildBean childData = knowledgeList.get(groupPosition).getChild().get(childPosition);
            ExpandViewHolder holder = null;
            if (convertView == null) {
                holder = new ExpandViewHolder();
                convertView = inflater.inflate(R.layout.list_item_class_room_knowledge_list, null);
                holder.layoutTab = (LinearLayout) convertView.findViewById(R.id.layout_tab);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_knowledge_title);
                convertView.setTag(holder);
            } else {
                holder = (ExpandViewHolder) convertView.getTag();
            }

            // New params are built from the current ones on every bind, giving 10 dp side margins
            // and a 30 dp left inset for the child content.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(holder.layoutTab.getLayoutParams());
            param.setMargins(dp(10), 0, dp(10), 0);
            holder.layoutTab.setLayoutParams(param);
            holder.layoutTab.setPadding(dp(30), dp(10), dp(10), dp(10));

            holder.titleView.setTextSize(14);
            holder.titleView.setText(childData.getName());

            Drawable background = getResources().getDrawable(R.drawable.sel_item_white);
            // setBackground needs API 16, which is the reason for the JELLY_BEAN annotation on
            // this method.
            holder.layoutTab.setBackground(background);

            convertView.setBackgroundColor(getResources().getColor(R.color.dxh_grey));
            return convertView;
        }

        /**
         * Converts dp to pixels with DensityUtils, using the activity as the context.
         */
        private int dp(int d) {
            return DensityUtils.dp2px(KnowleageListActivity.this, d);
        }

    }

}
