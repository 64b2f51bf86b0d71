/*
 * Declares the three MVP roles for the lamp homework list: the model returns observables for a
 * paged homework fetch and for a delete, the presenter turns them into view calls, and the view
 * receives a page, a load failure, or a delete result.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;

import rx.Observable;

public interface HomeworkContract {

    interface HomeworkModel extends BaseModel {
        Observable<MainHomework> mainHomework(String deviceId, int page, int pageSize);

        Observable<RespDxh> deleteHomework(int flag, long number);
    }

    interface HomeworkView extends BaseView {
        void showHomework(MainHomework lampClassification);

        void showError8();

        void onDeleteSuccess(RespDxh dxh);

        void onDeleteError();
    }

    abstract class HomeworkPresenter extends BasePresenter<HomeworkModel, HomeworkView> {
        abstract void loadHomework(String deviceId, int page, int pageSize);

        abstract void deleteHomework2(int type, long number);
    }

}
