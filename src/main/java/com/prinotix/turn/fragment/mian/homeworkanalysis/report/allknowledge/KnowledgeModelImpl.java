/*
 * Fetches the knowledge status for a docId through the DXH API and applies RxSchedulerHelper's
 * justIoMain transformer. It returns the Observable for the presenter to subscribe to.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report.allknowledge;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.AllKnowStatusBean;

import rx.Observable;

public class KnowledgeModelImpl implements AllKnowledgeContract.KnowledgeModel {


    @Override
    public Observable<AllKnowStatusBean> getAllKnowStatus(String docId) {
        return HttpRequestManger.getInstance().getDXHApis().getAllKnowStatus(docId)
                .compose(RxSchedulerHelper.<AllKnowStatusBean>justIoMain());
    }
}
