/*
 * Subscribes to the model's Observables and hands each result to the view. Every chain is bound to
 * the presenter's publish subject through bindDestoryEvent. Each chain reports through a
 * ProgressSubscriber built on the view's progress dialog. loadStudentList maps success, error and
 * user cancel to three separate view callbacks, while selectStudent2 forwards only a successful
 * reply.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.student;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.StudentBean;
import com.prinotix.data.dto.UserInfoBean;

public class StudentPresenterImpl extends StudentContract.StudentPresenter {

    @Override
    void loadStudentList(String phone) {
        mModel.manageStudentList(phone)
                .compose(RxSchedulerHelper.<StudentBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<StudentBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(StudentBean studentBean) {
                        mView.showStudentList(studentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, and then the view switches to its error
                        // state.
                        super.onError(e);
                        mView.showError();
                    }

                    @Override
                    public void onUserCancel() {
                        // No super call here; the view only shows its cancel hint in the empty
                        // view.
                        mView.showUserCancel();
                    }
                });
    }

    @Override
    void selectStudent2(String phone) {
        mModel.selectStudent(phone)
                .compose(RxSchedulerHelper.<UserInfoBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<UserInfoBean>(mView.getLftProgressDlg()) {
                    // Only onNext is overridden, so on a failure or cancel the activity gets no
                    // callback and stays open with selectedStudent still set.
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        mView.onSelectResult(userInfoBean);
                    }
                });
    }
}
