/*
 * Subscribes to the model's book-info Observable, bound through bindDestoryEvent to the
 * presenter's publish subject. Each result goes to showBookInfo; an error goes to showError10
 * after the base subscriber's own error handling.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook.info;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.LampBookInfo;

public class JfBookPresenterImpl extends JfBookContract.JfBookPresenter {
    @Override
    void loadBookInfo(String uid, int subject_id) {
        mModel.getJfBookInfo(uid,subject_id).compose(RxSchedulerHelper.<LampBookInfo>bindDestoryEvent
                (getPublishSubject())).subscribe(new DefalutSubscriber<LampBookInfo>
                () {

            @Override
            public void onNext(LampBookInfo data) {
                mView.showBookInfo(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError10();
            }
        });
    }
}
