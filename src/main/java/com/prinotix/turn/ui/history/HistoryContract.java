/*
 * Defines the contract for the history screen, which handles two parallel sets of history records:
 * a general set carried as PhotoHistoryResultBean and a DXH set carried as HistoryRecordBean. For
 * each set the model offers a paged load, a delete of one record by id and a clear of all records,
 * each returned as an Observable. The presenter has one method per model call. The view has one
 * callback per successful result, plus onLoadError for a failed load.
 */
package com.prinotix.turn.ui.history;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HistoryRecordBean;
import com.prinotix.data.dto.PhotoHistoryResultBean;

import rx.Observable;

public interface HistoryContract {

    /**
     * Each callback receives the server's result object unchanged. onLoadError is the only failure
     * callback, and the presenter calls it from both the general and the DXH load.
     */
    interface HistoryView extends BaseView {
        /**
         * 成功加载历史记录
         *
         * @param photoHistoryResult
         */
        void onHistoryLoaded(PhotoHistoryResultBean photoHistoryResult);

        /**
         * 成功加载历史记录（DXH）
         *
         * @param record
         */
        void onDXHHistoryLoaded(HistoryRecordBean record);

        /**
         * 删除历史记录
         *
         * @param result
         */
        void onDeleteHistoryResult(BaseBean result);

        /**
         * 清空历史记录
         *
         * @param baseBean
         */
        void onClearHistoryResult(BaseBean baseBean);

        /**
         * 加载数据出错
         */
        void onLoadError();

        /**
         * 删除历史记录（DXH）
         *
         * @param result
         */
        void onDeleteDXHHistoryResult(BaseBean result);

        /**
         * 清空历史记录（DXH）
         *
         * @param baseBean
         */
        void onClearDXHHistoryResult(BaseBean baseBean);
    }

    /**
     * Paged loads take a page number and a page size. Deletes take the record id as a string.
     * Clears take no arguments and act on the whole set.
     */
    interface HistoryModel extends BaseModel {
        /**
         * 获取历史记录
         */
        Observable<PhotoHistoryResultBean> getHistory(int page, int size);


        /**
         * 获取历史记录 (DXH)
         */
        Observable<HistoryRecordBean> getDXHHistory(int page, int size);

        /**
         * 删除历史记录
         */
        Observable<BaseBean> delHistory(String id);

        /**
         * 删除历史记录 (DXH)
         */
        Observable<BaseBean> delDXHHistory(String id);

        /**
         * 清空历史记录
         */
        Observable<BaseBean> clearHistory();

        /**
         * 清空历史记录 (DXH)
         */
        Observable<BaseBean> clearDXHHistory();
    }

    /**
     * Each presenter method starts exactly one model request and reports its result to the
     * matching view callback. The clear methods carry a 2 suffix but map to the model's
     * clearHistory and clearDXHHistory.
     */
    abstract class HistoryPresenter extends BasePresenter<HistoryModel, HistoryView> {
        /**
         * 历史记录
         */
        abstract void loadHistory(int page, int size);

        /**
         * 历史记录 (DXH)
         */
        abstract void loadDXHHistory(int page, int size);

        /**
         * 删除历史记录
         */
        abstract void deleteHistory(String id);

        /**
         * 删除历史记录 (DXH)
         */
        abstract void deleteDXHHistory(String id);

        /**
         * 清空历史记录
         */
        abstract void clearHistory2();

        /**
         * 清空历史记录 (DXH)
         */
        abstract void clearDXHHistory2();

    }
}
