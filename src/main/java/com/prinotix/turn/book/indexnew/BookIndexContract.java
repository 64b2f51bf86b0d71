/*
 * Defines the MVP contract for the book index screen. The view shows book details and answer page
 * images, and reacts to favorite changes. The model returns Rx observables for four network calls.
 * The presenter links the two by calling the model and passing results to the view. Favorite calls
 * take the book id as a String, while lookups take it as an int.
 */
package com.prinotix.turn.book.indexnew;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookIndexNewBean;
import com.prinotix.data.dto.KdAnswerBean;

import rx.Observable;

public interface BookIndexContract {

    interface BookIndexView extends BaseView {
        //显示答案图片
        void showAnswerImages(KdAnswerBean data);
        // 隐藏答案视图
        void hideAnswerViews();

        void onCollectSuccess();

        void onCancelCollectSuccess();

        //显示讲义信息
        void showBookInfo(BookIndexNewBean newBean);
    }

    interface BookIndexModel extends BaseModel {
        Observable<BaseBean> collectBook(String bookId);//收藏讲义

        Observable<BaseBean> cancelCollectBook(String bookId);//取消收藏

        Observable<KdAnswerBean> getAnswerImages(int bookId);//获取答案图片

        Observable<BookIndexNewBean> searchBookData(int bookId);//根据id获取全书信息
    }

    /**
     * Its abstract methods are package-private, so only classes in this package can call or
     * override them.
     */
    abstract class BookIndexPresenter extends BasePresenter<BookIndexModel, BookIndexView> {

        abstract void collectBook(String bookId);//收藏讲义

        abstract void cancelCollectBook(String bookId);//取消收藏

        abstract void loadAnswerImages(int bookId);//加载答案图片

        abstract void loadBookData(int bookId);
    }
}
