/*
 * Builds each request on the shared HttpRequestManger API client and composes a scheduler
 * transformer. getCoachingQuest uses ioMain, while submitCorrection and addOrCancelWrongBook use
 * justIoMain.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.questionfd;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachingQuest;

import java.util.Map;

import rx.Observable;

public class QuestModelImpl implements QuestContract.QuestContractModel {

    @Override
    public Observable<CoachingQuest> getCoachingQuest(String url, int id) {
        return HttpRequestManger.getInstance().getDXHApis().getCoachingQuest(url, id).compose(RxSchedulerHelper.<CoachingQuest>ioMain());
    }

    @Override
    public Observable<BaseBean> submitCorrection(String id, int imgType) {
        return HttpRequestManger.getInstance().getDXHApis().submitCorrection(id, imgType).compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }

    @Override
    public Observable<BaseBean> addOrCancelWrongBook(String id, Map<String, Integer> params) {
        // The id and the params map built in onWrongBookClick are passed unchanged to the API.
        return HttpRequestManger.getInstance().getDXHApis().addOrCanalCorrect(id, params).compose(RxSchedulerHelper.justIoMain());
    }
}
