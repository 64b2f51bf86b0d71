/*
 * Runs a paged book search screen with a grid of results under a header, a three-part filter bar
 * (grade, subject, edition), a toolbar search box and a barcode button. Filter options are loaded
 * first: the presenter's loadClassify ends in showClassify, which sets default filter names and
 * starts a pull-to-refresh that asks for page 1. Later pages come from load-more. Filters are kept
 * as display names and turned into numeric ids by the find*Id helpers on every request, with -1
 * sent when no name matches. The shared fields page and firstPage tell showBooks whether to
 * replace or append the adapter data.
 */
package com.prinotix.turn.book.searchbook;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookEditionSearch;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;
import com.prinotix.data.dto.Popbean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;
import com.prinotix.turn.util.section.Section;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.OnPopTitleChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * <p>
 * 书城搜索activity
 * </p>
 */
public class BookSearchActivity extends BaseMVPFrameActivity<BookSearchPresenter, BookSearchModel> implements BookSearchContract.BookSearchContractView {

    private RecyclerView recyclerView;
    private RefreshListView refreshHelper;
    private BookIndexGridAdaper adapter;
    private PopItemChoseView popChoseView;
    /**
     * Classify response used for grade and subject id lookups; set by showClassify and also
     * replaced by the sticky onEvent.
     */
    private BookSearchBean searchBean;
    /**
     * Sent as page_cnt with every search request.
     */
    private static final int PAGE_SIZE = 12;
    private View headerView;
    /**
     * 1-based index of the last requested page; every new search or filter change resets it to 1.
     */
    private int page = 1;
    /**
     * Adapter position of the last tapped book, read back by onEventBookUpdate when that book's
     * status changes.
     */
    private int clickedPosition = 0;
    /**
     * While true, the next successful non-empty showBooks replaces the list instead of appending
     * and then clears this flag.
     */
    private boolean firstPage = true;

    /**
     * Currently selected filter names; they stay empty until showClassify copies the filter bar
     * titles into them.
     */
    private String gradeName = "";
    private String subjectName = "";
    private String editionName = "";

    /**
     * Null until the classify response arrives; performSearch and applyFilters treat null as a cue
     * to reload classify instead of searching.
     */
    private PopItemData popData;
    private List<PopItemData.FilterItem> popItems;

    /**
     * Last edition response. It stays null until the edition title is opened, so findEditionId
     * returns -1 for every name until then.
     */
    private BookEditionSearch editionSearch;

