/*
 * Builds the Observables for the three server calls used by the answer presenter, through the
 * shared HttpRequestManger instance. The answer is fetched from the lamp API and composed with
 * ioMainResponse. Collecting and uncollecting a book go through the DXH APIs and are composed with
 * cacheNullIoMain.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.LampPageAnswerBean;

import rx.Observable;

public class HomeworkAnswerModelImpl implements HomeworkAnswerContract.HomeworkAnswerModel {

    @Override
    public Observable<LampPageAnswerBean> answer(long homeworkId) {
        return HttpRequestManger.getInstance().getLampApi()
                .answer(homeworkId)
                .compose(RxSchedulerHelper.<LampPageAnswerBean>ioMainResponse());
    }

    @Override
    public Observable<BaseBean> collectBooks2(String bookId) {
        return HttpRequestManger.getInstance().getDXHApis()
                .collectBooks(bookId)
                .compose(RxSchedulerHelper.<BaseBean>cacheNullIoMain());
    }

    @Override
    public Observable<BaseBean> cancelCollectBooks(String bookId) {
        return HttpRequestManger.getInstance().getDXHApis()
                .delCollectBooks(bookId)
                .compose(RxSchedulerHelper.<BaseBean>cacheNullIoMain());
    }
}
