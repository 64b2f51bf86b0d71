/*
 * Shows a three-column grid of books filtered by grade, subject and edition, and lets each book be
 * added to or removed from a shelf. Loading starts with the classify request: showClassify builds
 * the filter bar, takes its titles as the default selections and triggers a refresh, whose
 * listener requests page 1. Filter changes go through applyFilters, and opening the edition filter
 * calls loadEditions, whose result replaces the last filter slot. showBooks uses the shared
 * pageIndex and refreshing fields to replace or append rows, and shelf toggles set dataChanged,
 * which onBackPressed turns into an activity result.
 */
package com.prinotix.turn.ui.teachingMaterial.addbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookEditionztc;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;
import com.prinotix.data.dto.Popbean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.section.Section;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.OnPopTitleChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TmAddActivity extends BaseMVPFrameActivity<TmAddPresenterImpl, TmAddModelImpl> implements TmAddContract.TmAddView {

    public static final String TAG = "ClassRoomAddActivity";
    /**
     * Extra key that onBackPressed puts into the result intent, set to true, when at least one
     * shelf change succeeded on this screen.
     */
    public static final String REQUEST_QUEST_KEY = "KEY_REQUEST_QUEST";
    //滚动加载更多数据
    private SmartRefreshLayout refreshLayout;
    //布局列数
    private static final int SPAN_COUNT = 3;
    private RecyclerView recyclerView;
    private PopItemChoseView popChoseView;
    private RefreshListView listHelper;

    /**
     * Sent as the page size on every loadBooks call, so each page holds up to 12 books.
     */
    private static final int PAGE_SIZE = 12;
    private BookIndexGridAdaper adapter;
    /**
     * One-based page number shared by the refresh listener, applyFilters and showBooks. It is
     * reset to 1 for a refresh or filter change, raised before a load-more request and lowered
     * again when a response reports failure.
     */
    private int pageIndex = 1;
    /**
     * When true, the next successful non-empty page replaces the adapter data instead of appending
     * to it. showBooks clears it after the first replacement.
     */
    private boolean refreshing = true;
    private LinearLayout hintLayout;
    private TextView noDataView;
    /**
     * Set by showError and cleared when a page-1 response is empty. Only when it is true does
     * tapping the hint layout restart loading from the classify request.
     */
    private boolean hasError = false;
    //筛选源数据
    private BookSearchBean searchBean;

    //已经选择的筛选年级，科目，版本
    private String selectedGrade = "";
    /**
     * The selections are display names, not ids. Each request turns them into ids with the find
     * methods, and a name that has no match becomes -1.
     */
    private String selectedSubject = "";
    private String selectedEdition = "";

    /**
     * Filter bar model built from the classify response. It stays null until showClassify runs,
     * and applyFilters reloads the classify data instead of filtering while it is null.
     */
    private PopItemData popChoseData;

    /**
     * Edition list from the latest showEditions call. findEditionId reads only this field, so
     * until editions have been fetched the edition id sent is always -1.
     */
    private BookEditionztc editionData;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_express_subscribe;
    }

    @Override
    public void initLoad() {

    }

    private int findSubEditionId(BookSearchBean searchBean, String selected) {
        if (searchBean != null) {
            List<BookSearchBean.EditionListBean> editionList = searchBean.getEditionList();
            if (!editionList.isEmpty()) {
                for (BookSearchBean.EditionListBean editionListBean : editionList) {
                    if (!editionListBean.getSubList().isEmpty()) {
                        List<BookSearchBean.EditionListBean.SubListBean> subList = editionListBean.getSubList();
                        for (BookSearchBean.EditionListBean.SubListBean subListBean : subList) {
                            if (subListBean.getEditionName().equals(selected)) {
                                return subListBean.getEdition();
                            }
                        }
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Linear search with an exact, case-sensitive name match. It returns the first matching grade
     * id, or -1 when searchBean is null or no name matches.
     */
    private int findGradeId(BookSearchBean searchBean, String selected) {
        if (searchBean != null) {
            List<BookSearchBean.GradeListBean> gradeList = searchBean.getGradeList();
            for (BookSearchBean.GradeListBean gradeListBean : gradeList) {
                if (gradeListBean.getGradeName().equals(selected)) {
                    return gradeListBean.getGrade();
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as findGradeId, over the subject list: the first exact name match wins, and -1
     * is returned otherwise.
     */
    private int findSubjectId(BookSearchBean searchBean, String selected) {
        if (searchBean != null) {
            List<BookSearchBean.SubjectListBean> subjectList = searchBean.getSubjectList();
            for (BookSearchBean.SubjectListBean subjectListBean : subjectList) {
                if (subjectListBean.getSubjectName().equals(selected)) {
                    return subjectListBean.getSubject();
                }
            }
        }

        return -1;
    }

    @Override
    public void initData() {
        // Only starts the chain: the classify response reaches showClassify, which builds the
        // filters and then triggers the first book refresh.
        mPresenter.loadClassify();

    }

    @Override
    public void initView() {

        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.listview);
        listHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        // Fully transparent ARGB color, so the list background shows through.
        listHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        popChoseView = (PopItemChoseView) findViewById(R.id.pop_choose);
        getToolBarManager().setCenterText("选择课本");

        hintLayout = (LinearLayout) findViewById(R.id.lin_book_hint);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        //布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        //设置空白边距
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 15)));
        //设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        initAdapter();

        getToolBarManager().addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // index is the filter column: 0 grade, 1 subject, 2 edition. A new grade or subject resets
        // the edition to the all-editions name, because loadEditions fetches editions per grade
        // and subject pair and the old edition name may not exist there.
        popChoseView.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String title, int index) {
                pageIndex = 1;
                refreshing = true;
                switch (index) {
                    case 0:
                        selectedGrade = title;
                        selectedEdition = "全部版本";
                        break;
                    case 1:
                        selectedSubject = title;
                        selectedEdition = "全部版本";
                        break;
                    case 2:
                        selectedEdition = title;
                        break;
                }
                applyFilters();
            }
        });
        // Fetches the editions for the ids of the current grade and subject. The response arrives
        // in showEditions, which rebuilds the edition filter.
        popChoseView.setPopTitleChoseListener(new OnPopTitleChoseListener() {
            @Override
            public void request() {
                mPresenter.loadEditions(findGradeId(searchBean, selectedGrade), findSubjectId(searchBean, selectedSubject));
            }
        });

    }

    @Override
    public void initListener() {
        listHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Ids are resolved from the chosen names on every request. An unmatched name sends
                // -1. A refresh starts again at page 1 and replaces the list.
                pageIndex = 1;
                refreshing = true;
                // Unlike grade and subject, the edition id is looked up in editionData and not in
                // searchBean.
                mPresenter.loadBooks(findGradeId(searchBean, selectedGrade), findSubjectId(searchBean, selectedSubject), findEditionId(editionData, selectedEdition), PAGE_SIZE, pageIndex);
            }

            @Override
            public void onLoadMore(ListRefreshView refreshView) {

                // pageIndex advances before the request. showBooks rolls it back by one on
                // failure.
                pageIndex++;
                mPresenter.loadBooks(findGradeId(searchBean, selectedGrade), findSubjectId(searchBean, selectedSubject), findEditionId(editionData, selectedEdition), PAGE_SIZE, pageIndex);

            }
        });
    }

    /**
     * The null check makes repeated calls harmless: the adapter and its click listener are created
     * and attached only once.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, this);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only tv_add is registered as a clickable child in convert, so this runs for
                    // the add or remove button.
                    if (TmAddActivity.this.adapter.getItem(position) == null) return;
                    // Position and book are kept in fields because onBookShelfChanged needs them
                    // when the asynchronous response arrives.
                    selectedPosition=position;
                    selectedBook = TmAddActivity.this.adapter.getItem(position);
                    if (selectedBook == null) return;
                    // serialId 0 means the book is not on the shelf, so the click adds it. Any
                    // other value removes it.
                    if (selectedBook.getSerialId() == 0) {
                        //添加
                        mPresenter.addToShelf(selectedBook.getId());
                    } else {
                        //取消
                        mPresenter.removeFromShelf(selectedBook.getId());

                    }
                }
            });
        }
    }

    /**
     * Cancels the pending book request first, so a late page for the old filters cannot reach
     * showBooks, and then reloads page 1 with the current selections. When the classify data was
     * never loaded it reloads that instead, and it returns before building any filter items.
     */
    private void applyFilters() {
        mPresenter.cancelSubscription();
        refreshing = true;
        pageIndex = 1;
        if (popChoseData == null) {
            initData();
            return;
        }
        List<PopItemData.FilterItem> filterItems = new ArrayList<>();
        // Builds a new list for slots 0 to 2, carrying over each slot's name and section lists and
        // setting the current selection. A slot past index 2 is not copied, so it is dropped from
        // the filter data.
        for (int i = 0; i < popChoseData.getFilterItems().size(); i++) {
            if (i == 0) {
                PopItemData.FilterItem filterItem = new PopItemData.FilterItem();
                filterItem.setSelectedName(selectedGrade);
                filterItem.setNameList(popChoseData.getFilterItems().get(0).getNameList());
                filterItem.setSectionList(popChoseData.getFilterItems().get(0).getSectionList());
                filterItems.add(filterItem);
            } else if (i == 1) {
                PopItemData.FilterItem filterItem = new PopItemData.FilterItem();
                filterItem.setSelectedName(selectedSubject);
                filterItem.setNameList(popChoseData.getFilterItems().get(1).getNameList());
                filterItem.setSectionList(popChoseData.getFilterItems().get(1).getSectionList());
                filterItems.add(filterItem);
            } else if (i == 2) {
                PopItemData.FilterItem filterItem = new PopItemData.FilterItem();
                filterItem.setSelectedName(selectedEdition);
                filterItem.setNameList(popChoseData.getFilterItems().get(2).getNameList());
                filterItem.setSectionList(popChoseData.getFilterItems().get(2).getSectionList());
                filterItems.add(filterItem);
            }
        }
        popChoseData.setFilterItems(filterItems);
        popChoseView.setData(popChoseData, true);
        mPresenter.loadBooks(findGradeId(searchBean, selectedGrade), findSubjectId(searchBean, selectedSubject), findEditionId(editionData, selectedEdition), PAGE_SIZE, pageIndex);
        UIUtils.hideSoftInput(this);
    }

    @Override
    public void showBooks(BookIndexBook response) {
        if (response == null) return;
        // Both are finished because the response may answer either a pull-to-refresh or a
        // load-more.
        listHelper.finishRefresh();
        listHelper.finishLoadMore();
        if (response.isSuccess()) {
            if (response.getList().size() > 0) {
                showHint(false, "");
                if (refreshing) {
                    refreshing = false;
                    adapter.setNewData(response.getList());
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(response.getList());
                }
                // Load-more stays on only while pages remain: with maxPage 3, page 2 enables it
                // and page 3 disables it.
                if (pageIndex < response.getMaxPage()) {
                    listHelper.setEnableLoadMore(true);
                } else {
                    listHelper.setEnableLoadMore(false);
                }
            } else {
                // An empty first page shows the no-book hint instead of the grid. An empty later
                // page leaves the rows and the load-more state unchanged.
                if (pageIndex == 1) {
                    hasError = false;
                    showHint(true, getString(R.string.no_book));
                }
            }
        } else {
            // Example: a failed request for page 3 sets pageIndex back to 2, so the next load-more
            // asks for page 3 again. Page 1 is never lowered below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // dataChanged is set only by a successful shelf change, so without one the result is not
        // set here.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra(REQUEST_QUEST_KEY, true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Handles taps on the hint layout. It reloads only after an error, because the no-data hint
     * leaves hasError false.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_book_hint:
                if (hasError) {
                    initData();
                }
                break;
        }
    }

    private void refreshList() {
        mPresenter.cancelSubscription();
        initAdapter();
        listHelper.setEnableRefresh(true);
        listHelper.autoRefresh();


    }

    /**
     * The hint and the list are shown alternately: showing the hint hides the refresh layout, and
     * hiding the hint shows it again.
     */
    private void showHint(boolean show, String hint) {
        hintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            noDataView.setText(hint);
        }
        refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    //返回该版本的id
    private int findEditionId(BookEditionztc editionData, String selectedEdition) {
        // Searches the sub-lists of every edition group and returns the id of the first exact name
        // match. It returns -1 when editions were never loaded or no name matches.
        if (editionData != null) {
            List<BookEditionztc.EditionListBean> editionList = editionData.getEditionList();
            if (!editionList.isEmpty()) {
                for (BookEditionztc.EditionListBean editionListBean : editionList) {
                    if (!editionListBean.getSubList().isEmpty()) {
                        List<BookEditionztc.EditionListBean.SubListBean> subList = editionListBean.getSubList();
                        for (BookEditionztc.EditionListBean.SubListBean subListBean : subList) {
                            if (subListBean.getEditionName().equals(selectedEdition)) {
                                return subListBean.getEdition();
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void showError() {
        // The classify request and the book requests both report failures here. A failure on a
        // later page also replaces the grid with the error hint.
        listHelper.finishRefresh();
        listHelper.finishLoadMore();
        hasError = true;
        showHint(true, getString(R.string.dxh_error_hint));
    }

    @Override
    public void onBookShelfChanged(BaseBean response) {
        // The local serialId is flipped instead of reloading the list, and only the clicked row is
        // redrawn. When the response reports failure, nothing changes.
        if (response.getSuccess()) {
            if (selectedBook.getSerialId() == 0) {
                selectedBook.setSerialId(1);
                ToastMgr.builder.show("已选择");
            } else {
                selectedBook.setSerialId(0);
                ToastMgr.builder.show("已取消");
            }
            dataChanged = true;
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void showEditions(BookEditionztc editions) {
        // Flattens the edition groups into one section list: a header for each group with a
        // non-empty name, followed by one entry per sub-edition. The result replaces the last
        // filter slot, which with three titles is index 2, and the first entry's subtitle becomes
        // the selected name. When the list is empty, only editionData is updated.
        this.editionData = editions;
        List<Section<Popbean.SubBean>> dataBeen = new ArrayList<>();
        List<BookEditionztc.EditionListBean> editionList = editions.getEditionList();
        if (!editionList.isEmpty()) {
            for (BookEditionztc.EditionListBean editionsBean : editionList) {
                if (!TextUtils.isEmpty(editionsBean.getName())) {
                    Section<Popbean.SubBean> section = new Section<>(true, editionsBean.getName());
                    dataBeen.add(section);

                }
                if (!editionsBean.getSubList().isEmpty()) {
                    List<BookEditionztc.EditionListBean.SubListBean> subList = editionsBean.getSubList();
                    for (BookEditionztc.EditionListBean.SubListBean subListBean : subList) {
                        Popbean.SubBean bean = new Popbean.SubBean();
                        bean.setSubTitle(subListBean.getEditionName());
                        Section<Popbean.SubBean> section = new Section<>(bean);
                        dataBeen.add(section);
                    }
                }
            }
            PopItemData.FilterItem filterItem = new PopItemData.FilterItem();
            filterItem.setSelectedName(dataBeen.get(0).t.getSubTitle());
            filterItem.setSectionList(dataBeen);
            int position = popChoseView.getTitleList().size() - 1;
            popChoseData.getFilterItems().set(position, filterItem);
            popChoseView.setData(popChoseData, true);
            popChoseView.changeEdition();
        }
    }

    @Override
    public void onRequestCancelled() {
        // A cancelled progress dialog only stops the refresh and load-more indicators. The rows
        // and the hint stay as they were.
        listHelper.finishRefresh();
        listHelper.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void showClassify(BookSearchBean response) {
        if (response == null) return;
        this.searchBean = response;
        // The filter view's titles after setData act as the default selections. autoRefresh then
        // fires the refresh listener, which requests page 1 with those names.
        popChoseData = ClassifyFilterBuilder.buildBookSearchFilter(response);
        popChoseView.setData(popChoseData, true);
        selectedGrade = popChoseView.getTitleList().get(0);
        selectedSubject = popChoseView.getTitleList().get(1);
        selectedEdition = popChoseView.getTitleList().get(2);
        listHelper.autoRefresh();

    }

    /**
     * recyclerView属性
     */
    public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

        private int verticalSpacing;//上下间距
        private int horizontalSpacing;//左右间距

        /**
         * The argument order is horizontal, then vertical. initView passes 8dp and 15dp.
         */
        public GridSpacingItemDecoration2(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) <= SPAN_COUNT - 1) {
                outRect.top = 0;
            }
            // Each item gets the horizontal spacing on both sides and the vertical spacing below
            // it.
            outRect.left = this.horizontalSpacing;
            outRect.right = this.horizontalSpacing;
            outRect.bottom = this.verticalSpacing;
        }
    }

    //记录点击的位置，用于刷新adapter中的数据
    private int selectedPosition=0;
    /**
     * Book whose shelf button was tapped last. onBookShelfChanged flips its serialId when the
     * request succeeds.
     */
    private BookIndexBook.ListBean selectedBook;
    /**
     * Set after any successful add or remove, and read by onBackPressed.
     */
    private boolean dataChanged = false;

    public class BookIndexGridAdaper extends BaseQuickAdapter<BookIndexBook.ListBean, BaseViewHolder> {

        /**
         * 列数
         */
        public static final int COLUMN_COUNT = 3;
        private int screenWidth;
        private Context context;
        private int itemWidth;
        private int itemHeight;

        public BookIndexGridAdaper(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            screenWidth = ScreenUtils.getScreenWidth(context);
            // Deducts 20dp per column from the screen width and splits the rest into three equal
            // columns. The cover height is 4/3 of the width. Example: at 1080px and a density of
            // 3, 20dp is 60px, so (1080 - 180) / 3 = 300px wide and 400px high.
            itemWidth = (screenWidth - getSpacing(this.context) * COLUMN_COUNT) / COLUMN_COUNT;
            itemHeight = itemWidth * 4 / 3;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, BookIndexBook.ListBean bookListBean) {

            ImageView bookCoverImg = viewHolder.getView(R.id.img_book_cover);
            ViewGroup.LayoutParams lp = bookCoverImg.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            bookCoverImg.setLayoutParams(lp);
            ImageLoaderUitls.displayImage(ImageUrlUtils.getSizedUrl(bookListBean.getImage(), 40), bookCoverImg);
            // setGone with true shows the button. Registering the click routes taps to the item
            // child listener set in initAdapter.
            viewHolder.setGone(R.id.tv_add, true).addOnClickListener(R.id.tv_add);
            if (bookListBean.getSerialId() == 0) {
                //未选择
                viewHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.item_grey_blue_focus_p);
                viewHolder.setText(R.id.tv_add, "选择");
            } else {
                //已选择
                viewHolder.getView(R.id.tv_add).setBackgroundResource(R.drawable.item_grey_blue_focus_n);
                viewHolder.setText(R.id.tv_add, "已选择");
            }

            // The item layout is shared with other screens, so views that do not apply here are
            // hidden on every bind.
            viewHolder.setGone(R.id.tv_subscribe, false);
            viewHolder.setGone(R.id.buy_sataus, false);
            viewHolder.setVisible(R.id.lin_book, true);
            viewHolder.setGone(R.id.tv_empty, false);
            viewHolder.setVisible(R.id.tv_book_name, true);
            viewHolder.setGone(R.id.tv_book_tagone, false);
            viewHolder.setText(R.id.tv_book_name, bookListBean.getEditionName()).setTextColor(R.id.tv_book_name, getResources().getColor(R.color.grey_tv));
            viewHolder.setText(R.id.tv_book_subject, bookListBean.getSubjectName());
            viewHolder.setText(R.id.tv_book_grade, bookListBean.getGradeName());
        }

        public int getSpacing(Context context) {
            return DensityUtils.dp2px(context, 20);
        }
    }
}
