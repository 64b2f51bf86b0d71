/*
 * Loads the class list for the index screen. It asks the model for the list, binds the request to
 * the presenter's destroy subject, and gives the view's progress dialog to ProgressSubscriber. It
 * then hands the result to showClasses, or reports a load failure to the view.
 */
package com.prinotix.turn.ui.myClass.index;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.ClassBean;

public class ClassIndexPresenter extends MyClassContract.MyClassPresenter {

    @Override
    void loadClasses() {
        mModel.selectClassList2().compose(RxSchedulerHelper.<ClassBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<ClassBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(ClassBean bean) {
                        mView.showClasses(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the view is told
                        // the load failed.
                        super.onError(e);
                        mView.showLoadError();
                    }
                });
    }

}
