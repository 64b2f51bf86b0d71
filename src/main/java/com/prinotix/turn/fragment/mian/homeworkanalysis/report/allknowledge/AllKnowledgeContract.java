/*
 * Defines the contract for loading one document's knowledge-point status. The presenter starts a
 * fetch by docId, the model returns it as an Observable of the status bean, and the view then gets
 * the bean, a cancel notice or an error.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report.allknowledge;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.AllKnowStatusBean;

import rx.Observable;

public interface AllKnowledgeContract {
    abstract class KnowledgePresenter extends BasePresenter<KnowledgeModel, KnowledgeView> {
        abstract void fetchAllKnowStatus(String docId);
    }

    interface KnowledgeModel extends BaseModel {
        Observable<AllKnowStatusBean> getAllKnowStatus(String docId);
    }

    interface KnowledgeView extends BaseView {
        void showKnowStatus(AllKnowStatusBean bean);
        void showCancel();
        void showError();
    }
}
