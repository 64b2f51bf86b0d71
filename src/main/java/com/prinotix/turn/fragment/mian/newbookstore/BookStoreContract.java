/*
 * Declares the MVP contract for the book store screen: the model fetches a BookIndexBook for two
 * int flags, the presenter's loadPurchaseList asks the model for it, and the view receives either
 * the book data or a load-error call.
 */
package com.prinotix.turn.fragment.mian.newbookstore;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.BookIndexBook;

import rx.Observable;

public interface BookStoreContract {
    interface BookStoreModel extends BaseModel{
        Observable<BookIndexBook> getPurchaseList(int liked, int purchase);
    }

    interface BookStoreView extends BaseView {
        void showPurchaseList(BookIndexBook purchaseList);

        void showLoadError();
    }

    abstract class BookStorePresenter extends BasePresenter<BookStoreModel, BookStoreView> {
        abstract void loadPurchaseList(int liked, int purchase);
    }
}
