/*
 * Builds each history request from the shared API client and attaches a scheduler transformer
 * before returning it. The two paged loads use the cacheIoMain transformer, while the delete and
 * clear calls use justIoMain. Reads and writes therefore pass through different framework helpers,
 * and what each helper does is defined in the framework. No request starts here: it starts only
 * when the presenter subscribes to the returned Observable.
 */
package com.prinotix.turn.ui.history;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HistoryRecordBean;
import com.prinotix.data.dto.PhotoHistoryResultBean;

import rx.Observable;

public class HistoryModelImpl implements HistoryContract.HistoryModel {


    /**
     * Same request shape as the DXH load below; only the API endpoint and the result type differ.
     */
    @Override
    public Observable<PhotoHistoryResultBean> getHistory(int page, int size) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .getHistory(page, size)
                .compose(RxSchedulerHelper.<PhotoHistoryResultBean>cacheIoMain());
    }

    @Override
    public Observable<HistoryRecordBean> getDXHHistory(int page, int size) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .getDXHHistory(page, size)
                .compose(RxSchedulerHelper.<HistoryRecordBean>cacheIoMain());
    }

    /**
     * The id is passed to the API exactly as received.
     */
    @Override
    public Observable<BaseBean> delHistory(String id) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .delHistory(id)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }

    @Override
    public Observable<BaseBean> delDXHHistory(String id) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .delDXHHistory(id)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }

    /**
     * Takes no id and clears the whole general set in one call.
     */
    @Override
    public Observable<BaseBean> clearHistory() {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .clearHistory()
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }

    @Override
    public Observable<BaseBean> clearDXHHistory() {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .clearDXHHistory()
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }
}
