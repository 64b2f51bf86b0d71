/*
 * Ties the book screen's presenter, view and model together. The presenter starts the classify and
 * book-list loads. The view receives the classify data, a page of books or a load error. The model
 * returns each server call as an Rx Observable.
 */
package com.prinotix.turn.book.teacherbook;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Observable;

public interface BookTeacherContract {
    abstract class BookTeacherPresenter extends BasePresenter<BookTeacherModel, BookTeacherView>{
        abstract void loadClassify(int type);
        /**
         * pageIndex is 1-based, and the implementation uses it to choose between a progress-dialog
         * subscriber for page 1 and a silent one for later pages.
         */
        abstract void loadBookList(int grade, int subject, int edition, int priceType, int pageSize, int pageIndex);
    }

    interface BookTeacherView extends BaseView{
        void showClassify(BookSearchBean bookTeacherBean);

        void showBookList(BookIndexBook book);

        void showLoadError();
    }

    interface BookTeacherModel extends BaseModel{
        Observable<BookSearchBean> getTeacherClassify(int type);

        Observable<BookIndexBook> getBookTeacherList(int grade, int subject, int edition,
            int priceType, int pageSize, int pageIndex);
    }
}
