/*
 * Loads a part's videos through the model and passes the outcome to the view. A response goes to
 * showVideoList; a failure goes to showError22 after the base subscriber's own error handling. The
 * request is bound to the presenter's destroy event and uses the view's progress dialog while it
 * runs.
 */
package com.prinotix.turn.ui.teachingMaterial.knowleage.weike;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.TmVideoBean;

/**
 * 微课
 */
public class WeiKePresenter extends WeiKeContract.Presenter {

    @Override
    void loadVideos(int parId, int type) {
        mModel.getWeiKeVideoList(parId, type)
                .compose(RxSchedulerHelper.<TmVideoBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<TmVideoBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(TmVideoBean tmVideoBean) {
                        mView.showVideoList(tmVideoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError22();
                    }
                });
    }
}
