/*
 * Contract between the question screen's presenter, model and view, pairing each presenter call
 * with a model request and a view callback. loadCoachingQuest uses getCoachingQuest and then
 * showCoachingQuest or showCoachingQuestError; toggleWrongBook uses addOrCancelWrongBook and then
 * onWrongBookToggled; submitCorrection4 uses submitCorrection and then showFeedbackResult.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.questionfd;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachingQuest;

import java.util.Map;

import rx.Observable;

public interface QuestContract {
    /**
     * The abstract methods are package-private, so only classes in this package can call them.
     */
    abstract class QuestContractPresenter extends BasePresenter<QuestContractModel, QuestContractView> {
        abstract void submitCorrection4(String id, int imgType);

        abstract void loadCoachingQuest(String url, int id);

        abstract void toggleWrongBook(String id, Map<String, Integer> params);
    }

    interface QuestContractModel extends BaseModel {


        Observable<BaseBean> submitCorrection(String id, int imgType);

        Observable<CoachingQuest> getCoachingQuest(String url, int id);

        Observable<BaseBean> addOrCancelWrongBook(String id, Map<String, Integer> params);
    }

    interface QuestContractView extends BaseView {
        void showFeedbackResult(BaseBean result);

        void showCoachingQuest(CoachingQuest result);

        void showCoachingQuestError();

        void onWrongBookToggled(BaseBean result);
    }
}
