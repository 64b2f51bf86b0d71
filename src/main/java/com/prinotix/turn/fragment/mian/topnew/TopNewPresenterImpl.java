/*
 * Subscribes to each top-news model call, ties it to bindDestoryEvent on the presenter's publish
 * subject and forwards the result to the matching view method. Only clearing notices shows the
 * progress dialog; notices and the list load through DefalutSubscriber.
 */
package com.prinotix.turn.fragment.mian.topnew;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TopNewListResultBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;

public class TopNewPresenterImpl extends TopNewContract.TopNewPresenter{
    @Override
    void clearNotices(String openId) {
        mModel.cleanNotices(openId).compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject())).
                subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()){

                    @Override
                    public void onNext(BaseBean baseBean) {

                        mView.showCleanResult(baseBean);
                    }

                    // A failed clear reaches only the base handler; the view gets no callback, so
                    // the notice button stays hidden as the click left it.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    void loadNotices(String openId, String type) {
        mModel.getNotices(openId,type).
                compose(RxSchedulerHelper.<TopNewNoticeResultBean>bindDestoryEvent(getPublishSubject())).
                subscribe(new DefalutSubscriber<TopNewNoticeResultBean>(){
                    @Override
                    public void onNext(TopNewNoticeResultBean topNewNoticeResultBean) {

                        mView.showNotices(topNewNoticeResultBean);
                    }

                    // Notice errors have no view callback, so the notice entry keeps whatever
                    // state the last successful load gave it.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    void loadList(String openId, int pageSize, int pageIndex, int pageFirst) {
        mModel.getlist(openId,pageSize,pageIndex,pageFirst).
                compose(RxSchedulerHelper.<TopNewListResultBean>bindDestoryEvent(getPublishSubject())).
                subscribe(new DefalutSubscriber<TopNewListResultBean>() {
                    @Override
                    public void onNext(TopNewListResultBean topNewListResultBean) {

                        mView.showList(topNewListResultBean);
                    }

                    // showLoadError makes the fragment stop its refresh and load-more indicators;
                    // without it a failed page would leave them running.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }
                });
    }
}
