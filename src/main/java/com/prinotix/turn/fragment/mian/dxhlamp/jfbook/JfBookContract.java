/*
 * Declares the view, model and presenter roles for loading a paged book list by qid. The
 * presenter's loadBooks takes the model's jfBook Observable and reports back to the view through
 * showBooks or showError9.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.LampJfBook;

import rx.Observable;

public interface JfBookContract {
    interface JfBookView extends BaseView {
        void showError9();
        void showBooks(LampJfBook lampJfBook);
    }
    interface JfBookModel extends BaseModel {
        Observable <LampJfBook> jfBook(String qid, int pageIndex, int pageSize);
    }
    abstract class JfBookPresenter extends BasePresenter<JfBookModel,JfBookView> {
        abstract void loadBooks(String qid, int pageIndex, int pageSize);
    }
}
