/*
 * Loads the head list through the model and passes each emitted HeadBean to the view.
 * ProgressSubscriber ties the view's progress dialog to the request.
 */
package com.prinotix.turn.ui.head;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.HeadBean;

/**
 * 修改头像
 */
public class HeadPresenterImpl extends HeadContract.HeadPresenter {
    @Override
    void loadHeadList() {
        mModel.getHeadList().compose(RxSchedulerHelper.justIoMain()).subscribe(new ProgressSubscriber<HeadBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(HeadBean bean) {
                mView.showHeadList(bean);
            }
        });
    }
}
