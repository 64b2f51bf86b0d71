/*
 * Declares the view, model and presenter contract for the completed-homework screen: the model
 * returns the preview as an Observable for an id, and the view receives the loaded bean, an error
 * signal or a user cancel.
 */
package com.prinotix.turn.book.homework.completedhomework;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.HomeworkPreviewBean;

import rx.Observable;

public interface CompletedHomeworkContract {
    interface View2 extends BaseView {
        void showHomework(HomeworkPreviewBean homeworkPreviewList);

        void showError3();

        void onUserCancel();

    }

    interface Model extends BaseModel {
        Observable<HomeworkPreviewBean> getHomeworkPreviewList2(int courseId);

    }

    abstract class Presenter extends BasePresenter<Model, View2> {
        abstract void loadHomework(int id);

    }
}
