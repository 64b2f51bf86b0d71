/*
 * Shows one subject's homework as a two-column grid of pictures grouped under date headers, with
 * pull-to-refresh, paging and a subject picker in the toolbar. Refresh, load-more and subject
 * picks all call the presenter's loadHomework, whose result returns through showHomework, or
 * through showError11 on failure. The shared pageIndex decides whether a result replaces or
 * extends the list. An item's menu button opens a bottom menu, then a confirm dialog, then
 * deleteHomework, and onDeleteSuccess removes the item and, if it was the last of its date, its
 * header. Event-bus messages can trigger a reload, except while a delete started here is pending.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.MySection;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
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
import com.prinotix.turn.wedgit.SubjectPickerPopup;
import com.noober.background.drawable.DrawableCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import common.widget.popup.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectInfoActivity extends BaseMVPFrameActivity<SubjectPresenterImpl, SubjectModelImpl>
        implements SubjectContract.SubjectView {

    /**
     * Intent keys written by launch and read back in initData.
     */
    public static final String EXTRA_SUBJECT_ID = "SUBJECT_ID";
    public static final String EXTRA_SUBJECT_NAME = "SUBJECT_NAME";
    public static final String EXTRA_SUBJECT_LIST = "SUBJECT_LIST";

    /**
     * Grid column count; the adapter's cell-size formula also divides by 2, so both assume two
     * columns.
     */
    private final int columnCount = 2;

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshManager;
    private Activity activity;
    private SubjectPickerPopup subjectPopup;

    /**
     * Subject sent with each page request: -1 until initData runs, 0 if the intent lacks the
     * extra, then replaced by each subject picked in the popup.
     */
    private int subjectId = -1;
    private String subjectName;
    private List<Entity> subjectList = new ArrayList<>();
    private View contentView;
    private BottomDialog menuPopup;
    private CommonDialog deleteDialog;
    /**
     * Adapter position of the item being deleted, captured when the delete is confirmed;
     * onDeleteSuccess removes it and possibly the header just before it.
     */
    private int deletePosition;
    private MainHomeworkAdapter adapter;
    /**
     * Set when a delete is confirmed; while set, the next "lamp_homework" event clears it instead
     * of reloading the list.
     */
    private boolean isDeleting = false;
    /**
     * Group whose menu was opened last; onDeleteSuccess compares its date with the items that
     * remain.
     */
    private MainHomework.ListBean.GroupBean selectedGroup;

    private final List<MainHomework.ListBean.GroupBean> groupList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter at creation, and buildSections clears and
     * refills it on each first-page load.
     */
    private List<MySection> sections = new ArrayList<>();
    /**
     * 1-based page of the last request: raised by load-more, reset to 1 by refresh and subject
     * picks, lowered by showError11 when a later page fails.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 12;


    /**
     * The list is typed as ArrayList so the serializable overload of putExtra is used; initData
     * reads it back with getSerializableExtra.
     */
    public static void launch(Context context, int subjectId, String subjectName, ArrayList<Entity> list) {
        Intent intent = new Intent(context, SubjectInfoActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_SUBJECT_NAME, subjectName);
        intent.putExtra(EXTRA_SUBJECT_LIST, list);

        context.startActivity(intent);
    }

    /**
     * Flattens a first page into header-then-items order and stamps each group with its day's
     * date, which onDeleteSuccess needs. For example, days A{g1,g2} and B{g3} become [A, g1, g2,
     * B, g3]. A day with a null or empty group list still gets its header.
     */
    private List<MySection> buildSections(List<MainHomework.ListBean> list) {
        sections.clear();
        for (int i = 0; i < list.size(); i++) {
            sections.add(new MySection(true, list.get(i).getDate()));
            List<MainHomework.ListBean.GroupBean> groups = list.get(i).getGroup();
            if (ObjectUtils.isNotEmpty(groups)) {
                for (MainHomework.ListBean.GroupBean groupBean : groups) {
                    groupBean.setDate(list.get(i).getDate());
                    sections.add(new MySection(groupBean));
                }
            }
        }
        return sections;
    }

    /**
     * Does the same flattening for a later page into a new list that the caller appends. Only the
     * page's first day is checked against headers already in the adapter, because a day split
     * across the page boundary would otherwise get a second header. If page 1 ended with day D and
     * page 2 starts with D, D's new groups follow the existing D header directly.
     */
    private List<MySection> appendSections(List<MainHomework.ListBean> list) {
        List<MySection> _sections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                boolean existed = false;
                List<MySection> mySections = adapter.getData();
                for (MySection section : mySections) {
                    if (section.isHeader && section.header.equals(list.get(i).getDate())) {
                        existed = true;
                    }
                }
                if (!existed) {
                    _sections.add(new MySection(true, list.get(i).getDate()));
                }
            } else {
                _sections.add(new MySection(true, list.get(i).getDate()));
            }

            List<MainHomework.ListBean.GroupBean> groups = list.get(i).getGroup();
            if (ObjectUtils.isNotEmpty(groups)) {
                for (MainHomework.ListBean.GroupBean groupBean : groups) {
                    groupBean.setDate(list.get(i).getDate());
                    _sections.add(new MySection(groupBean));
                }
            }
        }
        return _sections;
    }

    /**
     * The popup and both dialogs are built once and reused; only the dialog text and confirm
     * action change per item.
     */
    private void initMenus() {
        subjectPopup = SubjectPickerPopup.create(this);
        subjectPopup.setData(subjectList).setOnSubjectPickListener(new SubjectPickerPopup.SubjectPickListener() {
            @Override
            public void onPick(int position, Entity data) {
                // A pick resets paging and requests the new subject's first page straight from the
                // presenter; the name stored here is what the dismiss listener writes to the
                // toolbar.
                pageIndex = 1;
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                subjectId = data.getType();
                subjectName = (String) data.getData();
                mPresenter.loadHomework(userInfo.getQid(), data.getType(), pageIndex, PAGE_SIZE);
            }
        });
        subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getToolBarManager().setCenterText(subjectName + "\uE623");
            }
        });

        deleteDialog = new CommonDialog(activity);
        deleteDialog.setTitle(getString(R.string.app_name));
        deleteDialog.setCancelable(false);
        // Only the cancel button is set here. The confirm button is set afresh in onItemChildClick
        // for each item, so it captures that item's group and position.
        deleteDialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        });

        menuPopup = BottomDialog.create(activity).setContentView(activity, R.layout.item_lamp_homework_menu)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(false).apply();
        // Both menu entries are handled in onClick.
        menuPopup.findViewById(R.id.tv_delete).setOnClickListener(this::onClick);
        menuPopup.findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);
    }

    /**
     * Re-enables pull-to-refresh and starts a refresh, which reaches onRefresh and reloads page 1.
     */
    private void refreshData(){
        refreshManager.setEnableRefresh(true);
        refreshManager.autoRefresh();
    }

    public static SubjectInfoActivity newInstance() {
        return new SubjectInfoActivity();
    }

    /**
     * 处理消息
     *
     * @param message
     */
    public void handleMessage(String message) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
            String messageType = jsonObject.getString("type");
            // The homework type must match exactly, while any type containing
            // "lamp-photograph-file" matches. The count or imgUrl value read is discarded, but if
            // that key is absent the getter throws, the catch below takes it, and no refresh
            // happens; malformed JSON ends the same way.
            if (messageType.equals("lamp-photograph-homework")) {
                jsonObject.getInt("count");
                refreshData();

            } else if (messageType.contains("lamp-photograph-file")) {
                jsonObject.getString("imgUrl");
                refreshData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a failed first-page load the list is cleared and load-more is disabled. A failed later
     * page keeps the pages already shown and steps the page number back.
     */
    @Override
    public void showError11() {

            refreshManager.finishAll();
            if (pageIndex > 1) {
                pageIndex--;
                return;
            }
            this.refreshManager.setEnableLoadMore(false);
            this.adapter.setNewData(null);
            emptyView.isShowEmptyView(true).showError().setImageResource(R.drawable.img_lamp_failed);


    }

    @Override
    public void initData() {
        // activity is the Context that initView, the dialogs and the adapter read.
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            subjectId = intent.getIntExtra(EXTRA_SUBJECT_ID, 0);
            subjectName = intent.getStringExtra(EXTRA_SUBJECT_NAME);
            subjectList = (List<Entity>) intent.getSerializableExtra(EXTRA_SUBJECT_LIST);
        }
        // The title is the subject name followed by a glyph character. Tapping it swaps in a
        // different glyph and opens the subject popup, and the popup's dismiss listener puts the
        // first glyph back.
        getToolBarManager().setCenterText(subjectName + "\uE623");
        getToolBarManager().getCenterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getToolBarManager().setCenterText(subjectName + "\uE64A");
                subjectPopup.show();
            }
        });
        // Runs after subjectList is read from the intent, since the picker popup is built from
        // that list.
        initMenus();
    }

    @Override
    public void initListener() {
//刷新Listener
        refreshManager.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView listRefreshView) {
                // The page number is raised before the request; showError11 lowers it again if the
                // request fails.
                pageIndex++;
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadHomework(userInfo.getQid(), subjectId, pageIndex, PAGE_SIZE);
            }

            @Override
            public void onRefresh(ListRefreshView listRefreshView) {
                // Refresh always starts from page 1, so showHomework replaces the list rather than
                // appending.
                pageIndex = 1;
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadHomework(userInfo.getQid(), subjectId, pageIndex, PAGE_SIZE);
            }
        });
        // Initial load; it goes through onRefresh.
        refreshManager.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columnCount));

        // The empty view is later attached to the adapter, and tapping it retries through a
        // refresh.
        emptyView = new EmptyView(activity, recyclerView);
        // Each cell gets 5 dp on its left and right; no vertical spacing is added.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 5f)));
        refreshManager = new RefreshListView(refreshLayout, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshManager.autoRefresh();
            }
        });
        setupAdapter();

    }


    /**
     * Gives every item equal left and right insets, so two neighbouring cells sit 2 × spacing
     * apart and each outer edge gets one spacing.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }


    @Override
    public void onDeleteSuccess(RespDxh respDxh) {
        BaseQuickAdapter adapter = this.adapter;
        // The deleted item is removed first, and then the remaining items are scanned for any with
        // the same date as selectedGroup.
        adapter.remove(deletePosition);

        boolean hasLeftPictures = false;
        List<MySection> mySections = adapter.getData();
        for (MySection section : mySections) {
            MainHomework.ListBean.GroupBean groupBean = null;
            if (section.isHeader) continue;
            groupBean = (MainHomework.ListBean.GroupBean) section.t;
            if (groupBean.getDate().equals(this.selectedGroup.getDate())) {
                hasLeftPictures = true;
                break;
            }
        }

        // When no item of that date is left, the day's header sat right before its first item and
        // is now at deletePosition - 1, so it is removed too. For example, in [A, g1, B, g3],
        // deleting g3 at position 3 leaves [A, g1, B]; no B item remains, so position 2 is
        // removed.
        if (!hasLeftPictures) {
            adapter.remove(this.deletePosition - 1);
        }

        // If that emptied the list, it shows the same no-homework state as an empty page and
        // disables paging.
        if (ObjectUtils.isEmpty2(adapter.getData())) {
            adapter.setNewData(null);
            this.refreshManager.setEnableLoadMore(false);
            this.emptyView.isShowEmptyView(true).showManager("暂无作业", R.drawable.img_lamp_no_data);
        }

        // Broadcasts the deletion as a "lamp_homework" event; onEventLamp skips the reload for
        // such an event while isDeleting is set.
        EventBusUtils.post(new Entity<>("lamp_homework", respDxh));
        ToastMgr.builder.show("删除成功");
    }

    @Override
    public void resetDeleting() {
        // Lets the next "lamp_homework" event reload the list again.
        isDeleting = false;
    }

    /**
     * Delete closes the bottom menu and opens the confirmation dialog, whose text and confirm
     * action onItemChildClick already set; cancel only closes the menu.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            if (deleteDialog != null) {
                menuPopup.dismiss();
                deleteDialog.show();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (menuPopup != null) {
                menuPopup.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus that delivers onEventLamp.
        EventBusUtils.unregister(this);
    }


    @Override
    public void onEventLamp(Entity<String> data) {
        // A "lamp_mes" event carries a JSON string for handleMessage. A "lamp_homework" event
        // reloads the list, unless a delete confirmed here is pending, in which case it only
        // clears that flag.
        if (ObjectUtils.isNotEmpty(data)) {
            String action = data.getInfo();

            if (action.equals("lamp_mes")) {
                String message = data.getData();
                handleMessage(message);
            }else if(action.equals("lamp_homework")) {
                if (!isDeleting) {
                    refreshData();
                } else {
                    isDeleting = false;
                }
            }
        }
    }

    @Override
    public void showHomework(MainHomework data) {
        // The refresh and load-more indicators are stopped on every outcome.
        refreshManager.finishAll();
        if (ObjectUtils.isNotEmpty(data)) {
            if (ObjectUtils.isNotEmpty(data.getList())) {
                // Page 1 replaces the list, and later pages are appended through appendSections.
                // In both cases load-more then follows the server's hasNextPage flag, so the last
                // page turns further loads off.
                if (this.pageIndex == 1) {
                    this.sections.clear();
                    this.adapter.setNewData(buildSections(data.getList()));
                } else {
                    this.adapter.addData(appendSections(data.getList()));
                }

                //判断是否有下一页
                if (data.isHasNextPage()) {
                    refreshManager.setEnableLoadMore(true);
                } else {
                    refreshManager.setEnableLoadMore(false);
                }
            } else {
                // An empty list on any page, a later one included, clears what is shown and
                // displays the no-homework message.
                this.adapter.setNewData(null);
                this.refreshManager.setEnableLoadMore(false);
                this.emptyView.isShowEmptyView(true).showManager("暂无作业", R.drawable.img_lamp_no_data);
            }
        } else {
            // A null body also clears the list, but it sets only the no-data image, without the
            // message text.
            this.adapter.setNewData(null);
            this.refreshManager.setEnableLoadMore(false);
            this.emptyView.isShowEmptyView(true).setImageResource(R.drawable.img_lamp_no_data);
        }
    }

    public void setupAdapter() {
        if (adapter == null) {
            // Items and headers share one layout, and convert and convertHead each hide the part
            // the other uses. The adapter is given the sections list itself.
            adapter = new MainHomeworkAdapter(R.layout.item_lamp_homework, R.layout.item_lamp_homework, sections);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);


            // Tapping a picture item opens its homework detail with the group's number and
            // subject; taps on headers do nothing.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    MySection mySection = (MySection) quickAdapter.getItem(position);
                    if (!mySection.isHeader) {
                        MainHomework.ListBean.GroupBean groupBean = (MainHomework.ListBean.GroupBean) mySection.t;
                        HomeworkInfoActivity.startWithSubject(activity, groupBean.getNumber(), groupBean.getSubject());
                    }
                }
            });

            // convert registers only tv_menu for child clicks, so this runs for an item's menu
            // button. It anchors the bottom menu to that button, remembers the group, and prepares
            // the dialog text and confirm action before the user picks Delete.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter quickAdapter, View view, int position) {
                    MySection mySection = (MySection) quickAdapter.getItem(position);
                    if (ObjectUtils.isNotEmpty(mySection) && !mySection.isHeader) {
                        TextView menuView = view.findViewById(R.id.tv_menu);
                        if (menuPopup != null) {
                            menuPopup.showAtAnchorView(menuView, 0, 1, 0, 0);
                        }

                        final MainHomework.ListBean.GroupBean group = (MainHomework.ListBean.GroupBean) mySection.t;
                        selectedGroup = group;
                        // A single picture gets a plain prompt; otherwise the prompt names the
                        // count, for example 3.
                        if (group.getCount() == 1) {
                            deleteDialog.setContent("确定要删除本次作业吗? 删除后无法撤销");
                        } else {
                            deleteDialog.setContent("确定要将本次" + group.getCount() + "张作业全部删除吗? 删除后无法撤销");
                        }
                        deleteDialog.setLeftButton("确认删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Position and group come from this item at confirm time.
                                // deleteHomework is sent 0 as its first argument and the group's
                                // number as its second.
                                deletePosition = position;
                                isDeleting = true;
                                mPresenter.deleteHomework(0L, group.getNumber());
                                deleteDialog.dismissDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Binds sections to cells: picture items show a thumbnail, a subject badge and a
     * time-and-count line, and header cells show a date.
     */
    public class MainHomeworkAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

        private int screenWidth;
        private int itemWidth;
        private int itemHeight;

        public MainHomeworkAdapter(int layoutResId, int sectionHeadResId, @Nullable List<MySection> data) {
            super(layoutResId, sectionHeadResId, data);
            screenWidth = ScreenUtils.getScreenWidth(activity);
            // Cells use only the derived height: width = (screen − 3 margins) / 2, and height is
            // 3/4 of that. For example, a 1080 px screen with a 48 px margin gives (1080 − 144) /
            // 2 = 468, so the height is 351.
            itemWidth = (screenWidth - getHorizontalMargin() * 3) / 2;
            itemHeight = itemWidth * 3 / 4;
        }

        @Override
        protected void convert(BaseViewHolder helper, final MySection item) {
            // Item cells hide the header's date line.
            helper.setGone(R.id.tv_home_date, false);
            MainHomework.ListBean.GroupBean listBean = (MainHomework.ListBean.GroupBean) item.t;

            ImageView imageView = helper.getView(R.id.iv_pic);
            ViewGroup.LayoutParams lp0 = imageView.getLayoutParams();
            lp0.height = itemHeight;
            imageView.setLayoutParams(lp0);

            String url = ImageUrlUtils.getThumbnailUrl(listBean.getThumbnail(), 50);
            ImageLoaderUitls.displayImage(url, imageView);

            TextView textView = helper.getView(R.id.tv_subject);
            // A subject value of 99 or a missing subject name hides the badge. Otherwise the badge
            // shows the name's first character on a background with 4 dp corners, in the subject
            // colour or #41b3fc when none is given.
            if (listBean.getSubject() != 99) {
                if (ObjectUtils.isNotEmpty(listBean.getSubjectName())) {
                    textView.setVisibility(View.VISIBLE);
                    Drawable drawable = new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dp2px(activity, 4f))
                            .setSolidColor(Color.parseColor(ObjectUtils.isNotEmpty(listBean.getSubjectColor()) ? listBean.getSubjectColor() : "#41b3fc")).build();
                    textView.setText(listBean.getSubjectName().substring(0, 1));
                    textView.setBackground(drawable);
                } else {
                    textView.setVisibility(View.GONE);
                }

            } else {
                textView.setVisibility(View.GONE);
            }

            SpanHelper.of(listBean.getCreateTime())
                    .append(" · 共").append("" + listBean.getCount()).foregroundColor(Color.BLACK).append("张")
                    .into((TextView) helper.getView(R.id.tv_sub_home_date));

            // Registers tv_menu for the child-click listener set in setupAdapter.
            helper.addOnClickListener(R.id.tv_menu);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySection item) {
            // Header cells hide the picture block and show only the date.
            helper.setGone(R.id.view_pic_info, false);
            helper.setText(R.id.tv_home_date, item.header);
        }

        /**
         * Margin in pixels from the activity_horizontal_margin dimension, read on each call.
         */
        public int getHorizontalMargin() {
            return getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv_refresh;
    }
}
