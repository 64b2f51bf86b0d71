/*
 * Declares the homework list roles. The model returns one page for a page number and size, the
 * presenter's loadHomeworkList requests it, and the view receives the page, a user cancellation,
 * or an error through showError5.
 */
package com.prinotix.turn.book.homework.index;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.HomeworkBean;

import rx.Observable;

public interface HomeworkIndexContract {

    interface HomeworkIndexModel extends BaseModel {
        Observable<HomeworkBean> getHomeworkList(int page, int size);
    }

    interface HomeworkIndexView extends BaseView {

        void showHomeworkList(HomeworkBean t);

        void onRequestCancelled();

        void showError5();
    }

    abstract class HomeworkIndexPresenter extends BasePresenter<HomeworkIndexModel, HomeworkIndexView> {
        abstract void loadHomeworkList(int page, int size);
    }
}
