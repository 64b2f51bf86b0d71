/*
 * Runs the join-class requests for the activity. Each subscribes to a model Observable bound to
 * the presenter's destroy subject, with the view's progress dialog handed to ProgressSubscriber.
 * The response is then passed to the matching view callback.
 */
package com.prinotix.turn.ui.myClass.jionclass;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassBean;

public class JionClassPresenterImpl extends JionClassContract.JionClassPresenter {
    @Override
    void searchClass(String classId) {
        // The argument is the teacher phone number from the activity, forwarded unchanged to
        // selectClass2.
        mModel.selectClass2(classId)
                .compose(RxSchedulerHelper.<ClassBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<ClassBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(ClassBean classBean) {
                        mView.onClassFound(classBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view switches to its error
                        // state.
                        super.onError(e);
                        mView.showError18();
                    }
                });
    }

    @Override
    void joinClass(long classId) {
        // There is no onError override here, so a failed join is left to ProgressSubscriber's own
        // handling and onJoinResult is not called.
        mModel.studentInsertClass(classId)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()){
                    @Override
                    public void onNext(BaseBean classBean) {
                        mView.onJoinResult(classBean);
                    }
                });
    }

}
