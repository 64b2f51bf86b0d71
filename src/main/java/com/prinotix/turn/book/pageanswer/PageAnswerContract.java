/*
 * Declares the answer screen's contract: the view gets either a loaded answer or a failure, the
 * model returns the answer for a page id and label as an Observable, and the presenter base adds
 * loadAnswer, which the activity calls.
 */
package com.prinotix.turn.book.pageanswer;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.PageAnswerBean;

import rx.Observable;

public interface PageAnswerContract {

    interface PageAnswerView extends BaseView{

        //展示答案
        void showAnswer(PageAnswerBean value);

        //答案加载失败
        void showLoadError();
    }

    interface PageAnswerModel extends BaseModel{
        //加载页面答案
        Observable<PageAnswerBean> loadPageInfo(int pageId,String pageLabel);
    }

    abstract class PageAnswerPresenterBase extends BasePresenter<PageAnswerModel, PageAnswerView> {
        //加载页面答案
        abstract void loadAnswer(int pageId,String pageLabel);
    }
}
