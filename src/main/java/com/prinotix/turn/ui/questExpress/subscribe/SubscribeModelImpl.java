/*
 * Supplies the three requests of the subscription screen: the category list, one page of books for
 * grade, subject and edition IDs, and the subscribe toggle for a book. Each method calls the
 * matching delivery API from HttpRequestManger and composes RxSchedulerHelper.cacheIoMain onto it
 * before returning it to the presenter.
 */
package com.prinotix.turn.ui.questExpress.subscribe;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.SubscribeBookBean;
import com.prinotix.data.dto.SubscribeClassifyBean;

import rx.Observable;

/**
 * Description：课本订阅model实现类
 */
public class SubscribeModelImpl implements QuestExpressSubscribeContract.SubscribeModel{
    @Override
    public Observable<SubscribeBookBean> getSubscribeBookList(int grade, int subject, int editionId, int pageSize, int page) {
        return HttpRequestManger.getInstance().getDeliveryApis().getSubscribeBookList(grade,subject,editionId,pageSize,page)
                .compose(RxSchedulerHelper.cacheIoMain());
    }

    @Override
    public Observable<SubscribeClassifyBean> getSubscribeClassify() {
        return HttpRequestManger.getInstance().getDeliveryApis().getSubscribeClassify()
                .compose(RxSchedulerHelper.cacheIoMain());
    }

    @Override
    public Observable<BaseBean> subscribeBook(String bookId) {
        // One request serves both subscribing and unsubscribing. The activity tells them apart
        // from the book's serialId after a successful answer.
        return HttpRequestManger.getInstance().getDeliveryApis().subscribeBooks(bookId)
                .compose(RxSchedulerHelper.cacheIoMain());
    }
}
