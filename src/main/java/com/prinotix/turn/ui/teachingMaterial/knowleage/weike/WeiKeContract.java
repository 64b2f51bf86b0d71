/*
 * Declares the view, presenter and model roles for the video list screen. The presenter loads by
 * part id and type, the model returns the list as an Observable, and the view receives either the
 * list or an error call.
 */
package com.prinotix.turn.ui.teachingMaterial.knowleage.weike;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.TmVideoBean;

import rx.Observable;

public interface WeiKeContract {

    interface View2 extends BaseView {

        void showError22();

        void showVideoList(TmVideoBean bean);
    }

    abstract class Presenter extends BasePresenter<Model, View2> {
        abstract void loadVideos(int partId, int type);
    }

    interface Model extends BaseModel {
        Observable<TmVideoBean> getWeiKeVideoList(int parId, int type);
    }
}
