/*
 * Declares the directory screen's contract: the view shows a directory or a failure, the model
 * returns a book's directory as an Observable, and the presenter base adds loadDirectory, which
 * the activity calls from initListener.
 */
package com.prinotix.turn.book.pagechoosenew;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.PageNewBean;

import rx.Observable;

public interface PageNewContract {

    interface PageNewView extends BaseView{

        //展示目录列表
        void showPageList(PageNewBean result);
        //加载失败
        void showLoadError();
    }

    interface PageNewModel extends BaseModel{
        //加载目录
        Observable<PageNewBean> loadDirectory(int bookId);
    }

    abstract class PageNewPresenterBase extends BasePresenter<PageNewModel, PageNewView> {
        //加载本课本的目录
        abstract void loadDirectory(int bookId);
    }
}
