/*
 * Defines the MVP contract for photo coaching. The model returns an Observable for each of four
 * network calls, the presenter starts each call, and the view receives either the result bean or
 * an error callback. The presenter methods are package-private and abstract, so only classes in
 * this package can implement or call them.
 */
package com.renrevex.paita.takephoto.single;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachBean;
import com.prinotix.data.dto.SnapBaseBean;

import okhttp3.MultipartBody;

import rx.Observable;

public interface TakePhotoContract {
    interface TakePhotoView extends BaseView {

        void onUploadSuccess(SnapBaseBean bean);


        void showUploadError();

        void showCoachingData(CoachBean bean);

        void showLoadError();

        void onCorrectionAdded(BaseBean bean);

        void onCorrectionSubmitted(BaseBean bean);
    }


    interface TakePhotoModel extends BaseModel {

        Observable<SnapBaseBean> uploadCoaching(MultipartBody.Part body);

        Observable<CoachBean> getCoachingData(int sId);

        Observable<BaseBean> addCorrection(int sId, String s,int score);

        Observable<BaseBean> submitCorrection(String s, int id);

    }

    /**
     * Implementations reach the model and the view through the BasePresenter generics.
     * submitCorrection2 corresponds to the model's submitCorrection.
     */
    abstract class TakePhotoPresenter extends BasePresenter<TakePhotoModel, TakePhotoView> {

        abstract void uploadCoaching(MultipartBody.Part body);

        abstract void loadCoachingData(int sId);

        abstract void addCorrection(int sId, String s,int score);

        abstract void submitCorrection2(String s, int id);

    }
}
