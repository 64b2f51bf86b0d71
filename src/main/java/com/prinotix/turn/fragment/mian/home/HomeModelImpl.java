/*
 * Wraps the shared API client's home-screen calls. Each method only forwards its arguments and
 * applies an RxSchedulerHelper transformer, and the methods differ only in which transformer they
 * use.
 */
package com.prinotix.turn.fragment.mian.home;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.DXHTrendBean;
import com.prinotix.data.dto.DynamicBean;
import com.prinotix.data.dto.MessageNumBean;
import com.prinotix.data.dto.PromotionBean;

import rx.Observable;

public class HomeModelImpl implements HomeContract.HomeModel {

    @Override
    public Observable<BookIndexBook> getCollectBookList(int pageSize, int page) {
        // The collected-books list uses cacheIoMain, the same transformer the feed list uses.
        return HttpRequestManger.getInstance().getDXHApis().getCollectBookList(pageSize, page).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<PromotionBean> getDXHPromotionList() {
        return HttpRequestManger.getInstance().getDXHApis().getDXHPromotionList().compose(RxSchedulerHelper.<PromotionBean>ioMain());
    }

    @Override
    public Observable<DXHTrendBean> getDXHTrends() {
        return HttpRequestManger.getInstance().getDXHApis().getDXHTrends().compose(RxSchedulerHelper.<DXHTrendBean>ioMain());
    }

    @Override
    public Observable<BookIndexBook> getDxhOpenQuestion(String book) {
        // Only the open-question search uses cacheNullIoMain. The promotion, trend, dynamic and
        // message calls use ioMain.
        return HttpRequestManger.getInstance().getDXHApis().getDxhOpenQuestion(book).compose(RxSchedulerHelper.<BookIndexBook>cacheNullIoMain());
    }

    @Override
    public Observable<DynamicBean> getDynamic() {
        return HttpRequestManger.getInstance().getDXHApis().getDynamic().compose(RxSchedulerHelper.<DynamicBean>ioMain());
    }

    @Override
    public Observable<MessageNumBean> getMessageList() {
        return HttpRequestManger.getInstance().getDXHApis().getMessageList().compose(RxSchedulerHelper.<MessageNumBean>ioMain());
    }
}
