/*
 * Defines the page-detail roles: a model returning the homework page as an Observable, a view
 * receiving the data or the cancel and error outcomes, and a presenter starting the load.
 */
package com.prinotix.turn.ui.page;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.HomeworkListPageBean;

import rx.Observable;

/**
 * 页面查看的页面
 */

public interface PageDetailContract {

    interface PageDetailModel extends BaseModel {
        Observable<HomeworkListPageBean> getHomeworkPageDetail(long homeworkId);
    }

    interface PageDetailView extends BaseView {
        void showPageDetail(HomeworkListPageBean data);

        void showUserCancel();

        void showError();
    }

    abstract class PageDetailPresenter extends BasePresenter<PageDetailModel, PageDetailView> {
        abstract void loadDetail(long homeworkId);
    }

}
