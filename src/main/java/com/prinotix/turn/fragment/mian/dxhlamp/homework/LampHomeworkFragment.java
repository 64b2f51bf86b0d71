/*
 * Shows the lamp's homework as a two-column grid of date headers, each followed by its homework
 * groups, fetched twelve per page. Refresh, load-more, binding and lamp-push events set or advance
 * the page field before calling loadHomework, and showHomework reads that field to replace the
 * list on page one or append otherwise. A bottom menu and confirmation dialog remember the tapped
 * group and position, which onDeleteSuccess uses to drop the row and, when it was that date's
 * last, its header.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.CommonDialog;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.MySection;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.HomeworkInfoActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.SpanHelper;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;
import com.noober.background.drawable.DrawableCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import common.widget.popup.BottomDialog;

/**
 * 描述： 灯作业页面
 */
public class LampHomeworkFragment extends BaseMVPFrameFragment<HomeworkPresenterImpl, HomeworkModelImpl>
        implements HomeworkContract.HomeworkView {


    private Activity activity;
    private View contentView;


    private RecyclerView recyclerView;
    /**
     * Wraps the refresh layout and list; its listener, set in initListener, issues the paged
     * loads, and showHomework and showError8 stop its animations and toggle load-more.
     */
    private RefreshListView refreshHelper;

    private final int spanCount = 2;

    /**
     * Backing list handed to the adapter at construction; buildSections clears and refills this
     * same instance for page one.
     */
    private List<MySection> sections = new ArrayList<>();
    private MainHomeworkAdapter adapter;

    private static final int pageSize = 12;

    /**
     * One-based page of the last request; refreshes and push events reset it to 1 and onLoadMore
     * increments it before requesting, so showHomework can tell a first page from an appended one.
     */
    private int page = 1;
    private BottomDialog popupMenu;

    private EmptyView emptyView;

    private SmartRefreshLayout refreshLayout;
    private View lampHintView;
    /**
     * Group chosen from the item menu; its stamped date lets onDeleteSuccess find remaining
     * same-day rows.
     */
    private MainHomework.ListBean.GroupBean selectedGroup;
    /**
     * Set just before a delete request and cleared on failure or when this fragment's own
     * lamp_homework event comes back, so that echo does not reload the list.
     */
    private boolean deleting = false;
    private int selectedPosition;
    private CommonDialog dialog;

    /**
     * 构建分组
     *
     * @param result
     */
    private List<MySection> buildSections(List<MainHomework.ListBean> result) {

        // The field list is cleared and refilled in place, so the adapter's backing list and the
        // returned list are the same object.
        sections.clear();

        // Flattens days into rows: two days holding two and one groups give header, group, group,
        // header, group, five rows in all.
        for (int i = 0; i < result.size(); i++) {
            sections.add(new MySection(true, result.get(i).getDate()));
            List<MainHomework.ListBean.GroupBean> group = result.get(i).getGroup();
            if (ObjectUtils.isNotEmpty(group)) {
                for (MainHomework.ListBean.GroupBean groupBean : group) {
                    // Each group is stamped with its day so a deleted group's siblings can later
                    // be found without looking up headers.
                    groupBean.setDate(result.get(i).getDate());
                    sections.add(new MySection(groupBean));
                }
            }
        }

        return sections;
    }

    /**
     * Builds rows for a later page in a new list to append; the first day's header is dropped when
     * any existing header already shows that date, so if the list ends under a date and the next
     * page starts with it, the new groups join that block directly.
     */
    private List<MySection> buildNewSections(List<MainHomework.ListBean> result) {
        List<MySection> sections = new ArrayList<>();

        for (int i = 0; i < result.size(); i++) {
            if (i == 0) {
                boolean flag = false;
                for (MySection mySection : adapter.getData()) {
                    if (mySection.isHeader && mySection.header.equals(result.get(i).getDate())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    sections.add(new MySection(true, result.get(i).getDate()));
                }

            } else {
                sections.add(new MySection(true, result.get(i).getDate()));
            }


            List<MainHomework.ListBean.GroupBean> group = result.get(i).getGroup();
            if (ObjectUtils.isNotEmpty(group)) {
                for (MainHomework.ListBean.GroupBean groupBean : group) {
                    groupBean.setDate(result.get(i).getDate());
                    sections.add(new MySection(groupBean));
                }
            }
        }

        return sections;
    }

    /**
     * Creates the confirmation dialog and bottom menu once; the dialog's content and confirm
     * button are filled per tapped row, and the menu's two entries route to onClick.
     */
    private void initPopupDialogs() {
        dialog = new CommonDialog(activity);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setCancelable(false);
        dialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        popupMenu = BottomDialog.create(activity)
                .setContentView(activity, R.layout.item_lamp_homework_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .apply();
        popupMenu.findViewById(R.id.tv_delete).setOnClickListener(this::onClick);
        popupMenu.findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);

    }

    /**
     * Re-enables pull-to-refresh and starts a refresh only when the stored user has a non-empty
     * qid, the id every load request sends.
     */
    private void refreshIfLoggedIn() {
        refreshHelper.setEnableRefresh(true);
        //只有登陆之后才能獲取信息
        String qid = DataAccessDao.getInstance().getUserInfo().getQid();
        if (ObjectUtils.isNotEmpty(qid)) {
            refreshHelper.autoRefresh();
        }
    }

    public static LampHomeworkFragment newInstance() {
        LampHomeworkFragment fragment = new LampHomeworkFragment();
        return fragment;
    }

    @Override
    public void showError8() {
        refreshHelper.finishAll();
        refreshHelper.setEnableLoadMore(false);
        // 数据请求错误
        emptyView.isShowEmptyView(true).showError().setImageResource(R.drawable.img_lamp_failed);
    }

    @Override
    public void initData() {
        initPopupDialogs();
    }

    @Override
    public void initListener() {


        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView view) {
                // The page is advanced before the request, so the response reaching showHomework
                // sees a page above 1 and appends.
                page++;
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadHomework(userInfo.getQid(), page, pageSize);
            }

            @Override
            public void onRefresh(ListRefreshView view) {
                page = 1;
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadHomework(userInfo.getQid(), page, pageSize);
            }
        });

    }

    @Override
    public void initView() {
        contentView = getContentView();
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.rv_comm);

        lampHintView = contentView.findViewById(R.id.view_lamp_hint);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));

        emptyView = new EmptyView(activity, recyclerView);


        // Adds 5dp on the left and right of every cell, so neighbouring cells are 10dp apart and
        // outer cells sit 5dp from the list edge.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 5.0f)));
        refreshHelper = new RefreshListView(refreshLayout, recyclerView);

        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshIfLoggedIn();
            }
        });


        initAdapter();
    }


    public void initAdapter() {
        if (adapter == null) {
            // Header and item rows use the same layout; convert and convertHead each hide the part
            // they do not need.
            adapter = new MainHomeworkAdapter(R.layout.item_lamp_homework, R.layout.item_lamp_homework, sections);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MySection item = (MySection) adapter.getItem(position);
                    if (!item.isHeader) {
                        MainHomework.ListBean.GroupBean groupBean = (MainHomework.ListBean.GroupBean) item.t;
                        HomeworkInfoActivity.start(activity, groupBean.getNumber());
                    }
                }
            });

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    MySection mySection = (MySection) adapter.getItem(position);
                    if (ObjectUtils.isNotEmpty(mySection) && !mySection.isHeader) {
                        TextView tvMenu = view.findViewById(R.id.tv_menu);

                        if (popupMenu != null) {
                            popupMenu.showAtAnchorView(tvMenu, 0, 1, 0, 0);
                        }

                        MainHomework.ListBean.GroupBean groupBean = (MainHomework.ListBean.GroupBean) mySection.t;
                        // Position and group are stored now because the delete happens later,
                        // after the menu and dialog, and its result callback needs them.
                        selectedGroup = groupBean;
                        selectedPosition = position;
                        // A single-sheet group gets a plain prompt; otherwise the count is spelled
                        // out, so a count of 3 asks to delete all 3 sheets.
                        if (groupBean.getCount() == 1) {
                            dialog.setContent("确定要删除本次作业吗? 删除后无法撤销");
                        } else {
                            dialog.setContent("确定要将本次" + groupBean.getCount() + "张作业全部删除吗? 删除后无法撤销");
                        }

                        // The confirm button is replaced on every menu opening, so it captures the
                        // most recently tapped group.
                        dialog.setLeftButton("确认删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marked before the request so the event onDeleteSuccess posts is
                                // not handled as an outside change.
                                deleting = true;
                                mPresenter.deleteHomework2(0, groupBean.getNumber());
                                dialog.dismissDialog();
                            }
                        });
                    }
                }
            });

        }
    }

    @Override
    public void onDeleteSuccess(RespDxh resp) {
        // Tells other subscribers about the delete; this fragment also receives it in onEventLamp,
        // where the deleting flag suppresses a reload.
        EventBusUtils.post(new Entity<>("lamp_homework", resp));

        adapter.remove(selectedPosition);

        // 查看一下集合中是否还有当天的作业
        boolean has = false;
        // Looks for any remaining group with the deleted group's date, using the dates stamped by
        // the section builders.
        for (MySection mySection : adapter.getData()) {
            if (!mySection.isHeader) {
                MainHomework.ListBean.GroupBean groupBean = (MainHomework.ListBean.GroupBean) mySection.t;
                if (groupBean.getDate().equals(selectedGroup.getDate())) {
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            // With no siblings left, the deleted group was its day's only row, so its header sat
            // directly before it: removing row 4 under header row 3 removes row 3 next.
            adapter.remove(selectedPosition - 1);
        }

        // If nothing remains, the data is reset and the empty view shows the no-homework message
        // with paging switched off.
        if (ObjectUtils.isEmpty2(adapter.getData())) {
            // 显示空页面
            adapter.setNewData(null);
            emptyView.isShowEmptyView(true).showManager("暂无作业", R.drawable.img_lamp_no_data);
            refreshHelper.setEnableLoadMore(false);

        }
        ToastMgr.builder.show("删除成功");

    }

    @Override
    public void onDeleteError() {
        deleting = false;
    }

    public void reload() {
        refreshIfLoggedIn();
    }

    @Override
    public void lazyLoad() {

    }

    public void onClick(View v) {
        // Delete swaps the menu for the already prepared confirmation dialog; cancel just closes
        // the menu.
        if (v.getId() == R.id.tv_delete) {
            // 删除
            if (dialog != null) {
                popupMenu.dismiss();
                dialog.show();
            }

        } else if (v.getId() == R.id.tv_cancel) {
            // 取消
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Paired with the unregister in onDestroy, so both event handlers stay active for the
        // fragment's whole life, not only while its view exists.
        EventBusUtils.register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_lamp_homework, container);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    // 观察者模式 修改某个页面块的实际
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<DxLamp> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            Object data = entity.getData();
            if (data instanceof DxLamp) {
                DxLamp dxLamp = (DxLamp) data;

                // Only a bind success reloads; other lamp values are ignored.
                if (dxLamp == DxLamp.bind_success) {
                    // 刷新数据
                    refreshIfLoggedIn();
                }
            }
        }
    }

    // 观察者模式 修改某个页面块的实际
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLamp(Entity<String> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            String info = entity.getInfo();

            if (info.equals("lamp_mes")) {
                handleLampMessage(entity.getData());
            } else if (info.equals("lamp_homework")) {
                // A lamp_homework event while a delete is pending is this fragment's own echo, so
                // the flag is consumed instead of reloading; otherwise the first page is fetched
                // again.
                if (!deleting) {
                    UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                    page = 1;
                    mPresenter.loadHomework(userInfo.getQid(), page, pageSize);
                } else {
                    deleting = false;
                }
            }

        }
    }

    @Override
    public void showHomework(MainHomework result) {

        refreshHelper.finishAll();
        refreshLayout.setVisibility(View.VISIBLE);
        lampHintView.setVisibility(View.GONE);

        if (ObjectUtils.isNotEmpty(result)) {
            if (ObjectUtils.isNotEmpty(result.getList())) {
                if (page == 1) {
                    sections.clear();
                    adapter.setNewData(buildSections(result.getList()));

                } else {
                    adapter.addData(buildNewSections(result.getList()));
                }


                if (result.isHasNextPage()) {
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {
                // An empty first page swaps the list for the lamp hint view; an empty later page
                // only stops paging and keeps the loaded rows.
                if (page == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    lampHintView.setVisibility(View.VISIBLE);
                }
                refreshHelper.setEnableLoadMore(false);
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            lampHintView.setVisibility(View.VISIBLE);
            refreshHelper.setEnableLoadMore(false);
        }

    }


    /**
     * 处理灯推送的消息，按 type 重新加载作业列表
     *
     * @param content
     */
    public void handleLampMessage(String content) {
        try {
            // Both recognised push types reload page 1; a payload without type makes getString
            // throw and skips the reload.
            JSONObject jsonObject = new JSONObject(content);
            String type = jsonObject.getString("type");
            if (type.equals("lamp-photograph-homework")) {
                // The value is not kept, but getInt throws when count is absent or not numeric, so
                // such a message does not reload.
                jsonObject.getInt("count");
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                page = 1;
                mPresenter.loadHomework(userInfo.getQid(), page, pageSize);


            } else if (type.contains("lamp-photograph-file")) {
                // Likewise a file push without imgUrl throws here before the reload; the type only
                // needs to contain the marker, not equal it.
                jsonObject.getString("imgUrl");
                // 重新加载列表
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                page = 1;
                mPresenter.loadHomework(userInfo.getQid(), page, pageSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // item之间的间隙
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.right = spacing;
        }
    }

    // 作业的父布局的 adapter -- 分组
    public class MainHomeworkAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

        /**
         * Computed once when the adapter is created, so activity must already be set by then.
         */
        private int screenWidth = ScreenUtils.getScreenWidth(activity);
        /**
         * Two cells share the width left after three horizontal margins: with a 1080px screen and
         * a 32px margin, (1080 - 96) / 2 = 492px wide, and the next line gives 492 * 3 / 4 = 369px
         * tall.
         */
        private int itemWidth = (screenWidth - 3 * getHorizontalMargin()) / 2;
        private int itemHeight = itemWidth * 3 / 4;

        public MainHomeworkAdapter(int layoutResId, int sectionHeadResId, @Nullable List<MySection> data) {
            super(layoutResId, sectionHeadResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.tv_home_date, false);
            MainHomework.ListBean.GroupBean groupBean = (MainHomework.ListBean.GroupBean) item.t;
            ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
            ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
            // Only the image height is forced, giving each thumbnail a 4:3 box from the computed
            // cell width.
            layoutParams.height = itemHeight;
            ivPic.setLayoutParams(layoutParams);
            String thumbnail = groupBean.getThumbnail();
            ImageLoaderUitls.displayImage(ImageUrlUtils.getResizedUrl(thumbnail, 50), ivPic);

            TextView subjectView = helper.getView(R.id.tv_subject);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dp2px(activity, 4.0f))
                    .setSolidColor(Color.parseColor(ObjectUtils.isNotEmpty(groupBean.getSubjectColor()) ? groupBean.getSubjectColor() : "#41b3fc"))
                    .build();
            if (ObjectUtils.isNotEmpty(groupBean.getSubjectName())) {
                // The badge shows only the subject's first character, or 其 when there is no
                // subject name.
                if (groupBean.getSubjectName().length() > 1) {
                    subjectView.setText(groupBean.getSubjectName().substring(0, 1));
                } else {
                    subjectView.setText(groupBean.getSubjectName());
                }
            } else {
                subjectView.setText("其");
            }
            subjectView.setBackground(drawable);
            // Builds the caption from the creation time, a separator, the group count and 张, with
            // styling applied through the span helper.
            SpanHelper.of(groupBean.getCreateTime()).append(" · 共").append("" + groupBean.getCount())
                    .foregroundColor(Color.BLACK).append("张")
                    .into((TextView) helper.getView(R.id.tv_sub_home_date));
            helper.addOnClickListener(R.id.tv_menu);

        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.view_pic_info, false);
            helper.setText(R.id.tv_home_date, item.header);
        }

        public int getHorizontalMargin() {
            return getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        }


    }


}
