/*
 * Requests the issue list for a book ID, serial number and year from the delivery API in
 * HttpRequestManger, and returns it composed with RxSchedulerHelper.cacheIoMain for the presenter
 * to subscribe to.
 */
package com.prinotix.turn.ui.questExpress.issue;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.IssueBean;

import rx.Observable;

public class IssueModelImpl implements QuestExpressIssueContract.IssueModel {
    /**
     * 获取新题速递 历期列表
     *
     * @param bookId       书籍ID
     * @param serialNumber 期号
     * @param serialYear   年份
     */
    @Override
    public Observable<IssueBean> getIssueList(int bookId, int serialNumber, int serialYear) {
        return HttpRequestManger.getInstance().getDeliveryApis().getIssueList(bookId, serialNumber, serialYear)
                .compose(RxSchedulerHelper.cacheIoMain());
    }
}
