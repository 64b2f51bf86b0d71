/*
 * Runs one book-page request for each loadBooks call and routes its outcome to the view.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.LampJfBook;

public class JfBookPresenterImpl extends JfBookContract.JfBookPresenter {
    @Override
    void loadBooks(String qid, int pageIndex, int pageSize) {
        // The request is composed with bindDestoryEvent on the presenter's publish subject. onNext
        // hands the response to showBooks, and onError runs DefalutSubscriber's own handling
        // before showError9.
        mModel.jfBook(qid, pageIndex, pageSize).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<LampJfBook>() {
                    @Override
                    public void onNext(LampJfBook lampJfBook) {
                        mView.showBooks(lampJfBook);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError9();
                    }
                });

    }

}
