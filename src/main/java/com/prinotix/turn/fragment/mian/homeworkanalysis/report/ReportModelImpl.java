/*
 * Fetches the report for a docId through the shared API client and applies RxSchedulerHelper's
 * cacheIoMain transformer before the presenter subscribes.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ReportBean;

import rx.Observable;

/**
 * 学情体检报告 实现类
 */
public class ReportModelImpl implements ReportContract.ReportModel {
    @Override
    public Observable<ReportBean> getReport(String docId) {
        return HttpRequestManger.getInstance().getDXHApis().learningExaminationReport(docId)
                .compose(RxSchedulerHelper.cacheIoMain());
    }
}
