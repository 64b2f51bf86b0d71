/*
 * Groups the model, view and presenter types of the top-news screen: the model returns observables
 * for clearing notices, a paged list and notices, the presenter's abstract methods drive those
 * calls, and the view receives each result or a list load error.
 */
package com.prinotix.turn.fragment.mian.topnew;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TopNewListResultBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;

import rx.Observable;

public interface TopNewContract {

    interface TopNewModel extends BaseModel{

        Observable<BaseBean> cleanNotices(String openId);

        /**
         * pageFirst is passed through to the API unchanged; the fragment sends its refresh page
         * constant here.
         */
        Observable<TopNewListResultBean> getlist(String openId,int pageSize,int pageIndex,int pageFirst);

        Observable<TopNewNoticeResultBean> getNotices(String openId,String type);

    }

    interface TopNewView extends BaseView {

        void showNotices(TopNewNoticeResultBean result);

        void showCleanResult(BaseBean result);

        void showList(TopNewListResultBean result);

        void showLoadError();

    }

    abstract class TopNewPresenter extends BasePresenter<TopNewModel,TopNewView> {

        abstract void clearNotices(String openId);

        abstract void loadNotices(String openId,String type);

        abstract void loadList(String openId,int pageSize,int pageIndex,int pageFirst);


    }

}
