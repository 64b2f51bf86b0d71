/*
 * Connects the issue model to the issue view. loadIssueList asks mModel for the data, binds the
 * stream to the presenter's publish subject through bindDestoryEvent, and subscribes with a
 * ProgressSubscriber built on the view's getLftProgressDlg dialog. A result goes to showIssueList
 * and a failure goes to showError21.
 */
package com.prinotix.turn.ui.questExpress.issue;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.IssueBean;

public class IssuePresenterImpl extends QuestExpressIssueContract.IssuePresenter {
    /**
     * 获取新题速递 历期列表
     *
     * @param bookId       书籍ID
     * @param serialNumber 期号
     * @param serialYear   年份
     */
    @Override
    void loadIssueList(int bookId, int serialNumber, int serialYear) {
        mModel.getIssueList(bookId,serialNumber,serialYear)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<IssueBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(IssueBean issueBean) {
                        mView.showIssueList(issueBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The ProgressSubscriber's own error handling runs before the view
                        // switches to its error page.
                        super.onError(e);
                        mView.showError21();
                    }
                });
    }
}
