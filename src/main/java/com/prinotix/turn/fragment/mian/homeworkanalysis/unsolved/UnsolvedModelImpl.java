/*
 * Builds the wrong-question request for a docId on the shared HTTP client's API and applies the
 * cacheIoMain transformer from RxSchedulerHelper.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.unsolved;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.WrongQuestionBean;

import rx.Observable;

public class UnsolvedModelImpl implements UnsolvedContract.UnsolvedModel {

    @Override
    public Observable<WrongQuestionBean> fetchWrongQuestions(String docId) {
        return HttpRequestManger.getInstance().getDXHApis().wrongQuestion(docId).compose(RxSchedulerHelper.<WrongQuestionBean>cacheIoMain());
    }
}
