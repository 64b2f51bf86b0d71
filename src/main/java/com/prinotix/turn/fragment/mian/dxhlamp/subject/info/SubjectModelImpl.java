/*
 * Supplies the presenter's data from the lamp API: one request for a page of a subject's homework,
 * one for deleting a homework group. Both pass through the same RxSchedulerHelper.ioMainResponse
 * transformer before being returned.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject.info;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;

import rx.Observable;

public class SubjectModelImpl implements SubjectContract.SubjectModel {
    @Override
    public Observable<RespDxh> delete(long qid, long number) {
        return HttpRequestManger.getInstance().getLampApi()
                .delete(qid, number)
                .compose(RxSchedulerHelper.ioMainResponse());
    }

    @Override
    public Observable<MainHomework> getSubjectHomework(String qid, int sid, int page, int pageSize) {
        return HttpRequestManger.getInstance().getLampApi()
                .subjectHomework(qid, sid, page, pageSize)
                .compose(RxSchedulerHelper.ioMainResponse());
    }
}
