/*
 * Runs the collection request and routes its outcome to the view. Data goes to showResult, and a
 * failure goes to showLoadError after the ProgressSubscriber's own error handling runs. A user
 * cancel of the view's progress dialog goes to showCancelHint. The subscription is composed with
 * bindDestoryEvent over the presenter's publish subject.
 */
package com.prinotix.turn.ui.myClass.classtd;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.ClassTdBean;

public class ClassTdPresenterImpl extends ClassTdContract.ClassTdPresenter {


    @Override
    void loadQuestInfo(long id) {
        mModel.selectClassQuestInfo(id).compose(RxSchedulerHelper.<ClassTdBean>bindDestoryEvent(getPublishSubject())).
                subscribe(new ProgressSubscriber<ClassTdBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(ClassTdBean classTdBean) {
                        mView.showResult(classTdBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }

                    @Override
                    public void onUserCancel() {
                        mView.showCancelHint();
                    }
                });
    }
}
