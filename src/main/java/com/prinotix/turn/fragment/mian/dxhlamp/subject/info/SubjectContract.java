/*
 * Defines the MVP contract for the per-subject homework screen. The view shows a loaded page, a
 * load error or a delete result. The model returns Observables that fetch a page or delete an
 * entry, and the presenter connects the two.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject.info;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;

import rx.Observable;

public interface SubjectContract {

    interface SubjectView extends BaseView {

        void showError11();

        void showHomework(MainHomework data);

        void onDeleteSuccess(RespDxh respDxh);

        /**
         * Clears the view's pending-delete flag.
         */
        void resetDeleting();
    }

    interface SubjectModel extends BaseModel {

        Observable<MainHomework> getSubjectHomework(String qid, int sid, int page, int pageSize);

        Observable<RespDxh> delete(long qid, long number);
    }

    abstract class SubjectPresenter extends BasePresenter<SubjectModel, SubjectView> {

        abstract void loadHomework(String qid, int sid, int page, int pageSize);

        abstract void deleteHomework(long qid, long number);
    }

}
