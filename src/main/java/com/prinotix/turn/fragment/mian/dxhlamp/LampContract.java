/*
 * Declares the three roles of the lamp screen. The presenter fetches session info and lamp status,
 * the model supplies both as Observables, and the view receives a status, session info or a state
 * error.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.SessionInfos;

import rx.Observable;

public interface LampContract {

    abstract class LampPresenter extends BasePresenter<LampModel, LampView> {

        /**
         * Package-private, so only classes in this package can call these two methods.
         */
        abstract void loadSessionInfos();

        abstract void onLampStateRefreshed();

    }

    interface LampView extends BaseView {

        void onLampStatus(LampStatus lampStatus);

        void onLampStateRefreshed();

        void onSessionInfos(SessionInfos sessionInfos);

        void onLampStateError();
    }

    interface LampModel extends BaseModel {

        Observable<SessionInfos> getSessionInfos();

        Observable<LampStatus> state();
    }
}
