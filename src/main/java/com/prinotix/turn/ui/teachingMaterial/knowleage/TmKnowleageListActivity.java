/*
 * Shows a textbook's chapters and their parts as an always-expanded two-level list, and opens a
 * video list for a tapped part. initData reads the textbook record from the launching intent.
 * initListener requests that book's chapters and, on success, stores the returned chapter list and
 * type in fields that the inner adapter reads directly, then binds and expands the list. The
 * response callbacks use the list view, adapter and empty view that initView creates, so initView
 * must have run before a response arrives. A click on the empty view reruns initListener as a
 * retry.
 */
package com.prinotix.turn.ui.teachingMaterial.knowleage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookChaptersBean;
import com.prinotix.data.dto.TmBookBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.teachingMaterial.knowleage.weike.WeiKeListActivity;
import com.prinotix.turn.view.DockingExpandableListView.view.DockingExpandableListView;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点列表
 */
public class TmKnowleageListActivity extends BaseActivity {

    /**
     * Intent extra keys shared with WeiKeListActivity, which reads the tapped part and the type
     * back under these names.
     */
    public static final String WEI_KE_BEAN_KEY = "KEY_WEI_KE_BEAN";
    public static final String WEI_KE_TYPE_KEY = "KEY_WEI_KE_TYPE";

    private KnowledgeAdapter adapter;
    private DockingExpandableListView expandableListView;
    private TmBookBean.ResultBean.RecordsBean bookRecord;//教材的数据
    private LoadingDialog2 progressHelper;
    /**
     * Replaced wholesale by the server's list in initListener. The adapter reads this field on
     * every call and keeps no copy of its own, so a reassignment shows up at the next adapter
     * refresh.
     */
    private List<BookChaptersBean.ResultBean.ChapterListBean> chapterList = new ArrayList<>();
    private EmptyView emptyView;
    private boolean flag = true;
    /**
     * Type returned together with the chapters. It stays 0 until a response with a result arrives,
     * and it is forwarded to WeiKeListActivity, which loads nothing when the type is 0.
     */
    private int knowledgeType = 0;


