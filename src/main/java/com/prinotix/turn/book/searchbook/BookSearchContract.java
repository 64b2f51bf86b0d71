/*
 * Declares the MVP roles of the book search screen. The model returns Rx observables for results,
 * filter options and editions, the view receives results and error states, and the abstract
 * presenter is driven by the activity.
 */
package com.prinotix.turn.book.searchbook;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.BookEditionSearch;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Observable;

public interface BookSearchContract {
    // 定义数据层接口
    interface BookSearchContractModel extends BaseModel{
        /**
         * gradeId, subjectId and editionId are -1 when the activity finds no matching name;
         * page_cnt is the page size and pageIndex is 1-based.
         */
        Observable<BookIndexBook> getBookSearchList(String keyword,int gradeId,int subjectId,int editionId,
                                                    int page_cnt,int pageIndex);

        Observable<BookSearchBean> getClassify();

        Observable<BookEditionSearch> getEditionList(int grade, int subject);
    }

    // 定义视图层接口
    interface BookSearchContractView extends BaseView{
        /**
         * Receives both successful and failed responses; the view checks isSuccess itself.
         */
        void showBooks(BookIndexBook list);

        void finishLoading();

        void showEmptyError();

        void clearAndShowError();

        void showClassify(BookSearchBean searchBean);

        void showEditions(BookEditionSearch editionSearch);

        /**
         * Called for failed later pages, while page 1 failures go to clearAndShowError.
         */
        public void onRequestFailed();
    }

    // 定义业务逻辑层接口
    abstract class BookSearchBasePresenter extends BasePresenter<BookSearchContractModel,BookSearchContractView>{
        abstract void searchBooks(String keyword,int gradeId, int subject, int editionId, int page_cnt, int pageIndex);

        abstract void loadClassify();

        abstract void loadEditions(int grade,int subject);
    }
}
