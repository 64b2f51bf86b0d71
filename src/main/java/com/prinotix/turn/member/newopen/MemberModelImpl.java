/*
 * Wraps the three membership requests from the shared DXH API client and applies a scheduler
 * transformer to each before returning it.
 */
package com.prinotix.turn.member.newopen;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.MemberBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberOrderInfo;

import rx.Observable;

public class MemberModelImpl implements MemberContract.MemberModel {

    @Override
    public Observable<MemberOrderInfo> createVipOrder(int setMealId) {
        return HttpRequestManger.getInstance().getDXHApis().createVipOrder(setMealId)
                .compose(RxSchedulerHelper.<MemberOrderInfo>ioMain());
    }

    @Override
    public Observable<MemberInfo> getMemberInfo() {
        return HttpRequestManger.getInstance().getDXHApis().getMemberInfo()
                .compose(RxSchedulerHelper.<MemberInfo>ioMain());
    }

    @Override
    public Observable<MemberBean> getPrivilegeAndSetMeal() {
        // Only this request uses cacheIoMain. Order creation and member info use ioMain.
        return HttpRequestManger.getInstance().getDXHApis().getPrivilegeAndSetMeal()
                .compose(RxSchedulerHelper.<MemberBean>cacheIoMain());
    }
}
