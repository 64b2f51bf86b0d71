/*
 * Declares the collection screen's MVP roles: the model turns a collection id into an Observable
 * of ClassTdBean, and the presenter's loadQuestInfo subscribes to it. The view then receives
 * either the bean, a load error or a user-cancel hint.
 */
package com.prinotix.turn.ui.myClass.classtd;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ClassTdBean;

import rx.Observable;

public interface ClassTdContract {

    interface ClassTdModel extends BaseModel {
        Observable<ClassTdBean> selectClassQuestInfo(long id);

    }

    interface ClassTdView extends BaseView {
        void showCancelHint();

        void showLoadError();

        void showResult(ClassTdBean classTdBean);


    }


    abstract class ClassTdPresenter extends BasePresenter<ClassTdModel, ClassTdView> {
        abstract void loadQuestInfo(long id);
    }
}
