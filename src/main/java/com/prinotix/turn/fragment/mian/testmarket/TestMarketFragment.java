/*
 * Shows a paged, filterable list of test papers. initData asks the presenter for classify data;
 * showClassify turns it into the filter popup, takes the popup's first four titles as the current
 * region, grade, subject and type, and starts a refresh. Each refresh or load-more resolves those
 * names to ids with the find helpers and requests one page, and showMarketList replaces or appends
 * rows depending on firstPage. pageIndex, firstPage and the four names are shared by the listeners
 * and callbacks, so every path that starts over sets pageIndex to 1 and firstPage to true before
 * loading.
 */
package com.prinotix.turn.fragment.mian.testmarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.testmarket.TestMarketTestInfoActivity;
import com.prinotix.turn.testmarket.searchmarket.TestMarketSearchActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.GradeIconResolver;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestMarketFragment extends BaseMVPFrameFragment<TestMarketPresenterImpl, TestMarketModelImpl> implements TestMarketContract.TestMarketView {

    /**
     * Null until showClassify receives data; while it is null, every find helper returns -1.
     */
    private TestMarketClassifyBean classifyBean;

    /**
     * One-based page number sent with each request; showMarketList steps it back when a later page
     * fails.
     */
    private int pageIndex=1;
    private static final int PAGE_SIZE=20;

    /**
     * Linear scan for an exact name match; the first match's id wins, and -1 comes back when there
     * is no data or no match. The other three helpers do the same over the grade, subject and type
     * lists.
     */
    private int findRegionId(TestMarketClassifyBean bean,String regionName){
        if(bean!=null){
            for (TestMarketClassifyBean.RegionListBean regionListBean:bean.getRegionList()) {
                if(regionListBean.getRegionName().equals(regionName)){
                    return regionListBean.getRegion();
                }
            }
        }
        return -1;
    }
    private int findGradeId(TestMarketClassifyBean bean,String gradeName){
        if(bean!=null){
            for (TestMarketClassifyBean.GradeListBean gradeListBean:bean.getGradeList()) {
                if(gradeListBean.getGradeName().equals(gradeName)){
                    return gradeListBean.getGrade();
                }
            }
        }
        return -1;
    }
    private int findSubjectId(TestMarketClassifyBean bean,String subjectName){
        if(bean!=null){
            for (TestMarketClassifyBean.SubjectListBean subjectListBean:bean.getSubjectList()) {
                if(subjectListBean.getSubjectName().equals(subjectName)){
                    return subjectListBean.getSubject();
                }
            }
        }
        return -1;
    }
    private int findTypeId(TestMarketClassifyBean bean,String typeName){
        if(bean!=null){
            for (TestMarketClassifyBean.TypeListBean typeListBean:bean.getTypeList()) {
                if(typeListBean.getTypeName().equals(typeName)){
                    return typeListBean.getType();
                }
            }
        }
        return -1;
    }
    private RefreshListView listManager;
    private SmartRefreshLayout refreshLayout;
    private PopItemChoseView filterPopup;
    private LinearLayout hintLayout;
    private TextView noDataText;
    private RecyclerView recyclerView;
    /**
     * While true, the next non-empty success replaces the adapter's data instead of appending to
     * it.
     */
    private boolean firstPage =true;


    private boolean loadFailed = false;   //加载数据失败后的重新加载标志
    private Activity activity;

    /**
     * Display titles of the current filter choices; they are turned into ids only when a request
     * is built.
     */
    private String regionName="";
    private String gradeName="";
    private String subjectName="";
    private String typeName="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Paired with the unregister in onDestroy on the same activity.
        EventBusUtils.register(activity);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_test_market, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(activity);
    }

    @Override
    public void initData() {
        // Only classify data is requested here; the list waits until showClassify has set the
        // filter names.
        mPresenter.loadClassify(1);
    }

    @Override
    public void initListener() {
        listManager.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // Page advances before the request; a failed page is rolled back in
                // showMarketList.
                pageIndex++;
                requestMarketList();
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Refresh always reloads from the first page and replaces the list data.
                pageIndex=1;
                firstPage=true;
                requestMarketList();
            }
        });
    }
    /**
     * Example: if the grade title is not found in classifyBean, grade is sent as -1. The last two
     * arguments are PAGE_SIZE (20) and the current pageIndex, and the keyword is always empty.
     */
    private void requestMarketList(){
        mPresenter.loadMarketList("",findRegionId(classifyBean,regionName),
                findGradeId(classifyBean,gradeName),findSubjectId(classifyBean,subjectName),
                findTypeId(classifyBean,typeName),PAGE_SIZE,pageIndex);
    }
    @Override
    public void initLoad() {
        // Tapping the toolbar search opens the separate search screen.
        getToolBarManager().getSearchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, TestMarketSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        View view = getContentView();
        getToolBarManager().getSearchView().setVisibility(View.VISIBLE);
        getToolBarManager().showSearchEditView(false);
        getToolBarManager().getTextViewLeftSearch().setText(Html.fromHtml("\ue610</font> 搜索卷子"));

        hintLayout = (LinearLayout) view.findViewById(R.id.lin_book_hint);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        filterPopup = (PopItemChoseView) view.findViewById(R.id.pop_choose);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.listview);
        listManager = new RefreshListView(refreshLayout, recyclerView, false, true);

        // The adapter is attached before any data arrives, so showMarketList can fill it.
        initAdapter();

        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint starts over from page one with the current filters.
                pageIndex = 1;
                firstPage=true;
                refreshList();
            }
        });

        filterPopup.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String tag, int pos) {
                pageIndex=1;
                firstPage=true;

                // pos says which filter column changed: 0 region, 1 grade, 2 subject, 3 type. The
                // name is kept for later requests, and its id, or -1 if unknown, is stored in the
                // book index cache; any other pos only restarts paging.
                switch (pos) {
                    case 0:
                        regionName=tag;
                        CacheManager.getInstance().getBookIndexCache().setMarketRegion(findRegionId(classifyBean,tag));
                        break;
                    case 1:
                        gradeName=tag;
                        CacheManager.getInstance().getBookIndexCache().setMarketGrade(findGradeId(classifyBean,tag));
                        break;
                    case 2:
                        subjectName=tag;
                        CacheManager.getInstance().getBookIndexCache().setMarketSubject(findSubjectId(classifyBean,tag));
                        break;
                    case 3:
                        typeName=tag;
                        CacheManager.getInstance().getBookIndexCache().setMarketType(findTypeId(classifyBean,tag));
                        break;
                }
                hideKeyboard();
                refreshList();
            }
        });
    }

    /**
     * Hides the soft keyboard from the focused view's window; with no focused view or window token
     * there is nothing to hide from, so it returns.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() ) {
            if (activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null){
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private TestMarketAdapter adapter;

    @Override
    public void showClassify(TestMarketClassifyBean classifyBean) {
        // Null data leaves the filters empty, and no list load starts.
        if (classifyBean == null)
            return;

        this.classifyBean=classifyBean;
        PopItemData itemData = ClassifyFilterBuilder.buildMarketFilter(classifyBean,false);
        filterPopup.setData(itemData);

        // Assumes the popup yields at least four titles in region, grade, subject, type order, the
        // same positions onItemChose uses.
        regionName=filterPopup.getTitleList().get(0);
        gradeName=filterPopup.getTitleList().get(1);
        subjectName=filterPopup.getTitleList().get(2);
        typeName=filterPopup.getTitleList().get(3);

        listManager.autoRefresh();
    }

    @Override
    public void showMarketList(TestMarkMainBean testMarkMainBean) {
        // A null response returns before the refresh and load-more indicators are finished.
        if(testMarkMainBean==null ){
            return;
        }

        //不管成功与否把这个请求结束掉
        listManager.finishRefresh();
        listManager.finishLoadMore();

        if (testMarkMainBean.isSuccess()) {    //成功
            // An empty page after the first changes nothing; an empty first page shows the
            // no-market hint.
            if(testMarkMainBean.getRows().size()>0){
                showEmptyState(false, "");
                // setNewData plus setting the adapter again replaces the list; later pages are
                // appended.
                if(firstPage){
                    firstPage=false;
                    adapter.setNewData(testMarkMainBean.getRows());
                    recyclerView.setAdapter(adapter);
                }else {
                    adapter.addData(testMarkMainBean.getRows());
                }
                adapter.notifyDataSetChanged();
                // Example: with getMaxPage() at 3, pages 1 and 2 keep load-more on and page 3
                // turns it off.
                if(pageIndex<testMarkMainBean.getMaxPage()){
                    listManager.setEnableLoadMore(true);
                }else {
                    listManager.setEnableLoadMore(false);
                }
            }else if(pageIndex==1) {
                // Marks the hint as a no-data state rather than a failure.
                loadFailed = false;
                showEmptyState(true, getString(R.string.no_market));
            }
        } else {
            // A failed response steps the page back by one, so the next load-more asks for it
            // again.
            if(pageIndex>1){
                pageIndex--;
            }
        }
    }



    @Override
    public void finishLoading(){
        listManager.finishRefresh();
        listManager.finishLoadMore();
    }

    @Override
    public void showLoadError() {
        listManager.finishRefresh();
        listManager.finishLoadMore();

        loadFailed = true;
        showEmptyState(true, getString(R.string.dxh_error_hint));
    }



    /**
     * 显示提示信息界面
     */
    private void showEmptyState(boolean show, String hint) {
        // The hint and the refresh layout are never visible together; the hint text changes only
        // when the hint is shown.
        hintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            noDataText.setText(hint);
        }
        refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Called after a filter change or a hint tap, once pageIndex and firstPage have been reset, so
     * the refresh reloads page one.
     */
    private void refreshList() {
        //清空加载信息
        mPresenter.cancelMarks();

        //刷新列表
        initAdapter();
        listManager.setEnableRefresh(true);
        listManager.autoRefresh();
    }

    /**
     * Creates the adapter only once; later calls leave the existing adapter and its click listener
     * in place. A click passes that row's item to the detail screen as KEY_TEST_INFO.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new TestMarketAdapter(R.layout.item_test_market);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(activity, TestMarketTestInfoActivity.class);
                    intent.putExtra("KEY_TEST_INFO", TestMarketFragment.this.adapter.getItem(position));
                    UIUtils.startLFTActivity(activity,intent);
                }
            });
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_book_hint: //点击了提示框按钮
                if (loadFailed) {
                    initData();
                }
                break;
        }
    }



    /**
     * Binds each row: the title with spaced numbers, the grade, the 导学号 label with the row's
     * number, and the subject with its icon; the download count is always hidden.
     */
    class TestMarketAdapter extends BaseQuickAdapter<TestMarkMainBean.RowsBean, BaseViewHolder> {
        public TestMarketAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestMarkMainBean.RowsBean item) {
            helper.setText(R.id.tv_title,addSpacesAroundNumbers(item.getTitle()));
            helper.setText(R.id.tv_grade,item.getGrade());
            helper.setGone(R.id.tv_down_count,false);
            helper.setText(R.id.tv_dxh,"导学号 "+item.getDxh());
            helper.setText(R.id.tv_subject,item.getSubject());
            helper.setImageResource(R.id.iv_test_market_flag,GradeIconResolver.getSubjectIcon(item.getSubject()));
        }

        /**
         * Example: for "A12B3", a space goes before "12" at 1, giving "A 12B3", then after it at
         * 3+1+0=4, giving "A 12 B3"; offset becomes 2, so "3" (start 4, end 5) is spaced at 6 and
         * 8, ending as "A 12 B 3 ".
         */
        private String addSpacesAroundNumbers(String input) {
            Pattern pattern = Pattern.compile("[0-9]+"); // 正则表达式
            Matcher matcher = pattern.matcher(input); // 匹配器

            StringBuilder result = new StringBuilder(input);

            int offset = 0;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                result.insert(start + offset, " "); // 在数字前添加空格
                // end + 1 because the space just inserted before the run shifted it right by one;
                // offset covers the two spaces added around each earlier run.
                result.insert(end + 1 + offset, " "); // 在数字后添加空格
                offset += 2; // 每处数字前后各插入一个空格，偏移量增加2
            }

            return result.toString();
        }
    }
}
