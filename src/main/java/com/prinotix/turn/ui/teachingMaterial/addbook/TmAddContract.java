/*
 * Defines the model, view and presenter roles for the book-adding screen. The model returns each
 * backend call as an Observable, the presenter subscribes to it, and the view receives the results
 * through its callbacks.
 */
package com.prinotix.turn.ui.teachingMaterial.addbook;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookEditionztc;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Observable;

public interface TmAddContract {

    interface TmAddModel extends BaseModel {
        Observable<BookSearchBean> getSubscribeClassify();
        Observable<BookEditionztc> getEditionList(int gradeId, int subjectId);

        /**
         * The activity sends -1 for a grade, subject or edition name it could not resolve.
         * pageIndex starts at 1.
         */
        Observable<BookIndexBook> getSubscribeBookList(int grade, int subject, int edition, int pageSize, int pageIndex);

        Observable<BaseBean> addBookShelf(int bookId);

        Observable<BaseBean> deleteBook(int bookId);
    }

    interface TmAddView extends BaseView {

        void showBooks(BookIndexBook response);

        void showError();

        void onBookShelfChanged(BaseBean response);

        void showClassify(BookSearchBean response);

        void showEditions(BookEditionztc editions);

        /**
         * Called when the user cancels a progress dialog, so the view can stop its loading
         * indicators.
         */
        void onRequestCancelled();
    }

    abstract class TmAddPresenter extends BasePresenter<TmAddModel, TmAddView> {


        abstract void loadClassify();

        /**
         * The presenter shows a progress dialog only for page 1.
         */
        abstract void loadBooks(int grade, int subject, int edition, int pageSize, int pageIndex);

        abstract void addToShelf(int bookId);

        abstract void removeFromShelf(int bookId);

        abstract void loadEditions(int grade, int subject);
    }

}
