/*
 * Fetches the answer for a page id and label from the shared API client and applies the helper's
 * ioMain scheduling transformer before the presenter subscribes.
 */
package com.prinotix.turn.book.pageanswer;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.PageAnswerBean;

import rx.Observable;

public class PageAnswerModelImpl implements PageAnswerContract.PageAnswerModel{

    @Override
    public Observable<PageAnswerBean> loadPageInfo(int pageId,String pageLabel) {
        return HttpRequestManger.getInstance().getDXHApis().getPageInfo(pageId,pageLabel).compose(RxSchedulerHelper.ioMain());
    }
}
