/*
 * Defines the MVP contract for the textbook list. The view receives a page of books, a delete
 * result or a load error. The model returns RxJava Observables for one page, chosen by page number
 * and size, and for a deletion by book id. The presenter exposes the matching load and delete
 * operations.
 */
package com.prinotix.turn.ui.teachingMaterial.index;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TmBookBean;

import rx.Observable;

public interface TmIndexContract {

    interface TmIndexView extends BaseView {
        void showBookList(TmBookBean tmBookBean);

        void onBookDeleted(BaseBean baseBean);

        void showLoadError();
    }

    interface TmIndexModel extends BaseModel {
        Observable<TmBookBean> getHistoryBookList(int pageNo,int pageSize);

        Observable<BaseBean> deleteBook(int bookId);
    }

    abstract class TmIndexPresenter extends BasePresenter<TmIndexModel, TmIndexView> {
        abstract void loadBooks(int pageNo,int pageSize);

        abstract void deleteBook2(int bookId);
    }
}
