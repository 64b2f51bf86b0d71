/*
 * Backs the homework contract's model with the shared HTTP client. An image part is posted to the
 * photograph endpoint and a homework id to the submit endpoint. Each request is wrapped in its
 * RxSchedulerHelper transformer before being returned.
 */
package com.renrevex.paita.takephoto.homework;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;

public class HomeworkModelImpl implements HomeworkContract.HomeworkModel {

    @Override
    public Observable<ArchivesInfoBean> uploadPhotograph(MultipartBody.Part file) {
        // The upload is composed with cacheIoMain, while submit below uses justIoMain.
        return HttpRequestManger.getInstance()
                                .getDXHApis()
                                .photograph(file)
                                .compose(RxSchedulerHelper.cacheIoMain());

    }

    @Override
    public Observable<BaseBean> submit(int id) {
        return HttpRequestManger.getInstance()
                                .getDXHApis()
                                .submit(id)
                                .compose(RxSchedulerHelper.justIoMain());
    }
}
