/*
 * Lists exam papers of one kind, type 1 or 2 from the start extra, with filters and paging.
 * initLoad first fetches the classification for that type, builds the filter bar from it, takes
 * the bar's titles as the starting region, subject and year names, and refreshes the list. Refresh
 * and load-more call requestPapers with page 1 or the next page. Filter names become server ids
 * through lookups in the classification, with -1 when a name is not found. showPapers replaces or
 * appends rows and switches between the list and the hint layout, which retries the classification
 * when tapped.
 */
package com.prinotix.turn.ui.testmarket.testpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestPaperClassBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.testmarket.TestMarketTestInfoActivity;
import com.prinotix.turn.util.GradeIconResolver;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.renrevex.data.BookIndexCache;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 五年高考 / 五年中考: the exam papers of one kind, filtered by region (中考 only), subject and
 * year and paged; a paper opens its detail.
 */
public class TestPaperActivity extends BaseActivity {

    /** 中考 papers: the paper kind sent to the server as "type". */
    public static final int examinationType = 1;
    /** 高考 papers; they have no region filter. */
    public static final int highType = 2;

    /**
     * Intent extra key for the paper kind.
     */
    private static final String KEY_TYPE = "KEY_PAPER_TYPE";
    /**
     * Rows asked for per page.
     */
    private static final int PAGE_SIZE = 20;

    private int type;
    /**
     * One-based page number: refresh resets it to 1, and load-more raises it before each request.
     */
    private int pageIndex = 1;
    /**
     * Classification used by the id lookups; it stays null until initLoad succeeds, so every
     * lookup gives -1 before then.
     */
    private TestPaperClassBean classifyBean;
    /**
     * The current filter names, empty until the classification arrives; regionName stays empty for
     * 高考 papers.
     */
    private String regionName = "";
    private String subjectName = "";
    private String yearName = "";