    private EmptyView emptyView;
    private static final int SPAN_COUNT = 3; // 3列
    /**
     * Request code that onActivityResult matches to recognise results from the scanner.
     */
    private static final int REQUEST_CODE_SCAN = 0x800;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_search;
    }

    /**
     * Adds a toolbar item that shows only the barcode drawable; tapping it runs startScan.
     */
    private void addBarCodeItem(){
        TextView tv = getToolBarManager().createItemTextView("", -1);
        ViewHelper.setDrawable(this, tv,R.drawable.bar_code, 25,25);
        tv.setOnClickListener(v -> {
            startScan(v);
        });

        getToolBarManager().addRightItem(tv);
    }

    /**
     * Grid spacing: no top gap on layout position 0, a vertical gap above every other item, and
     * horizontal padding on both sides of every item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        private int horizontalSpacing;// item之间的水平间距
        private int verticalSpacing;// item之间的竖直间距

        public SpaceItemDecoration ( int horizontalSpacing, int verticalSpacing ){
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets ( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ){
            // Layout position 0 is the header added in addHeaderView, so it sits flush with the
            // top.
            if (parent.getChildLayoutPosition(view) == 0){
                outRect.top = 0;
            }
            else {
                outRect.top = verticalSpacing;
            }

            // Each item is padded on both sides, so two neighbours in a row are twice the value
            // apart: 7dp from initView gives 14dp between columns.
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the scanner started in startScan is handled; a cancelled
        // scan or an empty code does nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            String code = data.getStringExtra("bc_qrcode");
            if (!TextUtils.isEmpty(code)){
                // The prefix check runs before the digit check. A code with one of these prefixes
                // but non-digit characters gets the "scan a barcode" message, and any other code
                // gets the "scan a book-related barcode" message.
                if (code.startsWith("977") || code.startsWith("978") || code.startsWith("979")){
                    // 判断是否数字
                    Pattern pattern = Pattern.compile("\\d+");
                    if (pattern.matcher(code).matches()){
                        // A code that passes both checks goes to BookScanActivity under the
                        // KEY_BAR_CODE extra.
                        Intent scanIntent = new Intent(this, BookScanActivity.class);
                        scanIntent.putExtra("KEY_BAR_CODE", code);
                        startActivity(scanIntent);
                    }else {
                        ToastMgr.builder.show("请扫描条形码");
                    }

                }else {
                    ToastMgr.builder.show("请扫描与书籍相关的条形码");
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration so the two @Subscribe methods stop being called after
        // the activity is destroyed.
        EventBusUtils.unregister(this);
    }

    @Override
    public void initData() {
        // Loads only the filter options. The first book search follows from showClassify, and
        // performSearch, applyFilters and the empty-view retry reuse this method to reload when
        // filter data is missing.
        mPresenter.loadClassify();
    }

    @Override
    public void initListener() {

        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                try{
                    // page is advanced before the request is sent. If the server answers with a
                    // failure, showBooks rolls it back by one.
                    page++;
                    // Sends the current filter ids with the already incremented page; the
                    // presenter uses a silent subscriber for any page above 1.
                    mPresenter.searchBooks(getSearchText(),
                            findGradeId(searchBean,gradeName),
                            findSubjectId(searchBean,subjectName),
                            findEditionId(editionSearch,editionName),
                            PAGE_SIZE,
                            page);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                try {
                    // Every refresh restarts at page 1 with firstPage set, so the response
                    // replaces the list; the autoRefresh in searchFirstPage also ends up here.
                    page = 1;
                    firstPage = true;
                    mPresenter.searchBooks(getSearchText(),
                            findGradeId(searchBean,gradeName),
                            findSubjectId(searchBean,subjectName),
                            findEditionId(editionSearch,editionName),
                            PAGE_SIZE,
                            page);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取搜索文字
     * @return
     */
    private String getSearchText(){
        // Returns the trimmed box text, which may be empty; only performSearch rejects empty text,
        // while refresh and load-more send it as is.
        return this.getToolBarManager().getSearchEditView().getText().toString().trim();
    }

    @Override
    public void initLoad() {
        // The search button and the keyboard search action both lead to performSearch.
        this.getToolBarManager().getSearchRightView().setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        this.getToolBarManager().getSearchEditView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or an Enter key; event can be null for IME
                // actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    performSearch();
                }

                // Returns true for every action, so every editor action counts as handled.
                return true;
            }
        });
    }

    @Override
    public void initView() {
        SmartRefreshLayout mRefreshLayout = findViewById(R.id.refreshLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.listview);
        refreshHelper = new RefreshListView(mRefreshLayout, recyclerView, false, true);
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        popChoseView = findViewById(R.id.pop_choose);
        emptyView = new EmptyView(this,recyclerView);
        // Three columns per row.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        // 7dp horizontal and 15dp vertical spacing, converted to pixels for SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this,7),DensityUtils.dpToPx(this,15)));
        recyclerView.setLayoutManager(manager);

        initAdapter();

        this.getToolBarManager().getSearchView().setVisibility(View.VISIBLE);
        this.getToolBarManager().showSearchEditView(true);
        AppUtils.focusInput(getToolBarManager().getSearchEditView(), this);
        // 设置返回键的监听
        this.getToolBarManager().addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        popChoseView.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String chosedData, int index) {
                // Any filter choice restarts paging at page 1 with the list to be replaced.
                page = 1;
                firstPage = true;

                switch (index){
                    case 0:
                        // Changing grade or subject resets the edition to the all-editions label,
                        // because loadEditions fetches editions for a particular grade and
                        // subject.
                        gradeName = chosedData;
                        editionName = "全部版本";
                        break;
                    case 1:
                        subjectName = chosedData;
                        editionName = "全部版本";
                        break;
                    case 2:
                        editionName = chosedData;
                        break;
                }

                applyFilters();
            }
        });

        popChoseView.setPopTitleChoseListener(new OnPopTitleChoseListener() {
            @Override
            public void request() {
                // Opening the filter titles fetches editions for the current grade and subject
                // ids; showEditions then replaces the last filter column.
                mPresenter.loadEditions(findGradeId(searchBean,gradeName),findSubjectId(searchBean,subjectName));
            }
        });

        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view reloads classify, which in turn starts a new page 1
                // search through showClassify.
                page = 1;
                firstPage = true;
                mPresenter.loadClassify();
            }
        });

        addBarCodeItem();

    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        // The adapter is built once; later calls from searchFirstPage do nothing. The empty view
        // and header are attached when it is created.
        if (adapter == null){
            adapter = new BookIndexGridAdaper(R.layout.item_bookstore_list,this);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            addHeaderView();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Null items are ignored; for a real book the position is stored for
                    // onEventBookUpdate before the page chooser opens.
                    if (BookSearchActivity.this.adapter.getItem(position) != null) {
                        clickedPosition = position;
                        BookIndexBook.ListBean listBean = BookSearchActivity.this.adapter.getItem(position);
                        BookChosePageActivity.startByBook(BookSearchActivity.this,listBean);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestFailed() {
        // Called when a load-more request fails; it only stops the refresh and load-more
        // indicators and keeps the list.
        this.refreshHelper.finishRefresh();
        this.refreshHelper.finishLoadMore();
    }

    /**
     * 发起搜索
     */
    private void performSearch(){
        // Before classify arrives there is no filter data, so searching reloads classify instead.
        // The search then starts from showClassify with whatever text is in the box at that
        // moment.
        if (popData == null){
            initData();
            return;
        }

        // Empty text shows a message asking for a book name and sends no request.
        if (!TextUtils.isEmpty(getSearchText())){
           firstPage = true;
           page = 1;
            searchFirstPage();
            UIUtils.hideSoftInput(this);
        }else {
            ToastMgr.builder.show("请输入要查询书籍的名称");
        }
    }

    /**
     *  发起第一页搜搜
     */
    private void searchFirstPage(){

        // Cancels any search still in flight, so a late response from an earlier query is not
        // shown. The refresh started below issues the page 1 request through onRefresh.
        mPresenter.unsubscribe();
        initAdapter();
        this.refreshHelper.setEnableRefresh(true);
        this.refreshHelper.autoRefresh();

    }

    /**
     * 添加头布局
     */
    private void addHeaderView(){
        // The header is wrapped in a LinearLayout at full width; headerView is kept so showBooks
        // can set its title text.
        LinearLayout headerLayout = new LinearLayout(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.book_search_title,null);
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.addView(headerView,linearParams);
        adapter.addHeaderView(headerLayout);
    }

    @Override
    public void showBooks(BookIndexBook list) {
        // A null response returns at once.
        if (list == null){
            return;
        }

        this.refreshHelper.finishRefresh();
        this.refreshHelper.finishLoadMore();

        // The filter bar is shown once any search succeeds.
        if (list.isSuccess()){
            popChoseView.setVisibility(View.VISIBLE);
            if (list.getList().size() > 0){
                emptyView.isShowEmptyView(false);
                TextView headerTv = headerView.findViewById(R.id.book_search_title);
                // The header shows the response's describe text.
                headerTv.setText(list.getDescribe());

                // The first page replaces the data and reattaches the adapter; later pages are
                // appended.
                if(firstPage){
                    firstPage = false;
                    adapter.setNewData(list.getList());
                    recyclerView.setAdapter(adapter);
                }else {
                    adapter.addData(list.getList());
                }

                adapter.notifyDataSetChanged();
                // Load-more stays enabled while page < maxPage: page 2 of maxPage 3 keeps it on,
                // and page 3 of 3 turns it off.
                if (page < list.getMaxPage()){
                    refreshHelper.setEnableLoadMore(true);
                }else {
                    refreshHelper.setEnableLoadMore(false);
                }
            }else {
                // An empty result on page 1 clears the list and shows the no-book message; an
                // empty later page leaves the list and the load-more state unchanged.
                if (page == 1){
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setNoMessageText(this.getString(R.string.no_book)).isShowEmptyView(true);
                }

            }
        }else {
            // A failed response steps page back by one, so the next load-more asks for that page
            // again.
            if (page > 1){
                page--;
            }
        }

    }

    @Override
    public void finishLoading() {
        // Used when the user cancels the page 1 progress dialog; it only stops the indicators.
        this.refreshHelper.finishRefresh();
        this.refreshHelper.finishLoadMore();
    }

    @Override
    public void showEmptyError() {
        // Error state for a failed classify or edition load; the current list is not cleared.
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void clearAndShowError() {
        // Used when a page 1 search fails: stops the indicators, drops all results and shows the
        // error view.
        this.refreshHelper.finishRefresh();
        this.refreshHelper.finishLoadMore();

        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void showClassify(BookSearchBean searchBean) {
        // A null response leaves the filters untouched and starts no search.
        if (searchBean == null){
            return;
        }

        // 处理筛选项
        this.searchBean = searchBean;
        // The filter bar data is built from the classify response.
        popData = ClassifyFilterBuilder.buildBookSearchFilter(searchBean);
        popChoseView.setData(popData, true);
        // Titles 0, 1 and 2 become the default grade, subject and edition names, so the title list
        // needs at least three entries. searchFirstPage then starts the first search
        // automatically.
        this.gradeName = popChoseView.getTitleList().get(0);
        this.subjectName = popChoseView.getTitleList().get(1);
        this.editionName = popChoseView.getTitleList().get(2);

        searchFirstPage();
    }

    /**
     * 查找对应的年级id
     * @param searchBean
     * @param gradeName
     * @return
     */
    private int findGradeId(BookSearchBean searchBean,String gradeName){
        // Looks through the grades for an exact name match and returns the first match's id;
        // returns -1 when searchBean is null or no name matches.
        int result = -1;
        if (searchBean != null){
            List<BookSearchBean.GradeListBean> gradeList = searchBean.getGradeList();
            for (BookSearchBean.GradeListBean gradeListBean : gradeList){
                if (gradeListBean.getGradeName().equals(gradeName)){
                    result = gradeListBean.getGrade();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 查找对应的科目id
     * @param searchBean
     * @param subjectName
     * @return
     */
    private int findSubjectId(BookSearchBean searchBean,String subjectName){
        // Same lookup as findGradeId, applied to the subject list.
        int result = -1;
        if (searchBean != null){
            List<BookSearchBean.SubjectListBean> subjectList = searchBean.getSubjectList();
            for (BookSearchBean.SubjectListBean subjectListBean : subjectList){
                if (subjectListBean.getSubjectName().equals(subjectName)){
                    result = subjectListBean.getSubject();
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void showEditions(BookEditionSearch editionSearch) {
        // Stored before the emptiness check, so findEditionId searches this response even when it
        // holds no editions.
        this.editionSearch = editionSearch;
        List<Section<Popbean.SubBean>> list = new ArrayList<>();
        List<BookEditionSearch.EditionListBean> editionListBeanList = editionSearch.getEditionList();
        // A null or empty edition list leaves the filter bar unchanged.
        if (!ObjectUtils.isNotEmpty(editionListBeanList)){
            return;
        }
        // Flattens groups into sections. Each named group becomes a header section and each
        // sub-entry an item section titled with its editionName; a group with two editions yields
        // a header followed by two items.
        for (BookEditionSearch.EditionListBean bean : editionListBeanList){
            if (!TextUtils.isEmpty(bean.getName())){
                list.add(new Section<>(true, bean.getName()));
            }
            if (ObjectUtils.isNotEmpty(bean.getSubList())){
                for (BookEditionSearch.EditionListBean.SubListBean subListBean : bean.getSubList()){
                    Popbean.SubBean subBean = new Popbean.SubBean();
                    subBean.setSubTitle(subListBean.getEditionName());
                    list.add(new Section<>(subBean));
                }
            }
        }

        PopItemData.FilterItem item = new PopItemData.FilterItem();
        String selectedName = null;
        // Pre-selects the first item section, skipping headers; selectedName stays null if there
        // are only headers.
        for (Section<Popbean.SubBean> section : list){
            if (section.t != null){
                selectedName = section.t.getSubTitle();
                break;
            }
        }
        item.setSelectedName(selectedName);
        item.setSectionList(list);
        // Replaces the last filter column, which is index 2 (edition) with three titles, and then
        // redraws the bar.
        int index = popChoseView.getTitleList().size() - 1;
        popData.getFilterItems().set(index,item);
        popChoseView.setData(popData, true);
        popChoseView.changeEdition();
    }

    /**
     * 根据版本名字查找id
     * @param editionSearch
     * @param versionName
     * @return
     */
    private int findEditionId(BookEditionSearch editionSearch,String versionName){
        // Looks through every group's sub-entries and returns the id of the first exact name
        // match; returns -1 when editionSearch is null or no name matches, which includes the
        // all-editions label unless a sub-entry has exactly that name.
        if (editionSearch != null){
            List<BookEditionSearch.EditionListBean> editionListBeanList = editionSearch.getEditionList();
            if (!editionListBeanList.isEmpty()){
                for (BookEditionSearch.EditionListBean bean : editionListBeanList){
                    if (ObjectUtils.isNotEmpty(bean.getSubList())){
                        for (BookEditionSearch.EditionListBean.SubListBean listBean : bean.getSubList()){
                            if (listBean.getEditionName().equals(versionName)){
                                return listBean.getEdition();
                            }
                        }
                    }

                }
            }
        }

        return -1;
    }

    /**
     * 根据版本名字查找id
     * @param bookSearchBean
     * @param versionName
     * @return
     */
    private int findEditionIdFromBean(BookSearchBean bookSearchBean,String versionName){
        if (bookSearchBean != null){
            List<BookSearchBean.EditionListBean> editionListBeanList = bookSearchBean.getEditionList();
            if (!editionListBeanList.isEmpty()){
                for (BookSearchBean.EditionListBean bean : editionListBeanList){
                    if (ObjectUtils.isNotEmpty(bean.getSubList())){
                        for (BookSearchBean.EditionListBean.SubListBean listBean : bean.getSubList()){
                            if (listBean.getEditionName().equals(versionName)){
                                return listBean.getEdition();
                            }
                        }
                    }

                }
            }
        }

        return -1;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent ( BookSearchBean searchBean ){
        this.searchBean = searchBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBookUpdate ( BookIndexBook.ListBean updateBook ){
        // The position is checked against the list size before indexing. The item is updated only
        // when the ids match and the collect or buy status differs, followed by a full refresh.
        if (updateBook != null && this.adapter != null && clickedPosition < this.adapter.getData().size()){
            BookIndexBook.ListBean item = this.adapter.getData().get(clickedPosition);
            if (item.getId() == updateBook.getId()
                    && (item.getColStatus() != updateBook.getColStatus() || item.getBuyStatus() != updateBook.getBuyStatus())){
                item.setColStatus(updateBook.getColStatus());
                item.setBuyStatus(updateBook.getBuyStatus());
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 使用新的筛选项
     */
    private void applyFilters(){
           // Cancels any search in flight and resets paging before anything else, so a stale page
           // cannot be appended to the new results.
           mPresenter.unsubscribe();
           firstPage = true;
           page = 1;
        // Without filter data, classify is reloaded and no search is sent.
        if (popData == null){
            initData();
            return;
        }

               // Rebuilds the filter items so their selected names match the current fields,
               // reusing each existing section list; only the first three items are carried over.
               popItems = new ArrayList<PopItemData.FilterItem>();
               for (int i = 0;i < popData.getFilterItems().size();i++){
                   switch (i){
                       case 0:
                           PopItemData.FilterItem gradeItem = new PopItemData.FilterItem();
                           gradeItem.setSelectedName(gradeName);
                           gradeItem.setSectionList(popData.getFilterItems().get(0).getSectionList());
                           popItems.add(gradeItem);
                           break;
                       case 1:
                           PopItemData.FilterItem subjectItem = new PopItemData.FilterItem();
                           subjectItem.setSelectedName(subjectName);
                           subjectItem.setSectionList(popData.getFilterItems().get(1).getSectionList());
                           popItems.add(subjectItem);
                           break;
                       case 2:
                           PopItemData.FilterItem editionItem = new PopItemData.FilterItem();
                           editionItem.setSelectedName(editionName);
                           editionItem.setSectionList(popData.getFilterItems().get(2).getSectionList());
                           popItems.add(editionItem);
                           break;
                   }

               }
               popData.setFilterItems(popItems);
               popChoseView.setData(popData, true);
               // Requests page 1 directly instead of through a refresh, so the presenter shows its
               // progress dialog; firstPage is true, so the result replaces the list.
               mPresenter.searchBooks(getSearchText(),
                       findGradeId(searchBean,gradeName),
                       findSubjectId(searchBean,subjectName),
                       findEditionId(editionSearch,editionName),
                       PAGE_SIZE,
                       page);

               UIUtils.hideSoftInput(BookSearchActivity.this);
    }

    /**
     * 扫描获取书籍信息
     *
     * @param view
     */
    private void startScan ( View view ) {
        // 权限验证
        grantCamera(new Action1<Boolean>() {
            // The scanner opens only if camera permission is granted, and its result returns to
            // onActivityResult under REQUEST_CODE_SCAN; a denial does nothing.
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                                       // 相机权限已经获得了
                    UIUtils.startCaptureActivity(BookSearchActivity.this, REQUEST_CODE_SCAN);
                }
            }
        });

    }
}
