package com.prinotix.turn.book.index.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.an.zxing.CaptureActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.data.BookIndexCache;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.SummerBookGrade;
import com.prinotix.data.event.EventGrade;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookBottomTabAdapter;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.ui.favorite.FavoriteActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.PreviewButtonController;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mPresenter, used throughout, comes from the base class; every presenter reply touches
 * loadHelper, the adapter or the hint views, so initView must have run before one arrives.
 */
public class BookIndexFragment extends BaseMVPFrameFragment<IndexPresenterImpl, IndexModelImpl> implements BookIndexContract.IndexView {

    /**
     * Only RECENT is used, as the initial currentTab; its ordinal 0 matches none of the codes 256
     * to 261 that handleLoadState and the filter listener test, so handleLoadState does nothing
     * with it until the arguments, setCurrentTab or a tab tap supply a real code.
     */
    public enum BookTab {
        RECENT, ALL, SHOP
    }

    /**
     * Values held by FetchState; 0 matches none of them, so after a reset to 0 the next switchTo*
     * call always reports a change. The load listener maps STATE_FAVORITE to purchased books,
     * STATE_SUBJECT to collected books and STATE_GRADE to the auxiliary catalogue.
     */
    private static final int STATE_RECENT = 1;
    private static final int STATE_CLASSIFY = 2;
    private static final int STATE_TEACHER = 3;
    private static final int STATE_FAVORITE = 4;
    private static final int STATE_SUBJECT = 5;
    private static final int STATE_GRADE = 6;
    /**
     * Request code for the barcode scan started from the toolbar button and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_SCAN_CODE = 2048;

    private Activity activity;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RefreshListView loadHelper;
    private TabLayout tabLayout;
    /**
     * Decides which source the refresh and load-more listeners query; created in initView, and
     * also in setCurrentTab if that runs first.
     */
    private FetchState fetchState;
    /**
     * Filter catalogues last returned by the presenter; the find* helpers look up ids in them, and
     * a null classifyData makes the All tab request it before anything else.
     */
    private BookClassifyBean classifyData;
    private BookTeacherBean teacherData;
    private BookTeacherBean secondTeacherData;
    private PopItemChoseView popChoose;
    private LinearLayout bookHintLayout;
    private ImageView bookHintIcon;
    private TextView noDataText;
    private TextView titleText;
    private PreviewButtonController scrollFadeHelper;
    private TextView floatButton;
    private BookIndexGridAdaper gridAdapter;
    private PopItemData popItemData;
    /**
     * Page size sent with every paged request; pageIndex starts at 1, goes back to 1 on refresh or
     * a filter change, and is incremented by load-more.
     */
    private static final int PAGE_SIZE = 12;
    /**
     * Display names of the current filter choices, taken from the filter bar titles; they are
     * turned into ids only when a request is built.
     */
    private String regionName = "";
    private String gradeName = "";
    private String subjectName = "";
    private String editionName = "";
    private int pageIndex = 1;
    private BookBottomTabAdapter bottomTabAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<BookIndexBook.ListBean> bookList = new ArrayList<>();
    /**
     * Holds a tab code from 256 to 261 once set; handleLoadState shows what each code loads.
     */
    private int currentTab = BookTab.RECENT.ordinal();
    /**
     * While true, onResume re-runs setCurrentTab; it turns false only after setCurrentTab is given
     * code 260.
     */
    private boolean reloadOnResume = true;
    private boolean searchPending = false;
    /**
     * Whether tapping the empty hint retries the load; cleared when a first page comes back empty
     * or local books are null, and set again after a load error.
     */
    private boolean loadable = true;
    /**
     * In edit mode, item taps do nothing and child taps delete the book from the local cache.
     */
    private boolean editMode = false;

