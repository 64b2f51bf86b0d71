/*
 * Passes the five form parts unchanged to the shared API client's submit call and applies
 * RxSchedulerHelper.ioMain() to the returned Observable before handing it to the presenter.
 */
package com.renrevex.paita.feedback.info;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class TopicUserModelImpl implements TopicUserContract.Model {

    @Override
    public Observable<BaseBean> submit(RequestBody school, RequestBody grade, RequestBody subject, RequestBody image, MultipartBody.Part filePart) {
        return HttpRequestManger.getInstance().getDXHApis().submit(school, grade, subject, image, filePart).compose(RxSchedulerHelper.ioMain());
    }
}
