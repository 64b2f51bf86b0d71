/*
 * Runs the model's three requests and forwards their results to the view. Each subscription is
 * tied to the presenter's publish subject through bindDestoryEvent and wraps the view's progress
 * dialog in a ProgressSubscriber. Only the answer load reports failure to the view; the collect
 * calls change view state only on success.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.LampPageAnswerBean;

public class HomeworkAnswerPresenterImpl extends HomeworkAnswerContract.HomeworkAnswerPresenter {

    @Override
    void loadAnswer(long homeworkId) {
        mModel.answer(homeworkId)
                .compose(RxSchedulerHelper.<LampPageAnswerBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<LampPageAnswerBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onError(Throwable e) {
                        // Calls super first so the base subscriber's error handling still runs,
                        // then shows the error layout, whose tap retries the load.
                        super.onError(e);
                        mView.showLoadError();
                    }

                    @Override
                    public void onNext(LampPageAnswerBean answer) {
                        // A null answer is passed on as is; showAnswer turns it into a no-data
                        // message.
                        mView.showAnswer(answer);
                    }
                });

    }

    @Override
    void collectBook(String bookId) {
        mModel.collectBooks2(bookId)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // colStatus becomes 1 only inside this view callback, so a failed request
                        // leaves the button as it was.
                        mView.onCollectSuccess();
                    }
                });
    }

    @Override
    void cancelCollectBook(String bookId) {
        mModel.cancelCollectBooks(bookId)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Likewise, colStatus becomes 0 only when the cancel request succeeds.
                        mView.onCancelCollectSuccess();
                    }
                });
    }
}
