/*
 * Defines the screen's three roles. The model returns Rx Observables for a page of
 * HscoreManualBean and for deleting a record by int id. The view receives the list, a load error
 * or the delete result, and the abstract presenter bound to both exposes load and delete.
 */
package com.prinotix.turn.ui.correct.upgrade;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HscoreManualBean;

import rx.Observable;

public interface UpgradeNumberContract {

    interface Model extends BaseModel {
        Observable<HscoreManualBean> getHscoreManualList(int currentPage, int pageSize);

        Observable<BaseBean> deleteIncreaseManual(int id);

    }

    interface View2 extends BaseView {
        void showManualList(HscoreManualBean manualBean);

        void showLoadError();

        void showDeleteResult(BaseBean bean);

    }

    abstract static class Presenter extends BasePresenter<Model, View2> {
        abstract void loadManualList(int currentPage, int pageSize);

        abstract void deleteManual(int id);

    }

}
