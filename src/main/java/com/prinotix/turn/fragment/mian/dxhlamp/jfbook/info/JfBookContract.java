/*
 * Defines the MVP contract for loading one book's page list: the model returns a LampBookInfo
 * Observable, the presenter requests it by user id and book id, and the view shows either the data
 * or an error state.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook.info;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.LampBookInfo;

import rx.Observable;

public interface JfBookContract {
    interface JfBookModel extends BaseModel {
        Observable<LampBookInfo> getJfBookInfo(String uid, int subject_id);
    }
    interface JfBookView extends BaseView {
        void showBookInfo(LampBookInfo bookInfo);
        void showError10();
    }
    abstract class JfBookPresenter extends BasePresenter<JfBookModel, JfBookView> {
        abstract void loadBookInfo(String uid, int subject_id);

    }
}
