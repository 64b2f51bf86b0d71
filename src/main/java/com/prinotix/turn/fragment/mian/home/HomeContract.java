/*
 * Declares the home screen's MVP roles. The model exposes each remote call as an Observable, the
 * presenter has one loader per call, and the view has result callbacks plus error callbacks. Each
 * loader pairs a model call with the matching view method.
 */
package com.prinotix.turn.fragment.mian.home;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.DXHTrendBean;
import com.prinotix.data.dto.DynamicBean;
import com.prinotix.data.dto.MessageNumBean;
import com.prinotix.data.dto.PromotionBean;

import rx.Observable;

public interface HomeContract {
    interface HomeView extends BaseView {

        void showOpenQuestion(BookIndexBook bookIndexBook);

        /**
         * Failure callback shared by several loaders; the dynamic loader reports through
         * showDynamicError instead.
         */
        void showError();

        void showDynamicBean(DynamicBean dynamicBean);

        void showMessages(MessageNumBean messageNumBean);

        void showDynamicError();

        void showPromotions(PromotionBean promotionBean);

        void showCollectBooks(BookIndexBook bookList);
    }

    interface HomeModel extends BaseModel {

        Observable<BookIndexBook> getCollectBookList(int pageSize, int page);

        Observable<PromotionBean> getDXHPromotionList();

        Observable<DXHTrendBean> getDXHTrends();

        Observable<BookIndexBook> getDxhOpenQuestion(String query);

        Observable<DynamicBean> getDynamic();

        Observable<MessageNumBean> getMessageList();
    }

    abstract class HomePresenter extends BasePresenter<HomeModel, HomeView> {

        abstract void loadCollectBooks(int pageSize, int page);

        abstract void loadPromotions();

        abstract void loadTrends();

        abstract void loadOpenQuestion(String book);

        abstract void loadDynamicBean();

        abstract void loadMessages();
    }
}
