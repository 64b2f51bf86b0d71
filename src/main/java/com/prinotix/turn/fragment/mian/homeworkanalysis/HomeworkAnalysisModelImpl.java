/*
 * Builds the model's Observables from the DXH API, obtained through the HttpRequestManger
 * singleton, and adds a RxSchedulerHelper transformer to each one before the presenter subscribes.
 * The three calls are independent and keep no state between them.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ArchivesBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.KnowledgePointsTrendBean;

import rx.Observable;

public class HomeworkAnalysisModelImpl implements HomeworkAnalysisContract.HomeworkAnalysisModel {

    @Override
    public Observable<ArchivesBean> archives() {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .archives()
                .compose(RxSchedulerHelper.justIoMain());
    }

    /**
     * Unlike the other two calls, this one composes cacheNullIoMain instead of justIoMain, and
     * questionId goes to the API unchanged.
     */
    @Override
    public Observable<BookIndexBook> getDxhOpenQuestion(String questionId) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .getDxhOpenQuestion(questionId)
                .compose(RxSchedulerHelper.cacheNullIoMain());
    }

    @Override
    public Observable<KnowledgePointsTrendBean> knowledgePointsTrend() {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .knowledgePointsTrend()
                .compose(RxSchedulerHelper.justIoMain());
    }
}
