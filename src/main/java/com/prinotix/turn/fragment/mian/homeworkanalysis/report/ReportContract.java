/*
 * Declares the MVP roles of the report screen. The model returns the report for a docId as an
 * Observable. The presenter requests it, and the view receives either the parsed report or an
 * error signal.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ReportBean;

import rx.Observable;

/**
 * 学情体检报告 契约类
 */
public interface ReportContract {

    interface ReportView extends BaseView{

        void showReport(ReportBean bean);

        void showError14();
    }

    interface ReportModel extends BaseModel {

        Observable<ReportBean> getReport(String docId);
    }

    abstract class ReportPresenter extends BasePresenter<ReportModel, ReportView> {

        abstract void requestReport(String docId);
    }

}
