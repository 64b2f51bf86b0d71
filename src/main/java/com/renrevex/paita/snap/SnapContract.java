/*
 * Defines the roles for the photo search screen: the model turns an image multipart part into an
 * Observable SnapBaseBean, the presenter's uploadImage drives it, and the view gets onSnapResult
 * or onSnapError.
 */
package com.renrevex.paita.snap;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.SnapBaseBean;

import okhttp3.MultipartBody;

import rx.Observable;

public interface SnapContract {

    interface SnapView extends BaseView {
        void onSnapResult(SnapBaseBean nANResponse);
        void onSnapError();
    }

    interface SnapModel extends BaseModel {
        Observable<SnapBaseBean> requestCoaching(MultipartBody.Part part);
    }

    abstract class SnapPresenterBase extends BasePresenter<SnapModel, SnapView> {
        abstract void uploadImage(MultipartBody.Part part);
    }
}
