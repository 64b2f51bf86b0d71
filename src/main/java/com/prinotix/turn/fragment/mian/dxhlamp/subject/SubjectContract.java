/*
 * Defines the subject list's MVP trio: the model returns subjects for a qid as an Observable, the
 * presenter's loadSubjects drives it, and the view gets results through showSubjects or ends
 * refreshing through finishRefresh.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.SubjectBean;

import java.util.List;

import rx.Observable;

public interface SubjectContract {
    /**
     * View
     */
    interface SubjectView extends BaseView {
        void showSubjects(List<SubjectBean> list);

        void finishRefresh();
    }

    /**
     * M
     */
    interface SubjectModel extends BaseModel {
        Observable<List<SubjectBean>> subject(String qid);
    }

    abstract class SubjectPresenter extends BasePresenter<SubjectModel, SubjectView> {
        abstract void loadSubjects(String qid);
    }

}
