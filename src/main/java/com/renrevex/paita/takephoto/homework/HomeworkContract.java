/*
 * Binds the homework screen's three MVP roles together. The presenter turns image uploads and
 * submissions into model calls and reports each outcome to one of the view's callbacks, and the
 * model returns Rx observables for the upload and submit requests.
 */
package com.renrevex.paita.takephoto.homework;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;

public interface HomeworkContract {
    /**
     * Presenter methods are package-private abstracts, so only classes in this package can call or
     * implement them.
     */
    abstract class HomeworkPresenter extends BasePresenter<HomeworkModel, HomeworkView> {
        abstract void uploadImage(MultipartBody.Part file);

        abstract void submitHomework(int id);

    }

    interface HomeworkView extends BaseView {
        void showArchivesInfo(ArchivesInfoBean archivesInfoBean);

        void onSubmitSuccess(BaseBean baseBean);

        void onUploadCancelled();

        void onUploadError();

        void onSubmitError();
    }

    interface HomeworkModel extends BaseModel {
        Observable<ArchivesInfoBean> uploadPhotograph(MultipartBody.Part image);

        Observable<BaseBean> submit(int id);

    }
}
