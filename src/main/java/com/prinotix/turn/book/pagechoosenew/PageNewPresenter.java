/*
 * Loads the directory, binding the request to destroy events from the presenter's subject and
 * showing the view's progress dialog through ProgressSubscriber. Each result goes to showPageList;
 * a failure goes to showLoadError after the base error handling.
 */
package com.prinotix.turn.book.pagechoosenew;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.PageNewBean;

public class PageNewPresenter extends PageNewContract.PageNewPresenterBase {
    @Override
    void loadDirectory(int bookId) {
        mModel.loadDirectory(bookId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<PageNewBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(PageNewBean value) {
                        mView.showPageList(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }
                });
    }
}
