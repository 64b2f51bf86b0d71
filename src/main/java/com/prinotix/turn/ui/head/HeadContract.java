/*
 * Declares the three roles of the head-image screen. The model returns the head list as an
 * Observable, the presenter's loadHeadList subscribes to it, and the view receives the loaded
 * HeadBean through showHeadList.
 */
package com.prinotix.turn.ui.head;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.HeadBean;

import rx.Observable;

public interface HeadContract {

    interface HeadView extends BaseView {
        /**
         * 显示头像列表
         *
         * @param bean
         */
        void showHeadList(HeadBean bean);
    }

    interface HeadModel extends BaseModel {
        /**
         * 请求头像列表
         *
         * @return
         */
        Observable<HeadBean> getHeadList();
    }

    abstract class HeadPresenter extends BasePresenter<HeadModel, HeadView> {
        /**
         * 请求头像列表
         */
        abstract void loadHeadList();

    }
}
