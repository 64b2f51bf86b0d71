/*
 * Runs the subject screen's two requests and routes the results to the view: a loaded page goes to
 * showHomework, a load failure to showError11, and a successful delete to onDeleteSuccess. Both
 * streams are composed with bindDestoryEvent on the presenter's publish subject.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject.info;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;

public class SubjectPresenterImpl extends SubjectContract.SubjectPresenter {

    @Override
    void deleteHomework(long qid, long number) {
        // ProgressSubscriber shows the view's progress dialog while the delete runs. On failure
        // only the base onError runs, and no view method is called.
        mModel.delete(qid, number)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<RespDxh>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(RespDxh o) {
                        mView.onDeleteSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    void loadHomework(String qid, int sid, int page, int pageSize) {
        // A failure calls showError11, which reads the view's pageIndex to choose between stepping
        // back a page and clearing the list.
        mModel.getSubjectHomework(qid, sid, page, pageSize)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<MainHomework>() {
                    @Override
                    public void onNext(MainHomework mainHomework) {
                        mView.showHomework(mainHomework);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError11();
                    }
                });
    }
}