    /**
     * Adds padding around each grid cell. With the values from initView, 7dp on each side gives
     * 14dp between neighbouring columns. 15dp below every cell, plus 15dp above the first row,
     * gives even 15dp row gaps and the same margin at the top.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int verticalSpacing;
        private int horizontalSpacing;

        public GridSpacingDecoration(int spanSize, int spanSpacing) {
            this.horizontalSpacing = spanSize;
            this.verticalSpacing = spanSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Positions 0 to 2 form the first row because the grid has three spans; if later rows
            // also got a top offset, the gap between rows would double to 30dp.
            if (position <= 2) {
                //设置第一行item的top值
                outRect.top = verticalSpacing;
            } else {
                outRect.top = 0;
            }
            //设置水平方向的Item之间的间隔
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            //设置垂直方向的间隔
            outRect.bottom = verticalSpacing;
        }
    }

    /**
     * Tab positions come from the tag set in initView and follow tabTitles: 0 recent, 1 all books,
     * 2 purchased. Each case stores the matching code with setTabOnly rather than setCurrentTab,
     * so it loads through its own branch here and not through handleLoadState.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            switch (position) {
                case 0:
                    setTabOnly(258);
                    popChoose.setVisibility(View.GONE);
                    // Recent books load only when the state actually changes, so tapping the same
                    // tab again does nothing.
                    if (fetchState.switchToRecent()) {//最近阅读
                        mPresenter.loadLocalBooks();
                    }
                    break;
                case 1:
                    setTabOnly(256);
                    popChoose.setVisibility(View.VISIBLE);
                    // Without the filter data it is asked for first, as case 256 does; showClassify
                    // then puts the catalogue's filters back and loads the books.
                    if (classifyData == null) {
                        mPresenter.loadClassify();
                    } else if (fetchState.getState() != STATE_CLASSIFY) {//全部书籍检索
                        showClassify(classifyData);
                    }
                    break;
                case 2:
                    setTabOnly(259);
                    popChoose.setVisibility(View.VISIBLE);
                    // pageIndex must go back to 1 here because load-more on another source may
                    // have advanced it.
                    if (fetchState.switchToFavorite()) {//已购书籍
                        pageIndex = 1;
                        mPresenter.loadPurchaseBooks(PAGE_SIZE, pageIndex);
                    }
                    break;
            }
        }
    };

    @Override
    public void initLoad() {
    }

    /**
     * Adds a toolbar button that opens the barcode scanner for a result; the returned code is
     * handled in onActivityResult.
     */
    private void addScanButton() {
        TextView mTVScan = getToolBarManager()
                .createItemTextView("",
                        R.drawable.sel_btn_toolbar_text);
        ViewHelper.setDrawable(activity,mTVScan,R.drawable.bar_code,30,30);
        mTVScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CaptureActivity.class);
                intent.putExtra("QRCODE_KEY_SCAN_TYPE", 1);
                intent.putExtra("QRCODE_KEY_TITLE", "条码找书");
                intent.putExtra("QRCODE_KEY_SCAN_HINT", "请对准书籍背面的条形码扫描");
                startActivityForResult(intent, REQUEST_SCAN_CODE);
            }
        });
        getToolBarManager().addRightItem(mTVScan);
    }

    /**
     * Linear search by display name; returns -1 when the catalogue is null or no region has that
     * name.
     */
    private int findRegionId(BookClassifyBean bookClassifyBean, String areaName) {
        if (bookClassifyBean != null) {
            List<BookClassifyBean.RegionListBean> regionList = bookClassifyBean.getRegionList();
            for (BookClassifyBean.RegionListBean regionListBean : regionList) {
                if (regionListBean.getRegionName().equals(areaName)) {
                    return regionListBean.getRegion();
                }
            }
        }
        return -1;
    }

    /**
     * Searches the editions of every region and returns the first match by name, so an edition
     * name shared by two regions resolves to the one in the earlier region; -1 when nothing
     * matches.
     */
    private int findEditionId(BookClassifyBean bookClassifyBean, String editionName) {
        if (bookClassifyBean != null) {
            List<BookClassifyBean.RegionListBean> regionList = bookClassifyBean.getRegionList();
            for (BookClassifyBean.RegionListBean regionListBean : regionList) {
                for (BookClassifyBean.RegionListBean.EditionListBean editionListBean : regionListBean.getEditionList()) {
                    if (editionListBean.getEditionName().equals(editionName)) {
                        return editionListBean.getEdition();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Unlike the catalogue lookups, a miss here does not return a code. The first edition is taken
     * instead and editionName is overwritten with its name, so later requests use it too. With
     * null data the name falls back to the placeholder label and -1 is returned. A miss assumes
     * the list has at least one entry.
     */
    private int findTeacherEditionId(BookTeacherBean bookClassifyBean, String editionName) {
        if (bookClassifyBean != null) {
            List<BookTeacherBean.EditionListBean> editionList = bookClassifyBean.getEditionList();
            for (BookTeacherBean.EditionListBean editionListBean : editionList) {
                if (editionListBean.getEditionName().equals(editionName)) {
                    return editionListBean.getEdition();
                }
            }
            this.editionName = bookClassifyBean.getEditionList().get(0).getEditionName();
            return bookClassifyBean.getEditionList().get(0).getEdition();
        }
        this.editionName = "版本";
        return -1;
    }

    /**
     * Falls back to 1 on a null catalogue or an unknown name, unlike the region and edition
     * lookups, which fall back to -1.
     */
    private int findGradeId(BookClassifyBean bookClassifyBean, String gradeName) {
        if (bookClassifyBean != null) {
            List<BookClassifyBean.GradeListBean> gradeList = bookClassifyBean.getGradeList();
            for (BookClassifyBean.GradeListBean gradeListBean : gradeList) {
                if (gradeListBean.getGradeName().equals(gradeName)) {
                    return gradeListBean.getGrade();
                }
            }
        }
        return 1;
    }

    /**
     * Same fallback as findTeacherEditionId: a miss selects the first grade and writes its name
     * into gradeName, and null data sets the placeholder and gives -1.
     */
    private int findTeacherGradeId(BookTeacherBean bookClassifyBean, String gradeName) {
        if (bookClassifyBean != null) {
            List<BookTeacherBean.GradeListBean> gradeList = bookClassifyBean.getGradeList();
            for (BookTeacherBean.GradeListBean gradeListBean : gradeList) {
                if (gradeListBean.getGradeName().equals(gradeName)) {
                    return gradeListBean.getGrade();
                }
            }
            this.gradeName = bookClassifyBean.getGradeList().get(0).getGradeName();
            return bookClassifyBean.getGradeList().get(0).getGrade();
        }
        this.gradeName = "年级";
        return -1;
    }

    /**
     * Falls back to 0 on a null catalogue or an unknown name.
     */
    private int findSubjectId(BookClassifyBean bookClassifyBean, String subjectName) {
        if (bookClassifyBean != null) {
            List<BookClassifyBean.SubjectListBean> subjectList = bookClassifyBean.getSubjectList();
            for (BookClassifyBean.SubjectListBean subjectListBean : subjectList) {
                if (subjectListBean.getSubjectName().equals(subjectName)) {
                    return subjectListBean.getSubject();
                }
            }
        }
        return 0;
    }

    /**
     * A miss selects the first subject and writes its name into subjectName; null data sets the
     * placeholder and gives -1.
     */
    private int findTeacherSubjectId(BookTeacherBean bookClassifyBean, String subjectName) {
        if (bookClassifyBean != null) {
            List<BookTeacherBean.SubjectListBean> subjectList = bookClassifyBean.getSubjectList();
            for (BookTeacherBean.SubjectListBean subjectListBean : subjectList) {
                if (subjectListBean.getSubjectName().equals(subjectName)) {
                    return subjectListBean.getSubject();
                }
            }
            this.subjectName = bookClassifyBean.getSubjectList().get(0).getSubjectName();
            return bookClassifyBean.getSubjectList().get(0).getSubject();
        }
        this.subjectName = "科目";
        return -1;
    }

    /**
     * Creates the adapter and its two click handlers once; later calls keep the existing adapter,
     * so the listeners are not registered twice.
     */
    private void initAdapter() {
        if (gridAdapter == null) {
            gridAdapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, activity);
            recyclerView.setAdapter(gridAdapter);

            gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Outside edit mode, a tap opens the page chooser for that book; the position
                    // is checked against the adapter first.
                    if (!editMode) {
                        if (gridAdapter == null || gridAdapter.getItem(position) == null) {
                            return;
                        }

                        BookIndexBook.ListBean item = gridAdapter.getItem(position);
                        if (item != null) {
                            BookChosePageActivity.startByBook(activity, item);
                        }
                    }
                }
            });

            gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Deletion works on the local book cache: after the item is removed, the
                    // cached list is read back and replaces the adapter data, whatever the grid
                    // was showing before.
                    if (editMode) {
                        BookIndexBook.ListBean item = gridAdapter.getItem(position);
                        CacheManager.getInstance().getBookIndexCache().removeBook(item);
                        BookIndexBook bookIndexBook = CacheManager.getInstance().getBookIndexCache().getBooks();
                        gridAdapter.setNewData(bookIndexBook.getList());
                        // Only a FavoriteActivity host gets its edit toolbar item and empty hint
                        // updated; an empty list hides the edit item and shows the no-books hint.
                        if (activity instanceof FavoriteActivity) {
                            FavoriteActivity mActivity = (FavoriteActivity) activity;
                            TextView mTVEdit = mActivity.getEditItem();
                            if (bookIndexBook.getList().isEmpty()) {
                                mActivity.setEditMode(true);
                                showEmptyHint(true, getString(R.string.browse_book_no));
                                mTVEdit.setVisibility(View.GONE);
                            } else {
                                mTVEdit.setVisibility(View.VISIBLE);
                                showEmptyHint(false, "");
                            }
                        }
                        ToastMgr.builder.show("已删除");
                    }
                }
            });
        }
    }

    /**
     * Cancels any request still running in the presenter, then asks loadHelper to refresh; the
     * listener from initListener is where a refresh reloads page 1 for the current fetch state.
     */
    private void refreshList() {
        mPresenter.cancelSubscription();
        loadHelper.autoRefresh();
    }

    /**
     * Builds the auxiliary request from secondTeacherData; each lookup can rewrite its name field
     * on a miss, so gradeName, subjectName and editionName may change before the request is sent.
     */
    private void loadSecondTeacherBooks() {
        mPresenter.loadAuxiliaryBooks(findTeacherGradeId(secondTeacherData, gradeName),
                findTeacherSubjectId(secondTeacherData, subjectName),
                findTeacherEditionId(secondTeacherData, editionName),
                -1, PAGE_SIZE, pageIndex);
    }

    /**
     * Region, grade, subject and edition ids come from classifyData; here pageIndex comes before
     * PAGE_SIZE, the reverse of the teacher and auxiliary requests.
     */
    private void loadClassifyBooks() {
        mPresenter.loadCatalogBooks(findRegionId(classifyData, regionName),
                findGradeId(classifyData, gradeName),
                findSubjectId(classifyData, subjectName),
                findEditionId(classifyData, editionName),
                pageIndex,
                PAGE_SIZE);
    }

    private void loadTeacherBooks() {
        mPresenter.loadTeacherBooks(findTeacherGradeId(teacherData, gradeName),
                findTeacherSubjectId(teacherData, subjectName),
                findTeacherEditionId(teacherData, editionName),
                -1, PAGE_SIZE, pageIndex);
    }

    /**
     * Shows either the refresh layout or the hint layout, never both; the hint text is written
     * only when showing, so hiding keeps the last text.
     */
    private void showEmptyHint(boolean show, String hint) {
        bookHintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            noDataText.setText(hint);
        }
        refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    // Each switchTo* call stores the new state and reports whether it differs from the previous one
    private static class FetchState {
        /**
         * 0 until the first switch, and again whenever the fragment resets it to force a reload;
         * the outer class writes this field directly.
         */
        private int state = 0;
        private boolean changed;

        public boolean switchToClassify() {
            changed = state != STATE_CLASSIFY;
            state = STATE_CLASSIFY;
            return changed;
        }

        public boolean switchToGrade() {
            changed = state != STATE_GRADE;
            state = STATE_GRADE;
            return changed;
        }

        public boolean switchToSubject() {
            changed = state != STATE_SUBJECT;
            state = STATE_SUBJECT;
            return changed;
        }

        public void clearChanged() {
            changed = false;
        }

        public boolean switchToFavorite() {
            changed = state != STATE_FAVORITE;
            state = STATE_FAVORITE;
            return changed;
        }

        public boolean switchToRecent() {
            changed = state != STATE_RECENT;
            state = STATE_RECENT;
            return changed;
        }

        public boolean switchToTeacher() {
            changed = state != STATE_TEACHER;
            state = STATE_TEACHER;
            return changed;
        }

        public void markChanged() {
            changed = true;
        }

        public int getState() {
            return state;
        }

        public boolean isChanged() {
            return changed;
        }

        public boolean isRecent() {
            return state == STATE_RECENT;
        }
    }

    /**
     * Starts loading for the current tab code. Codes 256, 257 and 261 ask for their filter data,
     * and the reply's show*Classify method moves FetchState and refreshes. Codes 258, 259 and 260
     * switch FetchState themselves and refresh only if the state changed, which is why callers set
     * state to 0 first when they want a forced reload. Any other code, such as the initial 0, does
     * nothing.
     */
    private void handleLoadState() {
        switch (currentTab) {
            case 256:
                mPresenter.loadClassify();
                if (popChoose != null) {
                    popChoose.setVisibility(View.VISIBLE);
                }
                break;
            case 257:
                if (mPresenter != null && popChoose != null) {
                    mPresenter.loadTeacherClassify(-1);
                    popChoose.setVisibility(View.VISIBLE);
                }
                break;
            case 258:
                if (popChoose != null) {
                    popChoose.setVisibility(View.GONE);
                }
                if (fetchState.switchToRecent()) {//最近阅读
                    refreshList();
                }
                break;
            case 259:
                if (popChoose != null) {
                    popChoose.setVisibility(View.GONE);
                }
                if (fetchState.switchToFavorite()) {
                    refreshList();
                }
                break;
            case 260:
                if (popChoose != null) {
                    popChoose.setVisibility(View.GONE);
                }
                if (fetchState.switchToSubject()) {
                    refreshList();
                }
                break;
            case 261:
                if (mPresenter != null && popChoose != null) {
                    mPresenter.loadAuxiliaryClassify(-1);
                    popChoose.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Only stops the spinners; the list and empty hint keep their previous state, unlike
     * onLoadError.
     */
    @Override
    public void onDataError() {
        loadHelper.finishRefresh();
        loadHelper.finishLoadMore();
    }

    @Override
    public void showAuxiliaryBooks(BookIndexBook bookIndexBook) {
        handleBookList(bookIndexBook, getString(R.string.no_book));
    }

    /**
     * Binds views, sets up the three-column grid and the tab views, and wires the hint retry and
     * the filter listener. tabTitles must already be filled, which onCreate does.
     */
    @Override
    public void initView() {
        View rootView = getContentView();

        // Replaces any FetchState made earlier by setCurrentTab, so the state starts at 0 here.
        fetchState = new FetchState();

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.listview);
        // The refresh and load-more callbacks for this helper are set in initListener.
        loadHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        popChoose = rootView.findViewById(R.id.pop_choose);
        titleText = rootView.findViewById(R.id.text_title);
        bookHintLayout = rootView.findViewById(R.id.lin_book_hint);
        bookHintIcon = rootView.findViewById(R.id.iv_book_hint);
        noDataText = rootView.findViewById(R.id.tv_no_data);

        floatButton = rootView.findViewById(R.id.btn_float);

        // Three spans, which GridSpacingDecoration relies on when it treats positions 0 to 2 as
        // the first row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        // 7dp of horizontal and 15dp of vertical padding, converted to pixels for the screen
        // density.
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dipToPx(activity, 7), DensityUtils.dipToPx(activity, 15)));
        recyclerView.setLayoutManager(gridLayoutManager);
        initAdapter();

        tabLayout = rootView.findViewById(R.id.tb_book_tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        bottomTabAdapter = new BookBottomTabAdapter(activity, null, tabTitles);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The click listener goes on the parent of the custom view, and its tag carries the
            // position that tabClickListener reads.
            tab.setCustomView(bottomTabAdapter.createTabView(i));
            if (tab.getCustomView() != null) {
                View item = (View) tab.getCustomView().getParent();
                item.setTag(Integer.valueOf(i));
                item.setOnClickListener(tabClickListener);
            }
        }

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        scrollFadeHelper = PreviewButtonController.create(activity, floatButton);

        // Dims the floating button to 30% while the list is dragged and restores it on release or
        // cancel; returning false leaves the touch to the RecyclerView, so scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollFadeHelper.setAlpha(0.3f);
                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrollFadeHelper.setAlpha(1.0f);
                }
                return false;
            }
        });

        bookHintLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the hint: the state is reset to 0 so the switchTo* checks in
                // handleLoadState report a change and the load runs even for the same source.
                if (loadable) {
                    fetchState.state = 0;
                    handleLoadState();
                }
            }
        });

        popChoose.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String content, int position) {
                // Any filter choice restarts at page 1 and marks the state changed before the
                // refresh.
                pageIndex = 1;
                fetchState.markChanged();
                // position is the column in the filter bar: for code 256 the columns are region,
                // grade, subject and edition; for 257 and 261 they are grade, subject and edition.
                if (currentTab == 256) {
                    switch (position) {
                        case 0:
                            regionName = content;
                            // A region change does four things. It clears the current filter items
                            // and stores the region id. It stores an edition looked up by an empty
                            // name, which gives -1 unless an edition has that name. Then it
                            // rebuilds the bar from classifyData.
                            popItemData.getFilterItems().clear();
                            CacheManager.getInstance().getBookIndexCache().setLastArea(findRegionId(classifyData, content));
                            CacheManager.getInstance().getBookIndexCache().setLastEdition(findEditionId(classifyData, ""));
                            popItemData = ClassifyFilterBuilder.buildBookClassifyFilter(classifyData);
                            popChoose.setData(popItemData);//数据更新
                            // Index 3 is the edition column, read after setData so it is the
                            // rebuilt bar's title.
                            editionName = popChoose.getTitleList().get(3); //切换地区时版本重置
                            break;
                        case 1:
                            gradeName = content;
                            CacheManager.getInstance().getBookIndexCache().setLastGrade(findGradeId(classifyData, content));
                            break;
                        case 2:
                            subjectName = content;
                            CacheManager.getInstance().getBookIndexCache().setLastSubject(findSubjectId(classifyData, content));
                            break;
                        case 3:
                            editionName = content;
                            CacheManager.getInstance().getBookIndexCache().setLastEdition(findEditionId(classifyData, content));
                            break;

                    }
                } else if ((currentTab == 257)) {
                    switch (position) {
                        case 0:
                            gradeName = content;
                            CacheManager.getInstance().getBookIndexCache().setLastGrade(findTeacherGradeId(teacherData, content));
                            break;
                        case 1:
                            subjectName = content;
                            CacheManager.getInstance().getBookIndexCache().setLastSubject(findTeacherSubjectId(teacherData, content));
                            break;
                        case 2:
                            editionName = content;
                            CacheManager.getInstance().getBookIndexCache().setLastEdition(findTeacherEditionId(teacherData, content));
                            break;
                    }
                } else if ((currentTab == 261)) {
                    switch (position) {
                        case 0:
                            gradeName = content;
                            CacheManager.getInstance().getBookIndexCache().setAuxiliaryGrade(findTeacherGradeId(secondTeacherData, content));
                            break;
                        case 1:
                            subjectName = content;
                            CacheManager.getInstance().getBookIndexCache().setAuxiliarySubject(findTeacherSubjectId(secondTeacherData, content));
                            break;
                        case 2:
                            editionName = content;
                            CacheManager.getInstance().getBookIndexCache().setAuxiliaryEdition(findTeacherEditionId(secondTeacherData, content));
                            break;
                    }
                }
                // Runs for every tab code; for codes with no case above, only the page reset and
                // the refresh apply.
                refreshList();
            }
        });
    }

    @Override
    public void initListener() {
        loadHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView mRefreshListView) {
                // Load-more pages through the same source as the current state, with pageIndex
                // advanced before the request, so the first load-more asks for page 2.
                // STATE_RECENT has no case because showLocalBooks switches load-more off once the
                // local list is shown.
                pageIndex++;
                switch (fetchState.getState()) {
                    case STATE_CLASSIFY:
                        loadClassifyBooks();
                        break;
                    case STATE_TEACHER:
                        loadTeacherBooks();
                        break;
                    case STATE_FAVORITE:
                        mPresenter.loadPurchaseBooks(PAGE_SIZE, pageIndex);
                        break;
                    case STATE_SUBJECT:
                        mPresenter.loadCollectBooks(PAGE_SIZE, pageIndex);
                        break;
                    case STATE_GRADE:
                        loadSecondTeacherBooks();
                        break;
                }
            }

            @Override
            public void onRefresh(ListRefreshView mRefreshListView) {
                // A refresh always restarts at page 1; for STATE_RECENT the whole local list is
                // reloaded. State 0 has no case, so a refresh before any switch loads nothing.
                pageIndex = 1;
                fetchState.markChanged();
                switch (fetchState.getState()) {
                    case STATE_CLASSIFY:
                        loadClassifyBooks();
                        break;
                    case STATE_TEACHER:
                        loadTeacherBooks();
                        break;
                    case STATE_FAVORITE:
                        mPresenter.loadPurchaseBooks(PAGE_SIZE, pageIndex);
                        break;
                    case STATE_SUBJECT:
                        mPresenter.loadCollectBooks(PAGE_SIZE, pageIndex);
                        break;
                    case STATE_GRADE:
                        loadSecondTeacherBooks();
                        break;
                    case STATE_RECENT:
                        mPresenter.loadLocalBooks();
                        break;
                }
            }
        });
    }

    @Override
    public void showCollectBooks(BookIndexBook bookIndexBook) {
        handleBookList(bookIndexBook, getString(R.string.no_book));
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // May run before initView, so FetchState is created here if needed; if initView runs
        // afterwards it replaces this one.
        if (fetchState == null) {
            fetchState = new FetchState();
        }
        // Buy status is only ever switched on here, never off, and only when the adapter already
        // exists.
        if (this.currentTab == 260 && gridAdapter != null) {//显示购买状态
            gridAdapter.setBuyStatusVisible(true);
        }
        // While reloadOnResume is true, the state is reset and the tab loaded. Code 260 turns the
        // flag off, so later onResume calls skip this reload.
        if (reloadOnResume) {
            fetchState.state = 0;
            handleLoadState();
            if (currentTab == 260) {
                reloadOnResume = false;
            }
        }
    }

    /**
     * Stores the code without loading anything; the tab click handler does its own loading.
     */
    public void setTabOnly(int currentTab) {
        this.currentTab = currentTab;
    }

    public void setSearchPending(boolean searchPending) {
        this.searchPending = searchPending;
    }

    @Override
    public void showCatalogBooks(BookIndexBook bookIndexBook) {
        handleBookList(bookIndexBook, getString(R.string.no_book));
    }

    /**
     * Chooses the empty-hint icon and text by membership before handing the list on, and passes
     * that same text as the hint, so handleBookList writes back what was set here.
     */
    @Override
    public void showPurchaseBooks(BookIndexBook bookIndexBook) {
        if (DataAccessDao.getInstance().isVip()) {  //会员
            bookHintIcon.setBackgroundResource(R.drawable.ic_vip_book_hint);
            noDataText.setText(R.string.dxh_vip_book_hint);
        } else {  //非会员
            bookHintIcon.setBackgroundResource(R.drawable.img_empty_hint);
            noDataText.setText(R.string.dxh_book_hint);
        }
        handleBookList(bookIndexBook, noDataText.getText().toString());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this fragment's scan request with RESULT_OK is handled. The whole string must be
        // digits, so "12345" opens BookScanActivity, while a payload containing letters shows a
        // toast.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("bc_qrcode");
            Pattern pattern = Pattern.compile("\\d+");
            if (pattern.matcher(result).matches()) {
                Intent intent = new Intent(activity, BookScanActivity.class);
                intent.putExtra("KEY_BAR_CODE", result);
                startActivity(intent);
            } else {
                ToastMgr.builder.show("请扫描条形码");
            }
        }
    }

    /**
     * Handles the back button id: it calls onBackPressed, hides the soft keyboard and finishes the
     * activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                UIUtils.hideSoftInput(activity);
                activity.finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here for every later view, adapter and intent call.
        activity = getActivity();
        if (getArguments() != null) {
            // The starting tab code is read from the arguments under the key as named, keeping 0
            // when absent.
            currentTab = getArguments().getInt("BookMainIndexActivity", currentTab);
        }
        // The order of these titles fixes the tab positions read by tabClickListener: 0 recent, 1
        // all books, 2 purchased.
        tabTitles.add("最近浏览");
        tabTitles.add("全部书籍");
        tabTitles.add("已购");
        // Registration lasts from onCreate to onDestroy, which is longer than the view's lifetime,
        // so events can arrive while views are not bound.
        EventBusUtils.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.frg_book_index, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGrade eventGrade) {
        if (!TextUtils.isEmpty(eventGrade.gradeName) && !eventGrade.gradeName.equals(gradeName)) {
            gradeName = eventGrade.gradeName;
            tabLayout.getTabAt(0).select();
            if (fetchState.switchToRecent()) {//最近阅读
                refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBookUpdate(BookIndexBook.ListBean bean) {
        if (currentTab == 260 || currentTab == 259) {
            fetchState.state = 0;
            handleLoadState();
        }

        if (bean != null && gridAdapter != null && gridAdapter.getData() != null) {
            List<BookIndexBook.ListBean> data = gridAdapter.getData();
            if (data != null) {
                for (BookIndexBook.ListBean b : data) {
                    if (b.getId() == bean.getId()) {//同一本书
                        if (b.getColStatus() != bean.getColStatus() || b.getBuyStatus() != bean.getBuyStatus()) {
                            b.setColStatus(bean.getColStatus());
                            b.setBuyStatus(bean.getBuyStatus());
                            gridAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            setCurrentTab(currentTab);
        }

        // While the recent source is active, the local list is refreshed on every resume;
        // switchToRecent leaves the state as it is here, and its result is ignored. When
        // reloadOnResume is also true, setCurrentTab may already have started a refresh, and
        // refreshList cancels the running request before starting again.
        if (fetchState != null && fetchState.isRecent() && gridAdapter != null) {
            fetchState.switchToRecent();
            fetchState.markChanged();
            refreshList();
        }

        if (scrollFadeHelper != null) {
            scrollFadeHelper.disable();
        }
    }

    @Override
    public void showSummerBookGrade(SummerBookGrade summerBookGrade) {
        List<String> gradeList = new ArrayList<>();
        for (SummerBookGrade.ListBean listBean : summerBookGrade.getList()) {
            gradeList.add(listBean.getName());
        }
    }

    /**
     * Re-runs the current tab's load without resetting FetchState. Codes 258 to 260 reload only if
     * the state differs, while 256, 257 and 261 request their filters again.
     */
    @Override
    public void showBooksByIdsResult(HttpResult buyBooksResult) {
        handleLoadState();
    }

    /**
     * The local list arrives in one piece, so load-more is switched off once it is shown. An empty
     * list shows the hint but keeps retry on, while a null result turns retry off. When the list
     * is empty the adapter keeps its old items, hidden behind the hint.
     */
    @Override
    public void showLocalBooks(BookIndexBook bookIndexBook) {
        loadHelper.finishRefresh();
        loadHelper.finishLoadMore();

        if (bookIndexBook != null) {
            if (!bookIndexBook.getList().isEmpty()) {
                showEmptyHint(false, "");
                gridAdapter.setNewData(bookIndexBook.getList());
                loadHelper.setEnableLoadMore(false);
            } else {
                showEmptyHint(true, getString(R.string.browse_book_no));
            }
        } else {
            loadable = false;
            showEmptyHint(true, getString(R.string.browse_book_no));
        }
    }

    @Override
    public void showTeacherBooks(BookIndexBook bookIndexBook) {
        handleBookList(bookIndexBook, getString(R.string.no_book));
    }

    @Override
    public void onLoadCancelled() {
        loadHelper.finishRefresh();
        loadHelper.finishLoadMore();
    }

    /**
     * Unlike an empty result, an error leaves retry on, so tapping the hint reloads the current
     * tab.
     */
    @Override
    public void onLoadError() {
        loadHelper.finishRefresh();
        loadHelper.finishLoadMore();

        loadable = true;
        showEmptyHint(true, getString(R.string.dxh_error_hint));
    }

    /**
     * Shared end of every paged book reply. An empty or null result matters only on page 1, where
     * it hides the floating button, turns retry off and shows the hint. An empty later page just
     * stops the spinner and leaves load-more as it was. Otherwise page 1 replaces the adapter data
     * and later pages append. Load-more stays on while pageIndex is below getMaxPage: with a max
     * of 3, pages 1 and 2 keep it on and page 3 turns it off.
     */
    public void handleBookList(BookIndexBook bookIndexBook, String hint) {
        loadHelper.finishRefresh();
        loadHelper.finishLoadMore();

        if (bookIndexBook == null || bookIndexBook.getList().size() <= 0) {
            if (pageIndex == 1) {
                scrollFadeHelper.updateVisibility(false);
                loadable = false;
                showEmptyHint(true, hint);
            }
        } else {
            showEmptyHint(false, "");
            scrollFadeHelper.updateVisibility(true);
            bookList.addAll(bookIndexBook.getList());
            if (pageIndex == 1) {
                gridAdapter.setNewData(bookIndexBook.getList());
            } else {
                gridAdapter.addData(bookIndexBook.getList());
            }
            gridAdapter.notifyDataSetChanged();
            if (pageIndex >= bookIndexBook.getMaxPage()) {
                loadHelper.setEnableLoadMore(false);
            } else {
                loadHelper.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Needs the adapter from initView; toggles the delete controls on every cell and redraws the
     * grid.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        gridAdapter.setRvViewVisible(this.editMode);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the catalogue, builds the filter bar from it and takes its four titles as the current
     * region, grade, subject and edition names. A null reply is ignored and the old filters stay.
     */
    @Override
    public void showClassify(BookClassifyBean bookClassifyBean) {
        if (bookClassifyBean == null) {
            return;
        }
        classifyData = bookClassifyBean;
        popItemData = ClassifyFilterBuilder.buildBookClassifyFilter(bookClassifyBean);
        popChoose.setData(popItemData);//展示初始值
        regionName = popChoose.getTitleList().get(0);
        gradeName = popChoose.getTitleList().get(1);
        subjectName = popChoose.getTitleList().get(2); //切换地区时年级和学科保留,只有改变地区的时候版本才清空
        editionName = popChoose.getTitleList().get(3);
        // Refreshes only on entering the catalogue state; a repeat reply while already in it
        // updates the bar and the names without reloading.
        if (fetchState.switchToClassify()) {//全部书籍检索
            refreshList();
        }
    }

    /**
     * The filter bar is built in a local variable, so the popItemData field keeps the catalogue
     * filter used by the region handler. Titles 0 to 2 become grade, subject and edition, the
     * column order the filter listener expects for code 257.
     */
    @Override
    public void showTeacherClassify(BookTeacherBean bookTeacherBean) {
        if (bookTeacherBean == null) {
            return;
        }
        teacherData = bookTeacherBean;
        PopItemData popItemData = ClassifyFilterBuilder.buildTeacherFilter(bookTeacherBean, currentTab);
        popChoose.setData(popItemData);
        gradeName = popChoose.getTitleList().get(0);
        subjectName = popChoose.getTitleList().get(1);
        editionName = popChoose.getTitleList().get(2);

        if (fetchState.switchToTeacher()) {//切换年级、科目、版本检索
            refreshList();
        }
    }

    /**
     * Same steps as showTeacherClassify, but for code 261: the data goes to secondTeacherData and
     * the switch is to STATE_GRADE, whose refresh uses the auxiliary request.
     */
    @Override
    public void showAuxiliaryClassify(BookTeacherBean bookTeacherBean) {
        if (bookTeacherBean == null) {
            return;
        }
        secondTeacherData = bookTeacherBean;
        PopItemData popItemData = ClassifyFilterBuilder.buildTeacherFilter(bookTeacherBean, currentTab);
        popChoose.setData(popItemData);
        gradeName = popChoose.getTitleList().get(0);
        subjectName = popChoose.getTitleList().get(1);
        editionName = popChoose.getTitleList().get(2);
        if (fetchState.switchToGrade()) {//切换年级、科目、版本检索
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<Boolean> event) {
        if (ObjectUtils.isNotEmpty(event)) {
            if (event.getInfo().equals("book_favorite") && currentTab == 260) {
                mPresenter.loadCollectBooks(PAGE_SIZE, pageIndex);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay eventPay) {
        if (eventPay.isSuccess() || eventPay.getIsQRPay()) {
            if ("dxh-user-book".equals(PayBaseActivity.PROJECT_NAME) || PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
                if (currentTab == 260) {
                    mPresenter.loadCollectBooks(PAGE_SIZE, pageIndex);
                }
            }
        }
    }
}
