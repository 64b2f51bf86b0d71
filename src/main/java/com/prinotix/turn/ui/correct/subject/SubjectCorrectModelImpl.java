/*
 * Builds the four network requests for the wrong-question screen from the shared API client and
 * returns each as an observable composed with a scheduler transformer from RxSchedulerHelper. It
 * holds no state; the presenter subscribes to each observable and sends the result to the view.
 */
package com.prinotix.turn.ui.correct.subject;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.data.dto.SubjectCorrectBean;

import java.util.Map;

import rx.Observable;

public class SubjectCorrectModelImpl implements SubjectCorrectContract.SubjectCorrectModel {

    public SubjectCorrectModelImpl(){}

    @Override
    public Observable<SubjectCorrectBean> getSubjectWrongList(int pageNo, int pageSize, int subjectId) {
        // The list request is the only one composed with cacheIoMain; the other three use
        // justIoMain.
        return HttpRequestManger.getInstance().getDXHApis()
                .getSubjectWrongList(pageNo,pageSize,subjectId)
                .compose(RxSchedulerHelper.cacheIoMain());
    }
    
    @Override
    public Observable<BaseBean> addOrCanalCorrect(String dxh, Map<String, Integer> params) {
        return HttpRequestManger.getInstance().getDXHApis()
                .addOrCanalCorrect(dxh,params)
                .compose(RxSchedulerHelper.justIoMain());
    }

    @Override
    public Observable<CorrectionBean> createIncreaseManual(int subjectId, String startTime, String endTime) {
        return HttpRequestManger.getInstance().getDXHApis()
                .createIncreaseManual(subjectId,startTime,endTime)
                .compose(RxSchedulerHelper.justIoMain());
    }

    @Override
    public Observable<CorrectionBean> export(int subjectId, String startTime, String endTime, int exportType, int exportFormat, int orderType) {
        // The export parameters pass through unchanged from the WorkBean fields that the activity
        // reads.
        return HttpRequestManger.getInstance().getDXHApis()
                .export(subjectId, startTime, endTime, exportType, exportFormat, orderType)
                .compose(RxSchedulerHelper.justIoMain());
    }
}
