/*
 * Requests a feed page from the model and hands the answer to the view. Each result goes to
 * showDynamicList, and each error goes to showError12 after the subscriber's default handling. The
 * subscription is bound to the presenter's destroy event and kept so cancelRequest can stop the
 * latest request.
 */
package com.prinotix.turn.fragment.mian.dynamic;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.DynamicListBean;

import rx.Subscription;

public class DynamicPresenterImpl extends DynamicContract.DynamicPresenter {

    /**
     * Holds only the most recent request, since each loadList overwrites it.
     */
    private Subscription subscription = null;


    @Override
    void loadList(int pageSize, int page) {
        DefalutSubscriber<DynamicListBean> subscriber;
        if (page == 1) {
            subscriber = new DefalutSubscriber<DynamicListBean>() {
                @Override
                public void onNext(DynamicListBean dynamicListBean) {
                    mView.showDynamicList(dynamicListBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mView.showError12();
                }
            };
        } else {
            subscriber = new DefalutSubscriber<DynamicListBean>() {
                @Override
                public void onNext(DynamicListBean dynamicListBean) {
                    mView.showDynamicList(dynamicListBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mView.showError12();
                }
            };
        }
        subscription =
                mModel.getDynamicList(pageSize, page)
                        .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                        .subscribe(subscriber);
    }

    public void cancelRequest() {
        // Does nothing when no request has started or the last one has already ended or been
        // cancelled, so it can be called before the first load.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
