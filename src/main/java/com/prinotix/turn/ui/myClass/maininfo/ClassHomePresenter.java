/*
 * Loads a class's homepage page by page and submits a student's request to quit the class, passing
 * each result from the model to the view. Both requests are composed with bindDestoryEvent on the
 * presenter's publish subject. Only the homepage load keeps its Subscription, so cancelRequest can
 * stop it. The quit request runs under the view's progress dialog.
 */
package com.prinotix.turn.ui.myClass.maininfo;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassHomeBean;

import rx.Subscription;

public class ClassHomePresenter extends ClassHomeContract.ClassHomePresenter {

    /**
     * Holds only the most recent homepage load. Each loadHomepage call overwrites it, so an
     * earlier load can no longer be cancelled here.
     */
    private Subscription subscription = null;

    @Override
    void loadHomepage(int current, int size, long classId) {
        subscription = mModel.selectClassHomepage(current, size, classId)
                .compose(RxSchedulerHelper.<ClassHomeBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<ClassHomeBean>() {
                    @Override
                    public void onNext(ClassHomeBean bean) {
                        mView.onHomepageLoaded(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The default subscriber's own error handling runs first, then the view
                        // shows its homepage error state.
                        super.onError(t);
                        mView.showError19();
                    }
                });
    }

    @Override
    void quitClass(long classId) {
        mModel.studentQuitClass(classId)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.onQuitResult(baseBean);
                    }
                });
    }

    public void cancelRequest() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
