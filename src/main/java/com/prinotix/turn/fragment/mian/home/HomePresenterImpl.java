/*
 * Runs the home screen's requests. Each loader subscribes to one model Observable, bound to the
 * presenter's destroy event through bindDestoryEvent, and passes a success to the matching view
 * callback. Errors take different routes. The collected-books, promotions and messages loaders
 * call showError without the subscriber's default handling, and trends calls both. The dynamic
 * loader also calls both, with showDynamicError in place of showError. The open-question loader
 * relies on its ProgressSubscriber alone.
 */
package com.prinotix.turn.fragment.mian.home;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.DXHTrendBean;
import com.prinotix.data.dto.DynamicBean;
import com.prinotix.data.dto.MessageNumBean;
import com.prinotix.data.dto.PromotionBean;

public class HomePresenterImpl extends HomeContract.HomePresenter {


    @Override
    void loadCollectBooks(int pageSize, int page) {
        mModel.getCollectBookList(pageSize, page).
                compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<BookIndexBook>() {
                    @Override
                    public void onNext(BookIndexBook bookList) {

                        mView.showCollectBooks(bookList);
                    }

                    // Does not call super.onError, unlike loadTrends and loadDynamicBean, so only
                    // the view's showError runs.
                    @Override
                    public void onError(Throwable throwable) {
                        mView.showError();
                    }
                });
    }


    @Override
    void loadPromotions() {
        mModel.getDXHPromotionList().compose(RxSchedulerHelper.<PromotionBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<PromotionBean>() {
                    @Override
                    public void onNext(PromotionBean promotionBean) {
                        mView.showPromotions(promotionBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.showError();
                    }
                });
    }

    @Override
    void loadTrends() {
        mModel.getDXHTrends().compose(RxSchedulerHelper.<DXHTrendBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<DXHTrendBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Runs the subscriber's default handling first, then the shared error
                        // callback.
                        super.onError(throwable);
                        mView.showError();
                    }

                    @Override
                    public void onNext(DXHTrendBean dxhTrendBean) {

                    }
                });
    }

    @Override
    void loadOpenQuestion(String book) {
        mModel.getDxhOpenQuestion(book)
                .compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BookIndexBook book) {
                        mView.showOpenQuestion(book);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    void loadDynamicBean() {
        mModel.getDynamic().compose(RxSchedulerHelper.<DynamicBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<DynamicBean>() {
                    @Override
                    public void onNext(DynamicBean dynamicBean) {
                        mView.showDynamicBean(dynamicBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failure here goes to its own view callback, not the showError shared by
                        // the other loaders.
                        mView.showDynamicError();
                    }
                });
    }

    @Override
    void loadMessages() {
        mModel.getMessageList().compose(RxSchedulerHelper.<MessageNumBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<MessageNumBean>() {
                    @Override
                    public void onNext(MessageNumBean messageNumBean) {
                        mView.showMessages(messageNumBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // As in the other error paths without super.onError, a failed message
                        // request only triggers showError.
                        mView.showError();
                    }
                });
    }
}
