/*
 * Shows books as a three-column grid that can be filtered by grade, subject and edition through a
 * pop-up filter bar, and loads them from the presenter twelve at a time. initData asks for the
 * classify data. showClassify stores it, fills the edition column of the filter and calls
 * reloadData, which cancels any pending list request and starts a refresh. onRefresh then requests
 * page 1. Each request turns the chosen filter names back into numeric ids through the find*Id
 * lookups. showBookList either replaces or appends the rows, depending on firstLoad, and enables
 * load-more while pages remain.
 */
package com.prinotix.turn.book.teacherbook;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.Popbean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.section.Section;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/*
* 课本辅导主页面
* */
public class BookTeacherActivity extends BaseMVPFrameActivity<BookTeacherPresenterImpl, BookTeacherModelImpl> implements BookTeacherContract.BookTeacherView {
    public static final int REQUEST_CODE = 257;
    /**
     * Sent as the page size with every list request; in the three-column grid one page fills four
     * rows.
     */
    private static final int PAGE_SIZE = 12;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshHelper;
    private RecyclerView recyclerView;
    private PopItemChoseView popView;
    private BookIndexGridAdaper adapter;
    /**
     * The 1-based page last requested. Every path that restarts the list resets it to 1: refresh,
     * a filter choice and an empty-view retry.
     */
    private int pageIndex = 1;
    private EmptyView emptyView;
    /**
     * While true, the next non-empty successful page replaces the adapter data instead of being
     * appended; every path that resets pageIndex to 1 also sets it.
     */
    private boolean firstLoad = true;
    /**
     * The classify data from showClassify. Until it arrives it is null, and each find*Id lookup
     * returns -1.
     */
    private BookSearchBean searchBean;
    /**
     * The display names chosen in the filter bar. Ids are looked up from them on every request
     * rather than stored.
     */
    private String selectedGrade = "";
    private String selectedSubject = "";
    private String selectedEdition = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_teacher;
    }

    @Override
    public void initData() {
        // The result arrives in showClassify, which then triggers the first book-list load.
        mPresenter.loadClassify(-1);
    }

    @Override
    public void initListener() {
        // This uses refreshHelper, so it depends on initView having built it first.
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refresh) {
                // Incremented before the request, so a failed page is rolled back in
                // showBookList.
                pageIndex++;
                // The fourth argument is priceType, sent as -1 on every list request from this
                // screen.
                mPresenter.loadBookList(findGradeId(searchBean, selectedGrade), findSubjectId(searchBean, selectedSubject), findEditionId(searchBean, selectedEdition), -1, PAGE_SIZE, pageIndex);
            }

            @Override
            public void onRefresh(ListRefreshView refresh) {
                // A refresh starts again at page 1 and replaces the list.
                pageIndex = 1;
                firstLoad = true;
                mPresenter.loadBookList(findGradeId(searchBean, selectedGrade), findSubjectId(searchBean, selectedSubject), findEditionId(searchBean, selectedEdition), -1, PAGE_SIZE, pageIndex);
            }
        });
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText("课本辅导");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        refreshHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        // An ARGB value with zero alpha, so the refresh area is transparent.
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Every cell gets 5dp above, left and right and 15dp below, so neighbouring cells sit 10dp
        // apart and rows sit 20dp apart (15 + 5).
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(this, 5.0F), DensityUtils.dp2px(this, 15.0F)));
        recyclerView.setLayoutManager(layoutManager);
        popView = (PopItemChoseView) findViewById(R.id.pop_choose);
        //初始化空数据,但是没有数据时显示,调用emptyView.showError()显示数据加载失败
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty or error view restarts at page 1 and replaces the list.
                pageIndex = 1;
                firstLoad = true;
                reloadData();
            }
        });
        initAdapter();
        popView.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String name, int postion) {
                firstLoad = true;
                pageIndex = 1;
                //这里弹窗任何选择都重置布局
                switch (postion) {
                    case 0:
                        selectedGrade = name;
                        break;
                    case 1:
                        selectedSubject = name;
                        break;
                    case 2:
                        selectedEdition = name;
                        break;

                }
                reloadData();
            }
        });
    }

    @Override
    public void initLoad() {

    }

    //刷新数据
    private void reloadData() {
        // Unsubscribing the last list request first keeps a late response to an old filter or page
        // from reaching showBookList after the reset.
        mPresenter.cancelSubscription();
        // This creates the adapter only if none exists yet, so repeated reloads reuse the same
        // one.
        initAdapter();
        refreshHelper.setEnableRefresh(true);
        // The page-1 request itself is sent by onRefresh in the listener set in initListener.
        refreshHelper.autoRefresh();
    }

    //显示请求失败
    private void showErrorState() {
        // Either a refresh or a load-more may be pending, so both indicators are stopped. Clearing
        // the data lets the empty view show the error.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        adapter.setNewData(null);
        emptyView.isShowEmptyView(true).showError();
    }

    /**
     * Searches the sub-lists of every edition group and returns the edition id of the first sub
     * whose name equals the selection. It returns -1 when there is no classify data or no name
     * matches.
     */
    private int findEditionId(BookSearchBean searchBean, String selectedEdition) {
        if (searchBean != null) {
            List<BookSearchBean.EditionListBean> bans = searchBean.getEditionList();
            if (!bans.isEmpty()) {
                for (BookSearchBean.EditionListBean bean : bans) {
                    if (!bean.getSubList().isEmpty()) {
                        for (BookSearchBean.EditionListBean.SubListBean sub : bean.getSubList()) {
                            if (sub.getEditionName().equals(selectedEdition)) {
                                return sub.getEdition();
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    private int findTeacherEditionId(BookTeacherBean searchBean, String selectedEdition) {
        if (searchBean != null) {
            for (BookTeacherBean.EditionListBean sub : searchBean.getEditionList()) {
                if (sub.getEditionName().equals(selectedEdition)) {
                    return sub.getEdition();
                }
            }
            this.selectedEdition = searchBean.getEditionList().get(0).getEditionName();
            return searchBean.getEditionList().get(0).getEdition();
        } else {
            this.selectedEdition = "版本";
        }
        return -1;
    }

    /**
     * A linear search for the first grade whose name equals the selection; it returns -1 when
     * there is no classify data or no match.
     */
    private int findGradeId(BookSearchBean searchBean, String selectedGrade) {
        if (searchBean != null) {
            for (BookSearchBean.GradeListBean bean : searchBean.getGradeList()) {
                if (bean.getGradeName().equals(selectedGrade)) {
                    return bean.getGrade();
                }
            }
        }
        return -1;
    }

    private int findTeacherGradeId(BookTeacherBean searchBean, String selectedGrade) {
        if (searchBean != null) {
            for (BookTeacherBean.GradeListBean bean : searchBean.getGradeList()) {
                if (bean.getGradeName().equals(selectedGrade)) {
                    return bean.getGrade();
                }
            }
            this.selectedGrade = searchBean.getGradeList().get(0).getGradeName();
            return searchBean.getGradeList().get(0).getGrade();
        } else {
            this.selectedGrade = "年级";
        }
        return -1;
    }

    /**
     * Works like findGradeId but over the subject list; it returns -1 when there is no match.
     */
    private int findSubjectId(BookSearchBean searchBean, String selectedSubject) {
        if (searchBean != null) {
            for (BookSearchBean.SubjectListBean bean : searchBean.getSubjectList()) {
                if (bean.getSubjectName().equals(selectedSubject)) {
                    return bean.getSubject();
                }
            }
        }
        return -1;
    }

    private int findTeacherSubjectId(BookTeacherBean searchBean, String selectedSubject) {
        if (searchBean != null) {
            for (BookTeacherBean.SubjectListBean bean : searchBean.getSubjectList()) {
                if (bean.getSubjectName().equals(selectedSubject)) {
                    return bean.getSubject();
                }
            }

            this.selectedSubject = searchBean.getSubjectList().get(0).getSubjectName();
            return searchBean.getSubjectList().get(0).getSubject();
        } else {
            this.selectedSubject = "科目";
        }
        return -1;
    }

    /**
     * Runs only once per activity. Later calls keep the existing adapter, its empty view and its
     * click listener.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, this);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The null checks skip taps whose position has no book, and a real book opens
                    // its page-selection screen.
                    if (BookTeacherActivity.this.adapter != null && BookTeacherActivity.this.adapter.getItem(position) != null) {
                        BookIndexBook.ListBean bean = BookTeacherActivity.this.adapter.getItem(position);
                        BookChosePageActivity.startByBook(BookTeacherActivity.this, bean);
                    }
                }
            });
        }
    }

    @Override
    public void showBookList(BookIndexBook book) {

        // A null result returns here, before the refresh indicators are finished.
        if (null == book) {
            return;
        }

        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();

        if (!book.isSuccess()) {
            showErrorState();
            // A failed later page came from load-more; rolling back by one lets the next
            // load-more request it again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }

        if (book.getList().size() > 0) {
            emptyView.isShowEmptyView(false);
            // This is the first page after a reset, so it replaces the old rows; later pages are
            // appended.
            if (firstLoad) {
                firstLoad = false;
                adapter.setNewData(book.getList());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addData(book.getList());
            }
            adapter.notifyDataSetChanged();
            // Load-more stays on only while pages remain. For example, with a maxPage of 3 it is
            // enabled after pages 1 and 2 and disabled after page 3.
            if (pageIndex < book.getMaxPage()) {
                refreshHelper.setEnableLoadMore(true);
            } else {
                refreshHelper.setEnableLoadMore(false);
            }
        } else {
            // An empty first page clears the grid and shows the empty view. An empty later page
            // leaves the rows and the load-more setting as they were.
            if (pageIndex == 1) {
                adapter.setNewData(null);
                emptyView.isShowEmptyView(true);
            }
        }
    }

    @Override
    public void showClassify(BookSearchBean searchBean) {
        if (searchBean == null) {
            return;
        }

        this.searchBean = searchBean;
        PopItemData popData = ClassifyFilterBuilder.buildBookSearchFilter(searchBean);
        // The edition filter offers the classify's editions, where findEditionId looks the chosen
        // name up; the builder leaves that list empty.
        List<Section<Popbean.SubBean>> editions = popData.getFilterItems().get(popData.getFilterItems().size() - 1).getSectionList();
        for (BookSearchBean.EditionListBean group : searchBean.getEditionList()) {
            if (!TextUtils.isEmpty(group.getName())) {
                editions.add(new Section<Popbean.SubBean>(true, group.getName()));
            }
            for (BookSearchBean.EditionListBean.SubListBean sub : group.getSubList()) {
                Popbean.SubBean edition = new Popbean.SubBean();
                edition.setSubTitle(sub.getEditionName());
                editions.add(new Section<>(edition));
            }
        }
        popView.setData(popData, true);
        // The filter now has data, so the first page of books is loaded.
        reloadData();
    }

    @Override
    public void showLoadError() {
        showErrorState();
    }

    /**
     * Applies the same offsets to every cell, whatever its column or row, so edge cells also get
     * the outer spacing.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int bottomSpacing;

        public GridSpacingDecoration(int spacing, int bottomSpacing) {
            this.spacing = spacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = bottomSpacing;
        }
    }
}
