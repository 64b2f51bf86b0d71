/*
 * Defines the three-way contract for the membership screen. The model returns Observables for the
 * plan-and-privilege data, order creation and member info. The presenter triggers each request,
 * and the view receives each result through its own callback, with showLoadError for failures.
 */
package com.prinotix.turn.member.newopen;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.MemberBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberOrderInfo;

import rx.Observable;

/*
* 会员开通相关
* */
public interface MemberContract {

    interface  MemberModel extends BaseModel {

        Observable<MemberBean> getPrivilegeAndSetMeal();

        Observable<MemberOrderInfo> createVipOrder(int setMealId);

        Observable<MemberInfo> getMemberInfo();

    }

    interface MemberView extends BaseView {

        void showPrivilege(MemberBean memberBean);

        void onOrderCreated(MemberOrderInfo memberOrderInfo);

        void onMemberInfoLoaded(MemberInfo memberInfo);

        void showLoadError();
    }


    /**
     * Each abstract method starts one model request and reports back through the view.
     */
    abstract class  MemberPresenter extends BasePresenter<MemberContract.MemberModel, MemberContract.MemberView> {
        abstract void loadPrivilege();

        abstract void createOrder(int setMealId);

        abstract void loadMemberInfo();
    }
}
