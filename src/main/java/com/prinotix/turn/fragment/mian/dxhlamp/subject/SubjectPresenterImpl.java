/*
 * Subscribes to the model's subject Observable for a qid, bound to the presenter's destroy-event
 * subject, and passes each emitted list to the view's showSubjects.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.SubjectBean;

import java.util.List;

public class SubjectPresenterImpl extends SubjectContract.SubjectPresenter{
    @Override
    void loadSubjects(String qid) {
        mModel.subject(qid)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<List<SubjectBean>>() {
                    @Override
                    public void onNext(List<SubjectBean> list) {
                        mView.showSubjects(list);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After the default error handling, finishRefresh stops the view's refresh
                        // indicator, since showSubjects will not be called.
                        super.onError(throwable);
                        mView.finishRefresh();
                    }
                });
    }
}
