package com.prinotix.turn.book.booknew;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookPageBean;

import rx.Observable;

/**
 * 教材页面的MVP契约
 */
public interface BookNewContract {
    /**
     * 教材View
     */
    interface BookNewView extends BaseView {

        /**
         * 显示教材页码
         *
         * @param bookPageBean
         */
        void showBookPage(BookPageBean bookPageBean);

        /**
         * 显示错误
         */
        void showError2();

        /**
         * 取消收藏成功
         */
        void onCancelCollectSuccess();

        /**
         * 收藏成功
         */
        void onCollectSuccess();

    }

    /**
     * Model
     */
    interface BookNewModel extends BaseModel {
        /**
         * 收藏
         *
         * @param bookId
         * @return
         */
        Observable<BaseBean> collectBook(String bookId);

        /**
         * 取消收藏
         *
         * @param bookId
         * @return
         */
        Observable<BaseBean> cancelCollectBook(String bookId);

        /**
         * 获取教材页列表
         *
         * @param bookId
         * @return
         */
        Observable<BookPageBean> getPageNumbers(int bookId);

    }

    /**
     * Persenter
     */
    abstract class BookNewPresenter extends BasePresenter<BookNewModel, BookNewView> {
        /**
         * 收藏
         *
         * @param bookId
         */
        abstract void collectBook(String bookId);

        /**
         * 取消收藏
         *
         * @param bookId
         */
        abstract void cancelCollectBook(String bookId);

        /**
         * 获取教材页
         *
         * @param bookId
         */
        abstract void loadBookPages(int bookId);
    }
}
