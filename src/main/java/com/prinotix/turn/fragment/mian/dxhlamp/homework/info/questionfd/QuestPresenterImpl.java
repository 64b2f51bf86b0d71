/*
 * Runs each contract request by subscribing to the model's Observable. The request is bound to the
 * destroy event through getPublishSubject, and a ProgressSubscriber drives the view's progress
 * dialog. Each onNext hands the reply straight to the matching view callback. Only
 * loadCoachingQuest also overrides onError: it runs the base handling first and then tells the
 * view. Failures in the other two requests get only the ProgressSubscriber's default handling, so
 * their view callbacks are never called on error.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.questionfd;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachingQuest;

import java.util.Map;

public class QuestPresenterImpl extends QuestContract.QuestContractPresenter {
    @Override
    void submitCorrection4(String id, int imgType) {
        // submitCorrection4 sends a correction for the question id and image type, and the reply
        // goes to showFeedbackResult.
        mModel.submitCorrection(id, imgType)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean result) {
                        mView.showFeedbackResult(result);
                    }

                });
    }

    @Override
    void loadCoachingQuest(String url, int id) {
        mModel.getCoachingQuest(url, id)
                .compose(RxSchedulerHelper.<CoachingQuest>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<CoachingQuest>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(CoachingQuest result) {
                        mView.showCoachingQuest(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showCoachingQuestError();
                    }
                });
    }

    @Override
    void toggleWrongBook(String id, Map<String, Integer> params) {
        // The reply goes to onWrongBookToggled unchecked, and the activity decides from its
        // success flag whether to flip its state.
        mModel.addOrCancelWrongBook(id, params)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean result) {
                        mView.onWrongBookToggled(result);
                    }
                });
    }


}
