/*
 * Subscribes to the model's two requests and passes each result to the view. Both subscriptions
 * are composed with bindDestoryEvent on the presenter's publish subject. Only the state request
 * reports failure to the view, through onLampStateError.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.SessionInfos;

public class LampPresenterImpl extends LampContract.LampPresenter {

    @Override
    void loadSessionInfos() {
        // A failed session request is handled by DefalutSubscriber alone, so the view keeps its
        // previous serial and version.
        mModel.getSessionInfos().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<SessionInfos>() {
                    @Override
                    public void onNext(SessionInfos sessionInfos) {
                        mView.onSessionInfos(sessionInfos);
                    }
                });
    }


    @Override
    void onLampStateRefreshed() {
        mModel.state().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<LampStatus>() {
                    @Override
                    public void onNext(LampStatus lampStatus) {
                        mView.onLampStatus(lampStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first; the view then switches
                        // to its unbound state.
                        super.onError(e);
                        mView.onLampStateError();
                    }
                });
    }

}
