/*
 * Runs the answer request: it binds the Observable to destroy events from the presenter's subject
 * and shows the view's progress dialog through ProgressSubscriber. A result goes to showAnswer, a
 * failure to showLoadError.
 */
package com.prinotix.turn.book.pageanswer;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.PageAnswerBean;

public class PageAnswerPresenter extends PageAnswerContract.PageAnswerPresenterBase {

    @Override
    void loadAnswer(int pageId, String pageLabel) {
        mModel.loadPageInfo(pageId,pageLabel).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<PageAnswerBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(PageAnswerBean value) {
                        mView.showAnswer(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the view shows its error state.
                        super.onError(e);
                        mView.showLoadError();
                    }
                });
    }
}
