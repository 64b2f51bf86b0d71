/*
 * Declares the MVP contract for the manual answer list. The view takes the list, error and
 * user-cancel callbacks, the presenter loads a page, and the model returns that page as an
 * Observable.
 */
package com.prinotix.turn.ui.answer;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ManualAnswerBean;

import rx.Observable;

public interface ManualAnswerContract {
    interface ManualAnswerView extends BaseView {
        void showUserCancel();
        void showLoadError();
        void showAnswerList(ManualAnswerBean bean);
    }

    abstract class ManualAnswerPresenter extends BasePresenter<ManualAnswerModel, ManualAnswerView> {
        /**
         * Loads one page, with pageSize rows and a one-based page number, and reports the result
         * to the view.
         */
        abstract void loadAnswerList(int pageSize,int page);
    }
    interface ManualAnswerModel extends BaseModel{
        Observable<ManualAnswerBean> getManualAnswerList(int pageSize, int page);
    }
}