    /**
     * 配置ExpandableListView
     */
    private void setupExpandableList() {
        // Setting the adapter again on each successful load, retries included, rebuilds the list
        // from the current chapterList. Every group is then expanded, because initView consumes
        // group clicks and users cannot expand groups themselves.
        expandableListView.setAdapter(adapter);
        if (!chapterList.isEmpty()) {
            for (int i = 0; i < chapterList.size(); i++) {
                expandableListView.expandGroup(i);
            }
        }

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The part list may be null or may hold null entries. In either case returning
                // false leaves the click unhandled and opens nothing.
                List<BookChaptersBean.ResultBean.ChapterListBean.PartListBean> partList = chapterList.get(groupPosition).getPartList();
                if (partList == null || partList.get(childPosition) == null) {
                    return false;
                }
                Intent intent = new Intent(TmKnowleageListActivity.this, WeiKeListActivity.class);
                // The part bean goes in as a Serializable extra, and WeiKeListActivity.initData
                // reads it back under the same key.
                intent.putExtra(WEI_KE_BEAN_KEY, chapterList.get(groupPosition).getPartList().get(childPosition));
                intent.putExtra(WEI_KE_TYPE_KEY, knowledgeType);
                // Returning false after the launch leaves the click unconsumed, so the list view's
                // own child-click handling still runs.
                UIUtils.startLFTActivity(TmKnowleageListActivity.this, intent);
                return false;
            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels through DensityUtils for this activity's context; the child row
     * padding uses it.
     */
    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this, dp);
    }


    @Override
    public void initData() {
        progressHelper = new LoadingDialog2(this);

        Intent intent = getIntent();
        // The textbook record arrives under the extra key VIDEOQUEST_SUBSCRIBE. initListener
        // dereferences it, so the launching intent must supply it.
        bookRecord = (TmBookBean.ResultBean.RecordsBean) intent.getSerializableExtra("VIDEOQUEST_SUBSCRIBE");
        getToolBarManager().setCenterText("预习功课");
    }

    @Override
    public void initListener() {
        // Fetches the chapters for the book, with the loading dialog created in initData passed to
        // the subscriber, so initData must run first. The empty view's retry click also calls this
        // method again.
        HttpRequestManger.getInstance().getDXHApis().searchChapterByBookId(bookRecord.getBookId())
                .compose(RxSchedulerHelper.cacheIoMain())
                .subscribe(new ProgressSubscriber<BookChaptersBean>(progressHelper) {
                    @Override
                    public void onNext(BookChaptersBean bookChaptersBean) {
                        // A response with no result changes nothing: the previous list and
                        // empty-view state stay as they were.
                        BookChaptersBean.ResultBean result = bookChaptersBean.getResult();
                        if (result != null) {
                            knowledgeType = result.getType();
                            chapterList = result.getChapterList();
                            // A null chapter list from the server is treated like an empty one.
                            if (chapterList != null && !chapterList.isEmpty()) {
                                emptyView.isShowEmptyView(false);
                                setupExpandableList();
                            } else {
                                emptyView.isShowEmptyView(true);
                                emptyView.setNoMessageText(bookChaptersBean.getMessage(), "没有数据");
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the empty view in its error state; tapping it calls initListener
                        // again.
                        emptyView.isShowEmptyView(true).showError();
                    }

                });
    }

    @Override
    public void initView() {
        expandableListView = (DockingExpandableListView) findViewById(R.id.expandableListView);
        // Removing the group indicator hides the default expand arrow, which fits groups that can
        // never be collapsed.
        expandableListView.setGroupIndicator(null);

        emptyView = new EmptyView(this);
        // The empty view is attached to the list so that it can stand in when there is no data or
        // an error.
        emptyView.addViewGroup(expandableListView);
        expandableListView.setEmptyView(emptyView);

        // The adapter exists before any data arrives. It reports zero groups while chapterList is
        // still the initial empty list.
        adapter = new KnowledgeAdapter(this, expandableListView);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                //不允许展开和关闭
                return true;
            }
        });
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_room_knowleage_list);


    }


    /**
     * 知识讲解 适配器
     */
    class KnowledgeAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        private ExpandableListView listView;
        private Context context;

        public KnowledgeAdapter(Context context, ExpandableListView listView) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.listView = listView;
        }

        @Override
        public int getGroupCount() {
            // A null chapterList counts as zero groups.
            return chapterList == null ? 0 : chapterList.size();
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // A chapter whose part list is null has no children, so its header shows with nothing
            // under it.
            List<BookChaptersBean.ResultBean.ChapterListBean.PartListBean> partList = chapterList.get(groupPosition).getPartList();
            return partList == null ? 0 : partList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return chapterList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return chapterList.get(groupPosition).getPartList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions. Because hasStableIds returns false, the list does not rely
            // on these ids across data changes.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            BookChaptersBean.ResultBean.ChapterListBean chapterListBean = chapterList.get(groupPosition);
            ViewHolder viewHolder;
            // Group and child rows inflate the same layout. A group row binds only the title and
            // arrow views, not the tab layout.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_class_room_knowledge_list, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.tv_knowledge_title);
                viewHolder.arrowView = convertView.findViewById(R.id.tv_arror);
                convertView.setTag(viewHolder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof ViewHolder) {
                    viewHolder = (ViewHolder) tag;
                } else {
                    // A recycled view whose tag is not a ViewHolder is returned as it is, without
                    // this chapter's title bound to it.
                    return convertView;
                }
            }

            // Group rows are styled as headers: no arrow, and a 16sp bold black title on the
            // dxh_grey background.
            viewHolder.arrowView.setVisibility(View.GONE);
            viewHolder.titleView.setTextSize(16);
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.titleView.setText(chapterListBean.getChapterName());
            viewHolder.titleView.setTextColor(getResources().getColor(R.color.black));
            convertView.setBackgroundColor(getResources().getColor(R.color.dxh_grey));
            return convertView;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Only reached for children that getChildrenCount counted, so the part list here is
            // non-null, though the entry itself may be null.
            BookChaptersBean.ResultBean.ChapterListBean.PartListBean partListBean = chapterList.get(groupPosition).getPartList().get(childPosition);
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_class_room_knowledge_list, null);
                viewHolder = new ViewHolder();
                viewHolder.tabLayout = convertView.findViewById(R.id.layout_tab);
                viewHolder.titleView = convertView.findViewById(R.id.tv_knowledge_title);
                viewHolder.arrowView = convertView.findViewById(R.id.tv_arror);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // For a null part the tab layout is hidden instead of bound, which leaves only the
            // light grey row background.
            if (partListBean != null) {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                // A left padding of 30dp against 10dp on the other sides indents parts under their
                // chapter header.
                viewHolder.tabLayout.setPadding(dpToPx(30), dpToPx(10), dpToPx(10), dpToPx(10));
                viewHolder.tabLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(partListBean.getPartName());
                viewHolder.tabLayout.setBackground(getResources().getDrawable(R.drawable.sel_item_white));
            } else {
                viewHolder.tabLayout.setVisibility(View.GONE);
            }
            convertView.setBackgroundColor(getResources().getColor(R.color.light_grey));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable, so the child click listener fires; onChildClick itself
            // ignores null parts.
            return true;
        }

        class ViewHolder {
            TextView arrowView;
            LinearLayout tabLayout;
            TextView titleView;
        }
    }
}
