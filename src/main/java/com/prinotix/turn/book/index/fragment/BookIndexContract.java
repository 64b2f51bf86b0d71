/*
 * Declares the MVP contract for the book index screen, tying three roles together: the presenter
 * calls a model method that returns an rx Observable, and the presenter's subscriber passes the
 * emitted bean to the matching show method of the view. IndexPresenter extends BasePresenter
 * parameterised with IndexModel and IndexView, which is how an implementation reaches mModel and
 * mView. Listing loads take paging arguments: page and rows for the catalog, pageSize and index
 * for the other lists.
 */
package com.prinotix.turn.book.index.fragment;

import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.SummerBookGrade;

import rx.Observable;

public interface BookIndexContract {
    interface IndexView extends BaseView {
        void showClassify(BookClassifyBean classifyBean);

        void showTeacherClassify(BookTeacherBean teacherBean);

        void showAuxiliaryClassify(BookTeacherBean classifyBean);

        void showCatalogBooks(BookIndexBook catalogBook);

        void showTeacherBooks(BookIndexBook teacherBook);

        void showAuxiliaryBooks(BookIndexBook auxiliaryBook);

        void showSummerBookGrade(SummerBookGrade summerBookGrade);

        void showCollectBooks(BookIndexBook collectBook);

        void showPurchaseBooks(BookIndexBook purchaseBook);

        /**
         * Receives an HttpResult summarising the lookup by book numbers rather than the books
         * themselves, which the presenter stores in the local cache instead.
         */
        void showBooksByIdsResult(HttpResult result);

        void showLocalBooks(BookIndexBook localBook);

        /**
         * In IndexPresenterImpl, called when a request shown with the progress dialog fails.
         */
        void onLoadError();

        /**
         * Called from the progress subscriber's onUserCancel hook, so only for loads that show the
         * progress dialog.
         */
        void onLoadCancelled();

        /**
         * Called when a later page of a paged list fails; those loads run without the progress
         * dialog.
         */
        void onDataError();
    }

    interface IndexModel extends BaseModel {
        Observable<BookClassifyBean> getClassify();

        /**
         * Shares its levelId argument and BookTeacherBean result with getAuxiliaryClassify.
         */
        Observable<BookTeacherBean> getTeacherClassify(int levelId);

        Observable<BookTeacherBean> getAuxiliaryClassify(int levelId);

        //教材目录
        Observable<BookIndexBook> getBookCatalog(int region, int grade, int subject, int edition,
                                                 int page, int rows);

        //名师推荐
        Observable<BookIndexBook> getBookTeacherList(int order, int levelId, int segmentId, int bookVersionId,
                                                     int pageSize, int index);

        //教辅
        Observable<BookIndexBook> getBookAuxiliaryList(int order, int levelId, int segmentId, int bookVersionId,
                                                       int pageSize, int index);

        //我的收藏
        Observable<BookIndexBook> getCollectBookList(int pageSize, int index);

        //我的购买
        Observable<BookIndexBook> getPurchaseList(int pageSize, int index);

        Observable<SummerBookGrade> getSummerBookGrade();

        //本地教材
        Observable<BookIndexBook> getLocalBooks();

        /**
         * Takes all requested book numbers as one string and emits one BookIndexBook; the
         * presenter saves that result locally only when its list is non-empty.
         */
        Observable<BookIndexBook> getBookByBookIds(String isbn);

    }

    /**
     * The abstract load methods have package access, so only code in this package can invoke them
     * on a presenter reference.
     */
    abstract class IndexPresenter extends BasePresenter<IndexModel, IndexView> {
        //总分类
        abstract void loadClassify();

        //名师分类
        abstract void loadTeacherClassify(int levelId);

        //教辅分类
        abstract void loadAuxiliaryClassify(int levelId);

        //获取教材目录列表
        abstract void loadCatalogBooks(int region, int grade, int subject, int edition, int page,
                                       int rows);

        //获取名师列表
        abstract void loadTeacherBooks(int order, int levelId, int segmentId, int versionId, int pageSize,
                                       int index);

        //获取教辅列表
        abstract void loadAuxiliaryBooks(int order, int levelId, int segmentId, int versionId, int pageSize,
                                         int index);

        //我的收藏列表
        abstract void loadCollectBooks(int pageSize, int index);

        //我的购买列表
        abstract void loadPurchaseBooks(int pageSize, int index);

        //暑假教材年级
        abstract void loadSummerBookGrade();

        //本地教材列表
        abstract void loadLocalBooks();

        //按编号获取教材并存入本地
        abstract void loadBooksByIds(String multiIsbn);
    }
}
