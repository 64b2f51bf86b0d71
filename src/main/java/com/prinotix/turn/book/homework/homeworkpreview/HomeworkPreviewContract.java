/*
 * Declares the model, view and presenter roles for a homework preview screen. The model fetches a
 * preview by id and sends a mark for an id as a JSON string, the presenter's loadPreview and
 * loadMark drive those two calls, and the view receives the preview bean or the mark result, plus
 * showError4 and hideProgress.
 */
package com.prinotix.turn.book.homework.homeworkpreview;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HomeworkPreviewBean;

import rx.Observable;

public interface HomeworkPreviewContract {

    interface HomeworkPreviewModel extends BaseModel{

        Observable<HomeworkPreviewBean> getHomeworkPreview(int id);

        Observable<BaseBean> getHomeworkMark(int id, String json);
    }

    interface HomeworkPreviewView extends BaseView{

        void showPreview(HomeworkPreviewBean hpb);

        void showError4();

        void hideProgress();

        void showMarkResult(BaseBean hpb);

    }

    abstract class HomeworkPreviewPresenter extends BasePresenter<HomeworkPreviewModel, HomeworkPreviewView> {

        abstract void loadPreview(int id);

        abstract void loadMark(int id, String json);
    }
}