    private PopItemChoseView filterView;
    private RefreshListView listManager;
    private View refreshLayout;
    private View hintLayout;
    private TextView noDataText;
    private PaperAdapter adapter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TestPaperActivity.class);
        intent.putExtra(KEY_TYPE, type);
        UIUtils.startLFTActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the market fragment's layout; initView hides that layout's own title row because
        // the toolbar carries the title.
        setContentView(R.layout.fragment_test_market);
    }

    @Override
    public void initData() {
        // A missing extra falls back to 中考 papers.
        type = getIntent().getIntExtra(KEY_TYPE, examinationType);
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(type == highType ? R.string.test_paper_high : R.string.test_paper_examination));
        findViewById(R.id.rl_test_market_title).setVisibility(View.GONE);
        filterView = (PopItemChoseView) findViewById(R.id.pop_choose);
        hintLayout = findViewById(R.id.lin_book_hint);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listManager = new RefreshListView((SmartRefreshLayout) refreshLayout, recyclerView, false, true);
        adapter = new PaperAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(TestPaperActivity.this, TestMarketTestInfoActivity.class);
                // The row object itself is sent to the detail screen.
                intent.putExtra(TestMarketTestInfoActivity.TEST_INFO_KEY, adapter.getItem(position));
                UIUtils.startLFTActivity(TestPaperActivity.this, intent);
            }
        });
    }

    @Override
    public void initListener() {
        listManager.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // The page number moves forward before the request, so showPapers sees the page
                // being answered.
                pageIndex++;
                requestPapers();
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                pageIndex = 1;
                requestPapers();
            }
        });
        filterView.setPopItemChoseListener(new PopItemChoseListener() {
            @Override
            public void onItemChose(String name, int position) {
                // The high-school papers have no region column, so their columns start one later.
                int column = type == highType ? position + 1 : position;
                // Each choice is also stored in the shared book index cache, with separate subject
                // and year slots for each paper kind; a region is stored only for 中考.
                BookIndexCache cache = CacheManager.getInstance().getBookIndexCache();
                if (column == 0) {
                    regionName = name;
                    cache.setExamRegion(findRegionId(name));
                } else if (column == 1) {
                    subjectName = name;
                    if (type == highType) {
                        cache.setHighPagerSubject(findSubjectId(name));
                    } else {
                        cache.setExamSubject(findSubjectId(name));
                    }
                } else {
                    yearName = name;
                    if (type == highType) {
                        cache.setHighPagerYear(findYearId(name));
                    } else {
                        cache.setExamYear(findYearId(name));
                    }
                }
                // The list is refreshed so the new filter applies.
                listManager.autoRefresh();
            }
        });
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads the classification, not just the current page, because the ids
                // depend on it.
                initLoad();
            }
        });
    }

    @Override
    public void initLoad() {
        HttpRequestManger.getInstance().getDXHApis().getMarketClassify(type)
                .compose(RxSchedulerHelper.<TestPaperClassBean>ioMain())
                .subscribe(new ProgressSubscriber<TestPaperClassBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(TestPaperClassBean bean) {
                        // A null answer leaves the screen as it was, without a hint.
                        if (bean == null) {
                            return;
                        }
                        classifyBean = bean;
                        PopItemData filter = ClassifyFilterBuilder.buildPaperFilter(bean, String.valueOf(type));
                        filterView.setData(filter);
                        List<String> titles = filterView.getTitleList();
                        // The titles come in the order region, subject, year for 中考 and subject,
                        // year for 高考; for example, with 中考 first is 1, so the subject is title 1
                        // and the year is title 2.
                        int first = type == highType ? 0 : 1;
                        if (type != highType) {
                            regionName = titles.get(0);
                        }
                        subjectName = titles.get(first);
                        yearName = titles.get(first + 1);
                        listManager.autoRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showEmptyState(getString(R.string.dxh_error_hint));
                    }
                });
    }

    private void requestPapers() {
        // Sends an empty keyword, -1 as the third argument, and the ids of the current names, so
        // an unmatched name is sent as -1.
        HttpRequestManger.getInstance().getDXHApis().getMarketSearchList("", findRegionId(regionName), -1,
                findSubjectId(subjectName), type, findYearId(yearName), PAGE_SIZE, pageIndex)
                .compose(RxSchedulerHelper.<TestMarkMainBean>ioMain())
                .subscribe(new DefalutSubscriber<TestMarkMainBean>() {
                    @Override
                    public void onNext(TestMarkMainBean result) {
                        showPapers(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both calls end whichever indicator is running, since either refresh or
                        // load-more may have started this request.
                        listManager.finishRefresh();
                        listManager.finishLoadMore();
                        showEmptyState(getString(R.string.dxh_error_hint));
                    }
                });
    }

    private void showPapers(TestMarkMainBean result) {
        listManager.finishRefresh();
        listManager.finishLoadMore();
        // A failed or malformed answer replaces the list with the error hint, whatever the page.
        if (result == null || !result.isSuccess() || result.getRows() == null) {
            showEmptyState(getString(R.string.dxh_error_hint));
            return;
        }
        // Only an empty first page shows the no-papers hint; an empty later page appends nothing.
        if (pageIndex == 1) {
            if (result.getRows().isEmpty()) {
                showEmptyState(getString(R.string.no_market));
                return;
            }
            adapter.setNewData(result.getRows());
        } else {
            adapter.addData(result.getRows());
        }
        hintLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Load-more stays enabled while pages remain; for example, with maxPage 3, pages 1 and 2
        // leave it on and page 3 turns it off.
        listManager.setEnableLoadMore(pageIndex < result.getMaxPage());
    }

    private void showEmptyState(String hint) {
        hintLayout.setVisibility(View.VISIBLE);
        noDataText.setText(hint);
        refreshLayout.setVisibility(View.GONE);
    }

    /** Each find method gives -1 (no filter) for a name that is not in the classification. */
    private int findRegionId(String name) {
        // A linear search by exact name in which the first match wins; findSubjectId and
        // findYearId follow the same pattern.
        if (classifyBean != null && classifyBean.getRegionList() != null) {
            for (TestPaperClassBean.RegionListBean bean : classifyBean.getRegionList()) {
                if (bean.getRegionName().equals(name)) {
                    return bean.getRegion();
                }
            }
        }
        return -1;
    }

    private int findSubjectId(String name) {
        if (classifyBean != null && classifyBean.getSubjectList() != null) {
            for (TestPaperClassBean.SubjectListBean bean : classifyBean.getSubjectList()) {
                if (bean.getSubjectName().equals(name)) {
                    return bean.getSubject();
                }
            }
        }
        return -1;
    }

    private int findYearId(String name) {
        if (classifyBean != null && classifyBean.getYearList() != null) {
            for (TestPaperClassBean.YearListBean bean : classifyBean.getYearList()) {
                if (bean.getYearName().equals(name)) {
                    return bean.getYear();
                }
            }
        }
        return -1;
    }

    private class PaperAdapter extends BaseQuickAdapter<TestMarkMainBean.RowsBean, BaseViewHolder> {

        private PaperAdapter() {
            super(R.layout.item_test_market);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestMarkMainBean.RowsBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_grade, item.getGrade());
            // The download count is always hidden in this list.
            helper.setGone(R.id.tv_down_count, false);
            helper.setText(R.id.tv_dxh, "导学号 " + item.getDxh());
            helper.setText(R.id.tv_subject, item.getSubject());
            // The flag icon is chosen from the subject name.
            helper.setImageResource(R.id.iv_test_market_flag, GradeIconResolver.getSubjectIcon(item.getSubject()));
        }
    }
}
