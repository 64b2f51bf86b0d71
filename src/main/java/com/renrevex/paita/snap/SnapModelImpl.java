/*
 * Posts the image part to the coaching endpoint through the shared API client, applies the
 * justIoMain scheduler transform, and returns the Observable for the presenter to subscribe to.
 */
package com.renrevex.paita.snap;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.SnapBaseBean;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 扫图拍照搜题
 */
public class SnapModelImpl implements SnapContract.SnapModel {

    @Override
    public Observable<SnapBaseBean> requestCoaching(MultipartBody.Part part) {
        return HttpRequestManger.getInstance().getDXHApis()
                .coaching(part)
                .compose(RxSchedulerHelper.<SnapBaseBean>justIoMain());
    }
}
