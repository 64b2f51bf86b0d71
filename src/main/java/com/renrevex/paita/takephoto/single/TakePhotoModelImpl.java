/*
 * Implements the coaching model by forwarding each request to the shared API client from
 * HttpRequestManger. It composes an RxSchedulerHelper transformer onto each Observable before
 * handing it to the presenter. No state is kept between calls, so each method only builds and
 * returns a request stream.
 */
package com.renrevex.paita.takephoto.single;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachBean;
import com.prinotix.data.dto.SnapBaseBean;

import okhttp3.MultipartBody;

import rx.Observable;

public class TakePhotoModelImpl implements TakePhotoContract.TakePhotoModel {
    @Override
    public Observable<BaseBean> addCorrection(int sid, String comment,int score) {
        // The argument order changes here: the API takes the comment first, then the id, then the
        // score.
        return HttpRequestManger.getInstance().getDXHApis().addOrCanalCorrect(comment, sid,score)
                .compose(RxSchedulerHelper.justIoMain());
    }


    @Override
    public Observable<SnapBaseBean> uploadCoaching(MultipartBody.Part body) {
        return HttpRequestManger.getInstance().getDXHApis().coaching(body)
                .compose(RxSchedulerHelper.<SnapBaseBean>justIoMain());
    }

    @Override
    public Observable<CoachBean> getCoachingData(int sId) {
        // This call alone uses ioMain rather than justIoMain, unlike the other three requests.
        return HttpRequestManger.getInstance().getDXHApis().getCoachingData(sId)
                .compose(RxSchedulerHelper.<CoachBean>ioMain());
    }

    @Override
    public Observable<BaseBean> submitCorrection(String s, int sId) {
        return HttpRequestManger.getInstance().getDXHApis().submitCorrection(s, sId)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }

}
