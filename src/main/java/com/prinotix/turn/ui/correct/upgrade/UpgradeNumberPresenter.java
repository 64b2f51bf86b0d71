/*
 * Runs the screen's requests and forwards their results to the view. A page-1 list load uses a
 * subscriber tied to the view's progress dialog, while later pages use a plain subscriber; both
 * send data to showManualList and errors to showLoadError. Each stream is bound to the presenter's
 * publish subject through bindDestoryEvent. Only the latest list subscription is kept, so
 * cancelSubscription can drop it before a fresh load.
 */
package com.prinotix.turn.ui.correct.upgrade;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HscoreManualBean;

import rx.Observable;
import rx.Subscription;

public class UpgradeNumberPresenter extends UpgradeNumberContract.Presenter {

    private Subscription subscription = null;

    @Override
    void loadManualList(int currentPage, int pageSize) {
        Observable<HscoreManualBean> observable = mModel.getHscoreManualList(currentPage, pageSize);
        BaseSubscriber subscriber;
        // Page 1 covers the first load, pull-to-refresh and retries, so only those show the
        // progress dialog; load-more stays silent.
        if (currentPage == 1) {
            subscriber = new ProgressSubscriber<HscoreManualBean>(mView.getLftProgressDlg()) {
                @Override
                public void onNext(HscoreManualBean manualBean) {
                    mView.showManualList(manualBean);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }
            };
        } else {
            subscriber = new DefalutSubscriber<HscoreManualBean>() {
                @Override
                public void onNext(HscoreManualBean manualBean) {
                    mView.showManualList(manualBean);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }
            };
        }
        // Stores the subscription so cancelSubscription can stop it; each later load replaces this
        // reference.
        subscription = observable.compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(subscriber);
    }

    @Override
    void deleteManual(int id) {
        mModel.deleteIncreaseManual(id)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        mView.showDeleteResult(bean);
                    }
                });
    }

    public void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
