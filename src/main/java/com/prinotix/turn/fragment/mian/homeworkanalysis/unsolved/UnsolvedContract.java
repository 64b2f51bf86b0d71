/*
 * Ties the unsolved-questions screen together. The model returns an Observable of wrong questions
 * for a docId, and the presenter subscribes and passes the reply or an error to the view.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.unsolved;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.WrongQuestionBean;

import rx.Observable;

public interface UnsolvedContract {

    interface UnsolvedView extends BaseView {

        void showQuestions(WrongQuestionBean body);

        void showError();
    }

    abstract class UnsolvedPresenter extends BasePresenter<UnsolvedModel, UnsolvedView> {

        /**
         * docId is expected non-empty; the activity checks this before calling.
         */
        abstract void loadQuestions(String docId);
    }

    interface UnsolvedModel extends BaseModel {

        Observable<WrongQuestionBean> fetchWrongQuestions(String docId);
    }
}
