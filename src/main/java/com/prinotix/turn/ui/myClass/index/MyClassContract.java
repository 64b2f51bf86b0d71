/*
 * Declares the class list screen's MVP roles: the model supplies the joined classes as an
 * Observable of ClassBean, and the presenter's loadClasses fetches them. The view then shows them
 * or a load error.
 */
package com.prinotix.turn.ui.myClass.index;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ClassBean;

import rx.Observable;

public interface MyClassContract {

    interface MyClassModel extends BaseModel {
        Observable<ClassBean> selectClassList2();

    }

    interface MyClassView extends BaseView {
        void showClasses(ClassBean classBean);

        void showLoadError();


    }


    abstract class MyClassPresenter extends BasePresenter<MyClassModel, MyClassView> {
        abstract void loadClasses();
    }
}
