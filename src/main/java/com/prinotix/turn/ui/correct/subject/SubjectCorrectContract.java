/*
 * Declares the contract among the view, presenter and model of the subject wrong-question screen.
 * The presenter turns view requests into model observables and reports each outcome through the
 * matching view callback, while the model only builds the requests.
 */
package com.prinotix.turn.ui.correct.subject;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.data.dto.SubjectCorrectBean;

import java.util.Map;

import rx.Observable;

public interface SubjectCorrectContract {
    interface SubjectCorrectView extends BaseView {
        /**
         * Receives each list page, successful or not; onListError covers request errors.
         */
        void onWrongListLoaded(SubjectCorrectBean data);
        void onCreateManualResult(CorrectionBean data);
        void onAddOrCancelResult(BaseBean data);
        void onExportResult(CorrectionBean data);
        void onListError();
    }

    /**
     * Typed on this model and view, so implementations use mModel and mView.
     */
    abstract class SubjectCorrectPresenter extends BasePresenter<SubjectCorrectModel, SubjectCorrectView> {
        abstract void fetchWrongList(int pageNo, int pageSize, int subjectId);
        abstract void createManualCorrection(int subjectId, String startTime, String endTime);
        /**
         * params carries the action, id and photographType integers for the row named by dxh.
         */
        abstract void addOrCancelCorrect(String dxh, Map<String, Integer> params);
        abstract void exportCorrection(int subjectId, String startTime, String endTime, int exportType, int exportFormat, int orderType);
    }

    interface SubjectCorrectModel extends BaseModel {
        Observable<SubjectCorrectBean> getSubjectWrongList(int pageNo, int pageSize, int subjectId);
        Observable<CorrectionBean> createIncreaseManual(int subjectId, String startTime, String endTime);
        Observable<BaseBean> addOrCanalCorrect(String dxh, Map<String, Integer> params);
        Observable<CorrectionBean> export(int subjectId, String startTime, String endTime, int exportType, int exportFormat, int orderType);
    }
}
