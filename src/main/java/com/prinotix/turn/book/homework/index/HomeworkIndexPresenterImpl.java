/*
 * Requests one page of homework from the model and hands the result or failure to the view. The
 * first page uses a ProgressSubscriber built on the view's progress dialog, which reports user
 * cancellation through onRequestCancelled. Later pages use a DefalutSubscriber, which has no
 * cancel hook. Both kinds run the base error handling and then call showError5. Only the most
 * recent subscription is kept, so cancelRequest stops the latest request.
 */
package com.prinotix.turn.book.homework.index;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.HomeworkBean;

import rx.Subscription;

public class HomeworkIndexPresenterImpl extends HomeworkIndexContract.HomeworkIndexPresenter {

    /**
     * Holds only the latest request, because each loadHomeworkList call overwrites it.
     */
    private Subscription subscription = null;

    @Override
    void loadHomeworkList(int page, int size) {
        BaseSubscriber subscriber;
        if (page == 1) {
            subscriber = new ProgressSubscriber<HomeworkBean>(mView.getLftProgressDlg()) {
                @Override
                public void onNext(HomeworkBean t) {
                    mView.showHomeworkList(t);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showError5();
                }

                @Override
                public void onUserCancel() {
                    mView.onRequestCancelled();
                }
            };
        } else {
            subscriber = new DefalutSubscriber<HomeworkBean>() {
                @Override
                public void onNext(HomeworkBean t) {
                    mView.showHomeworkList(t);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showError5();
                }
            };
        }
        // Before subscribing, the stream is tied to the presenter's publish subject through
        // bindDestoryEvent.
        subscription = mModel
                .getHomeworkList(page, size)
                .compose(RxSchedulerHelper
                        .bindDestoryEvent(getPublishSubject()))
                .subscribe(subscriber);
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
