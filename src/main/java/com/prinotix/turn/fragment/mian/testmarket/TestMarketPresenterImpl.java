/*
 * Presenter for a market screen that fetches a classification list and paged market search results
 * from the model and pushes them to the view. Both requests are composed with bindDestoryEvent on
 * the presenter's publish subject before subscribing. The classification request uses a
 * ProgressSubscriber on the view's progress dialog, and the search uses one only when marketId is
 * 1, a DefalutSubscriber otherwise. Errors in every branch call super.onError and then
 * showLoadError.
 */
package com.prinotix.turn.fragment.mian.testmarket;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;

import rx.Observable;
import rx.Subscription;

public class TestMarketPresenterImpl extends TestMarketContract.TestMarketPresenter{



    /**
     * Holds only the subscription of the most recent loadMarketList call; each call overwrites it,
     * so cancelMarks can stop the latest search but not earlier ones still running.
     */
    private Subscription markSubscription = null;


    @Override
    void loadClassify(int classifyType) {

        mModel.getClassify(classifyType).
                compose(RxSchedulerHelper.<TestMarketClassifyBean>bindDestoryEvent(getPublishSubject())).
                subscribe(new ProgressSubscriber<TestMarketClassifyBean>(mView.getLftProgressDlg()){
                    @Override
                    public void onNext(TestMarketClassifyBean testMarketClassifyBean) {

                        mView.showClassify(testMarketClassifyBean);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // When the ProgressSubscriber reports a user cancel, the view only finishes
                    // loading and no error is shown.
                    @Override
                    public void onUserCancel() {
                        mView.finishLoading();
                    }
                });

    }

    @Override
    void loadMarketList(final String keyword, int haspiece, int area, int orderid, int marketlevel, int pageIndex, final int marketId) {

        Observable<TestMarkMainBean> result = mModel.searchMarket(keyword, haspiece, area, orderid, marketlevel,pageIndex,marketId)
                .compose(RxSchedulerHelper.<TestMarkMainBean>bindDestoryEvent(getPublishSubject()));
        BaseSubscriber<TestMarkMainBean> subscriber;
        // Only marketId 1 gets the progress dialog and the user-cancel hook; any other value loads
        // without a dialog and has no finishLoading path.
        if(marketId==1){
            subscriber = new ProgressSubscriber<TestMarkMainBean>(mView.getLftProgressDlg()){

                @Override
                public void onNext(TestMarkMainBean testMarkMainBean) {


                    mView.showMarketList(testMarkMainBean);
                }


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }

                @Override
                public void onUserCancel() {
                    mView.finishLoading();
                }

            };
        }else{
            subscriber = new DefalutSubscriber<TestMarkMainBean>(){

                @Override
                public void onNext(TestMarkMainBean testMarkMainBean) {

                    mView.showMarketList(testMarkMainBean);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }

            };
        }
        markSubscription = result.subscribe(subscriber);

    }


    public void cancelMarks(){
        // Null before the first search and skipped once unsubscribed, so calls before any search
        // or after the last one has ended do nothing.
        if(markSubscription!=null && !markSubscription.isUnsubscribed()){
            markSubscription.unsubscribe();
        }
    }

}
