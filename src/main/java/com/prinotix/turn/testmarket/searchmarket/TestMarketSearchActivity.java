/*
 * Searches the test-paper market by keyword plus four filters and shows paged results; tapping a
 * row opens the detail screen. Filter categories load first through loadClassify, and showClassify
 * stores them, fills the filter bar and runs the first search. Chosen filters are kept as display
 * names and turned into ids by the find…Id helpers when each request is built. The fields page and
 * firstLoad carry paging state: a new search, refresh or filter change resets them to 1 and true,
 * load-more increments page, and showSearchResult uses firstLoad to choose between replacing and
 * appending.
 */
package com.prinotix.turn.testmarket.searchmarket;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.testmarket.TestMarketTestInfoActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.GradeIconResolver;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseListener;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  搜索导学卷界面
 */
public class TestMarketSearchActivity extends BaseMVPFrameActivity<SearchPresenterImpl, SearchModelImpl>
    implements SearchContract.SearchView {

  private TextView noDataView;
  private PopItemChoseView filterView; //顶部筛选条件
  private PopItemData filterData;
  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private MarketAdapter adapter;
  private EmptyView emptyView;//空数据界面

  private RefreshListView listHelper;
  private TestMarketClassifyBean classifyBean;

  /**
   * Page number sent with the next request, starting at 1.
   */
  private int page = 1;
  private static final int PAGE_SIZE = 20;
  /**
   * True while the next result should replace the list instead of being appended.
   */
  private boolean firstLoad = true;

  /**
   * Selected filter names stay empty until the user picks one, and each is looked up in
   * classifyBean when a request is built.
   */
  private String regionName = "";
  private String gradeName = "";
  private String subjectName = "";
  private String typeName = "";

  /**
   * Handles both first-page and load-more responses, so the list indicators are stopped before the
   * rows are replaced or extended.
   */
  @Override public void showSearchResult(TestMarkMainBean rows) {
    if (rows == null) {
      return;
    }
    listHelper.finishRefresh();
    listHelper.finishLoadMore();
    if (rows.isSuccess()) {
      if (rows.getRows().size() > 0) {
        filterView.setVisibility(View.VISIBLE);
        emptyView.isShowEmptyView(false);
        // After a reset, such as a new keyword, page 1 replaces whatever the previous search
        // showed.
        if (firstLoad) {
          firstLoad = false;
          adapter.setNewData(rows.getRows());
          recyclerView.setAdapter(adapter);
        } else {
          adapter.addData(rows.getRows());
        }
        adapter.notifyDataSetChanged();
        // Load-more stays enabled while pages remain: with maxPage 3, page 2 keeps it on and page
        // 3 turns it off.
        if (page < rows.getMaxPage()) {
          listHelper.setEnableLoadMore(true);
        } else {
          listHelper.setEnableLoadMore(false);
        }
      } else {
        // An empty later page changes nothing, while an empty first page clears old rows and shows
        // the no-result message.
        if (page == 1) {
          adapter.getData().clear();
          adapter.notifyDataSetChanged();
          emptyView.setNoMessageText(getString(R.string.no_market));
          emptyView.isShowEmptyView(true);
        }
      }
    } else {
      // A failed response for a later page puts the counter back by one, so the next load-more
      // asks for that page again.
      if (page > 1) {
        page--;
      }
    }
  }

  /**
   * Used for failures on later pages; rows already shown stay in place.
   */
  @Override public void onSearchFailed() {
    listHelper.finishRefresh();
    listHelper.finishLoadMore();
  }

  @Override public void onSearchCancelled() {
    listHelper.finishRefresh();
    listHelper.finishLoadMore();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_test_market_search;
  }

  /**
   * Fetches the filter categories with the argument 1; the first search then follows from
   * showClassify.
   */
  @Override public void initData() {
    mPresenter.loadClassify(1);
  }

  @Override public void initListener() {
    listHelper.setRefreshListener(new RefreshListener() {
      @Override public void onLoadMore(ListRefreshView listRefreshView) {
        // Requests the next page, and showSearchResult appends it because firstLoad is already
        // false.
        page++;
        requestSearch();
      }

      @Override public void onRefresh(ListRefreshView listRefreshView) {
        page = 1;
        firstLoad = true;
        requestSearch();
      }
    });
  }

  /**
   * 重新加载数据
   */
  private void reloadData() {
    // Cancels any pending search first, then starts a refresh whose onRefresh resets paging and
    // calls requestSearch.
    mPresenter.cancelRequest();
    ensureAdapter();
    listHelper.setEnableRefresh(true);
    listHelper.autoRefresh();
  }

  private void requestSearch() {
    // Each filter name is turned into its id at call time, and a name with no match is sent as -1.
    mPresenter.searchMarket(getSearchKeyword(), findRegionId(classifyBean, regionName), findGradeId(classifyBean, gradeName),
        findSubjectId(classifyBean, subjectName), findTypeId(classifyBean, typeName), PAGE_SIZE, page);
  }

  private String getSearchKeyword() {
    return getToolBarManager().getSearchEditView().getText().toString().trim();
  }

  @Override public void initLoad() {
    getToolBarManager().getSearchRightView().setOnClickListener(new View.OnClickListener() {
      @RequiresApi(api = 15) @Override public void onClick(View v) {
        onSearchTriggered();
      }
    });
    getToolBarManager().getSearchEditView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or an Enter key event; returning true consumes
        // every editor action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          onSearchTriggered();
        }
        return true;
      }
    });
  }

  private void onSearchTriggered() {
    // Without filter data the search waits: initData reloads the categories, and showClassify then
    // searches with the current keyword.
    if (filterData == null) {
      initData();//筛选分类尚未加载到时，重新请求一次
    } else {
      // A keyword that is empty after trimming shows a toast instead of searching.
      if (!TextUtils.isEmpty(getSearchKeyword())) {
        firstLoad = true;
        page = 1;
        requestSearch();
        UIUtils.hideSoftInput(TestMarketSearchActivity.this);
      } else {
        ToastMgr.builder.show("请输入要查询卷子的名称");
      }
    }
  }

  @Override public void initView() {
    getToolBarManager().getSearchView().setVisibility(View.VISIBLE);
    getToolBarManager().showSearchEditView(true);
    getToolBarManager().getSearchEditView().setHint("搜索卷子");
    AppUtils.focusInput(getToolBarManager().getSearchEditView(), TestMarketSearchActivity.this);
    noDataView = (TextView)findViewById(R.id.tv_no_data);
    filterView = (PopItemChoseView)findViewById(R.id.pop_choose);
    refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
    recyclerView = (RecyclerView)findViewById(R.id.listview);
    listHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
    emptyView = new EmptyView(this, recyclerView);
    ensureAdapter();
    filterView.setPopItemChoseListener(new PopItemChoseListener() {
      // Positions 0 to 3 of the filter bar map to region, grade, subject and type; any other
      // position only triggers the reload.
      @Override public void onItemChose(String selectedValue, int currentPos) {
        page = 1;
        firstLoad = true;
        switch (currentPos) {
          case 0:
            regionName = selectedValue;
            break;
          case 1:
            gradeName = selectedValue;
            break;
          case 2:
            subjectName = selectedValue;
            break;
          case 3:
            typeName = selectedValue;
            break;
        }
        reloadData();
      }
    });
    getToolBarManager().addBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    emptyView.setOnClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Tapping the empty or error view resets paging and reloads through the same refresh path
        // as a filter change.
        page = 1;
        firstLoad = true;
        reloadData();
      }
    });
  }

  @Override public void showSearchError() {
    listHelper.finishRefresh();
    listHelper.finishLoadMore();
    // A first-page failure clears the list, so the error view shows instead of stale rows.
    adapter.getData().clear();
    adapter.notifyDataSetChanged();
    emptyView.isShowEmptyView(true).showError();
  }

  @Override public void showClassify(TestMarketClassifyBean classify) {
    if (classify == null) {
      return;
    }
    // classifyBean must be set before requestSearch so the find…Id helpers can resolve the chosen
    // names.
    classifyBean = classify;
    filterData = ClassifyFilterBuilder.buildMarketFilter(classify, true);
    filterView.setData(filterData);
    requestSearch();
  }

  private void ensureAdapter() {
    // The adapter is created only once; later calls, such as from reloadData, keep the existing
    // adapter and its rows.
    if (adapter == null) {
      adapter = new MarketAdapter(R.layout.item_test_market);
      recyclerView.setAdapter(adapter);
      adapter.setEmptyView(emptyView);
      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          Intent intent = new Intent(TestMarketSearchActivity.this, TestMarketTestInfoActivity.class);
          // The tapped row is passed under TEST_INFO_KEY, and the detail screen reads it back with
          // getSerializableExtra.
          intent.putExtra(TestMarketTestInfoActivity.TEST_INFO_KEY, TestMarketSearchActivity.this.adapter
              .getItem(position));
          UIUtils.startLFTActivity(TestMarketSearchActivity.this, intent);
        }
      });
    }
  }

  class MarketAdapter extends BaseQuickAdapter<TestMarkMainBean.RowsBean, BaseViewHolder> {

    public MarketAdapter(@LayoutRes int layoutId) {
      super(layoutId);
    }

    /**
     * Puts a space before and after each run of digits. Each run adds two characters, so later
     * match positions, taken from the original string, are moved by shift: "a1b22" gives "a 1 b 22
     * ", with the second run found at 3 to 5 and spaces inserted at 5 and 8.
     */
    private String addSpacesAroundNumbers(String input) {
      // 使用StringBuilder来构建最终结果
      StringBuilder result = new StringBuilder(input);

      // 正则表达式来匹配所有的数字片段
      Pattern pattern = Pattern.compile("[0-9]+");
      Matcher matcher = pattern.matcher(input);

      // 遍历所有匹配到的数字片段
      int shift = 0; // 移动位置的偏移量
      while (matcher.find()) {
        int start = matcher.start() + shift;
        int end = matcher.end() + shift;

        // 在数字片段的前后各添加一个空格
        result.insert(start, " ");
        result.insert(end + 1, " "); // 注意这里是end + 1，因为我们已经插入了一个空格

        // 更新偏移量，每个数字片段前后共插入两个字符
        shift += 2;
      }

      return result.toString();
    }

    @Override protected void convert(BaseViewHolder helper, TestMarkMainBean.RowsBean item) {
      helper.setText(R.id.tv_title, addSpacesAroundNumbers(item.getTitle()));
      helper.setText(R.id.tv_grade, item.getGrade());
      // The download count is hidden in every row, as on the detail screen.
      helper.setGone(R.id.tv_down_count, false);
      helper.setText(R.id.tv_dxh, "导学号 " + item.getDxh());
      helper.setText(R.id.tv_subject, item.getSubject());
      helper.setImageResource(R.id.iv_test_market_flag, GradeIconResolver.getSubjectIcon(item.getSubject()));
    }
  }

  /**
   * Returns the id of the first region whose name equals the given one, or -1 when classifyBean is
   * null or nothing matches, for example for the empty name held before any choice, unless a
   * region's name is empty.
   */
  private int findRegionId(TestMarketClassifyBean classifyBean, String regionName) {
    if (classifyBean != null) {
      for (TestMarketClassifyBean.RegionListBean region : classifyBean.getRegionList()) {
        if (region.getRegionName().equals(regionName)) {
          return region.getRegion();
        }
      }
    }
    return -1;
  }

  /**
   * Same lookup over the grade list, with the same -1 fallback.
   */
  private int findGradeId(TestMarketClassifyBean classifyBean, String gradeName) {
    if (classifyBean != null) {
      for (TestMarketClassifyBean.GradeListBean grade : classifyBean.getGradeList()) {
        if (grade.getGradeName().equals(gradeName)) {
          return grade.getGrade();
        }
      }
    }
    return -1;
  }

  /**
   * Same lookup over the subject list, with the same -1 fallback.
   */
  private int findSubjectId(TestMarketClassifyBean classifyBean, String subjectName) {
    if (classifyBean != null) {
      for (TestMarketClassifyBean.SubjectListBean subject : classifyBean.getSubjectList()) {
        if (subject.getSubjectName().equals(subjectName)) {
          return subject.getSubject();
        }
      }
    }
    return -1;
  }

  /**
   * Same lookup over the type list, with the same -1 fallback.
   */
  private int findTypeId(TestMarketClassifyBean classifyBean, String typeName) {
    if (classifyBean != null) {
      for (TestMarketClassifyBean.TypeListBean type : classifyBean.getTypeList()) {
        if (type.getTypeName().equals(typeName)) {
          return type.getType();
        }
      }
    }
    return -1;
  }
}
