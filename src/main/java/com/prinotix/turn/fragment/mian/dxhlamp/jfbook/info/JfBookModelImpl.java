/*
 * Requests the book info for a user and book id from the lamp API and applies the shared
 * ioMainResponse transformer before returning the Observable to the presenter.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook.info;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.LampBookInfo;

import rx.Observable;

public class JfBookModelImpl implements JfBookContract.JfBookModel {
    @Override
    public Observable<LampBookInfo> getJfBookInfo(String uid, int subject_id) {
        return HttpRequestManger.getInstance().getLampApi().jfBookInfo(uid, subject_id)
                .compose(RxSchedulerHelper.<LampBookInfo>ioMainResponse());
    }
}
