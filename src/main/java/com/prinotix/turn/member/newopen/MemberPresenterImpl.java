/*
 * Issues each membership request through the model. Each subscription is bound to the presenter's
 * destroy subject and wrapped in a ProgressSubscriber that uses the view's progress dialog. A
 * success forwards the result to the matching view callback, and any error runs the base onError
 * and then showLoadError.
 */
package com.prinotix.turn.member.newopen;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.MemberBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberOrderInfo;

public class MemberPresenterImpl extends MemberContract.MemberPresenter {
    @Override
    void loadPrivilege() {
        // The response goes to showPrivilege even when its success flag is false, and the view
        // does that check.
        mModel
                .getPrivilegeAndSetMeal()
                .compose(RxSchedulerHelper.<MemberBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<MemberBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(MemberBean memberBean) {
                        mView.showPrivilege(memberBean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so ProgressSubscriber's own error handling
                        // happens before the view is told.
                        super.onError(e);
                        mView.showLoadError();
                    }
                });


    }

    @Override
    void createOrder(int setMealId) {
        // The plan id chosen in the adapter click becomes the order request, and the result goes
        // to onOrderCreated, including null or unsuccessful orders.
        mModel.createVipOrder(setMealId)
                .compose(RxSchedulerHelper.<MemberOrderInfo>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<MemberOrderInfo>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(MemberOrderInfo memberOrderInfo) {
                        mView.onOrderCreated(memberOrderInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }
                });
    }

    @Override
    void loadMemberInfo() {
        // Called from the payment confirm dialog. onMemberInfoLoaded then forwards the result
        // together with the pending payment event.
        mModel.getMemberInfo()
                .compose(RxSchedulerHelper.<MemberInfo>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<MemberInfo>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        mView.onMemberInfoLoaded(memberInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }
                });
    }

}
