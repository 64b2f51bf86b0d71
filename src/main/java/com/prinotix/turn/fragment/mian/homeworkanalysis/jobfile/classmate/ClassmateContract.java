/*
 * Declares the classmate reference screen's parts. The presenter's loadReference gets a
 * ReferenceBean from the model's reference call and hands it to View2's showReference, or calls
 * showLoadError when the request fails.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ReferenceBean;

import rx.Observable;

public interface ClassmateContract {

    abstract class Presenter extends BasePresenter<Model, View2> {
        abstract void loadReference(int homeworkId);
    }

    interface Model extends BaseModel {
        Observable<ReferenceBean> reference(int homeworkId);
    }

    interface View2 extends BaseView {
        void showReference(ReferenceBean res);

        void showLoadError();
    }

}
