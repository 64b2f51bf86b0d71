/*
 * Declares the MVP contract for the homework detail screen. The view receives a homework detail, a
 * group, a delete response or a load error. The presenter is typed on both the model and the view,
 * so it can call the model and pass the results on to the view. The model returns each result as
 * an RxJava Observable.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.RespDxh;

import java.util.Map;

import rx.Observable;

public interface HomeworkInfoContract {

  interface View2 extends BaseView {

    void showDetail(HomeworkDetail detail);

    void showLoadError();

    void onDeleteSuccess(RespDxh resp);

    void showGroup(HomeworkGroup group);
  }

  abstract class Presenter extends BasePresenter<Model, View2> {

    abstract void loadDetail(long id);

    /**
     * pageId is passed to the model unchanged. The only caller shown passes 0.
     */
    abstract void deleteHomework(long id, long pageId);

    abstract void loadGroup(Map<String, Long> params);
  }

  interface Model extends BaseModel {

    Observable<HomeworkDetail> detail(long id);

    Observable<RespDxh> delete(long id, long pageId);

    Observable<HomeworkGroup> group(Map<String, Long> params);
  }

}
