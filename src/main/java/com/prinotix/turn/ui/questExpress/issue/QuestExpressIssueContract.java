package com.prinotix.turn.ui.questExpress.issue;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.IssueBean;

import rx.Observable;

/**
 * Description：新题速递联系
 */
public interface QuestExpressIssueContract {

    /**
     * View callbacks for the issue list. The presenter calls them once a request finishes.
     */
    interface IssueView extends BaseView {
        /**
         * 显示新题速递 历期列表
         *
         * @param issueBean 新题速递 历期列表
         */
        void showIssueList(IssueBean issueBean);

        /**
         * 加载历期列表失败 显示错误页
         */
        void showError21();
    }

    /**
     * Loads the issue list for one book, serial number and year.
     */
    interface IssueModel extends BaseModel {
        /**
         * 获取新题速递 历期列表
         *
         * @param bookId       书籍ID
         * @param serialNumber 期号
         * @param serialYear   年份
         */
        Observable<IssueBean> getIssueList(int bookId,int serialNumber,int serialYear);
    }

    /**
     * Presenter for the issue list. The view calls loadIssueList again on each retry.
     */
    abstract class IssuePresenter extends BasePresenter<IssueModel,IssueView>{
        /**
         * 获取新题速递 历期列表
         *
         * @param bookId       书籍ID
         * @param serialNumber 期号
         * @param serialYear   年份
         */
        abstract void loadIssueList(int bookId,int serialNumber,int serialYear);
    }
}
