/*
 * Defines the contract for the paper search screen. The model returns Observables for the filter
 * categories and for one page of search results. The view receives the results, and the presenter
 * starts both requests.
 */
package com.prinotix.turn.testmarket.searchmarket;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;

import rx.Observable;

public interface SearchContract {

  interface SearchModel extends BaseModel {
    // 获取筛选分类项
    Observable<TestMarketClassifyBean> getClassify(int accountId);

    /**
     * 卷子搜索结果，分页请求
     *
     * @param name 查询关键字
     */
    Observable<TestMarkMainBean> getMarketSearchList(String name,
        int area,
        int grade,
        int subject,
        int type,
        int pageSize,
        int pageNum);
  }

  /**
   * Search failures come in two kinds: showSearchError is used for the first page, and
   * onSearchFailed for later pages.
   */
  interface SearchView extends BaseView {
    void showClassify(TestMarketClassifyBean classify);

    void showSearchResult(TestMarkMainBean rows);

    void onSearchFailed();

    void onSearchCancelled();

    void showSearchError();
  }

  abstract class SearchPresenter extends BasePresenter<SearchModel, SearchView> {

    abstract void loadClassify(int accountId);

    abstract void searchMarket(String name, int area, int grade, int subject, int type, int pageSize, int pageNum);
  }

}
