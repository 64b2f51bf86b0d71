/*
 * Groups the model, view and presenter types of one screen, so the presenter is typed against
 * exactly this model and view.
 */
package com.renrevex.mvp.templet;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;

/**
 * 模板-契约
 */
public interface TempConstract {

    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<Model, View> {
    }
}
