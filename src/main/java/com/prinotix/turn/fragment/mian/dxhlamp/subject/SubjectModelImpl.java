/*
 * Fetches the lamp subject list for a qid from the lamp API and applies
 * RxSchedulerHelper.ioMainResponse to the Observable before the presenter subscribes.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.SubjectBean;

import java.util.List;

import rx.Observable;

public class SubjectModelImpl implements SubjectContract.SubjectModel{


    /**
     * 获取灵犀的科目列表
     * @param qid
     * @return
     */
    @Override
    public Observable<List<SubjectBean>> subject(String qid) {
        return HttpRequestManger.getInstance().getLampApi().subject(qid)
                .compose(RxSchedulerHelper.ioMainResponse());
    }
}
