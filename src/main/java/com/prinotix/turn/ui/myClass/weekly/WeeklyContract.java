/*
 * Declares the weekly report screen's MVP pieces: a model that fetches a report by class id,
 * partition and serial, a presenter base with the matching load method, and view callbacks for the
 * report, the user-cancel hint and the error state.
 */
package com.prinotix.turn.ui.myClass.weekly;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.WeeklyBean;

import rx.Observable;

public interface WeeklyContract {

    interface WeeklyView extends BaseView {

        void showWeeklyInfo(WeeklyBean weeklyBean);

        void showUserCancelHint();

        void showError20();
    }

    interface WeeklyModel extends BaseModel{

        Observable<WeeklyBean> selectWeeklyInfo(long classId, String partition, int serial);
    }

    abstract class WeeklyPresenterBase extends BasePresenter<WeeklyModel, WeeklyView> {

        abstract void loadWeeklyInfo(long classId, String partition, int serial);
    }
}
