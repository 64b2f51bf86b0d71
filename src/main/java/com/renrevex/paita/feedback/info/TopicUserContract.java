/*
 * Declares the MVP contract for submitting the feedback form: a Model that returns the upload as
 * an Observable of BaseBean, a View2 that receives the result, and a Presenter bound to both.
 */
package com.renrevex.paita.feedback.info;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public interface TopicUserContract {

    interface Model extends BaseModel {
        Observable<BaseBean> submit(RequestBody school, RequestBody grade, RequestBody subject, RequestBody image, MultipartBody.Part filePart);
    }

    interface View2 extends BaseView {
        void onSubmitResult(BaseBean data);
    }

    abstract class Presenter extends BasePresenter<Model,View2> {
        /**
         * The caller fills at most one of image (a remote URL sent as text) and filePart (a local
         * file) and passes null for the other.
         */
        abstract void requestSubmit(RequestBody school, RequestBody grade, RequestBody subject, RequestBody image, MultipartBody.Part filePart);
    }

}
