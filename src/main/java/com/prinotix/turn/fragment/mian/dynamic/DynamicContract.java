/*
 * Declares the feed screen's three roles. The model returns one page as an Observable, the
 * presenter's loadList requests it, and the view receives either the page through showDynamicList
 * or a failure through showError12.
 */
package com.prinotix.turn.fragment.mian.dynamic;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.DynamicListBean;

import rx.Observable;

public interface DynamicContract {
    interface DynamicView extends BaseView {
        void showDynamicList(DynamicListBean trendBean);

        void showError12();
    }

    interface DynamicModel extends BaseModel {
        Observable<DynamicListBean> getDynamicList(int pageSize, int page);
    }

    abstract class DynamicPresenter extends BasePresenter<DynamicModel, DynamicView> {
        abstract void loadList(int pageSize, int page);
    }
}
