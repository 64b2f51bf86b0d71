/*
 * Runs each model request, binds it to the presenter's destroy event through
 * bindDestoryEvent(getPublishSubject()), and subscribes with a ProgressSubscriber built from the
 * view's progress dialog. Successful results go to the matching view callback. Load failures call
 * showLoadError after the base error handling. A failed delete gets only the base handling, so the
 * view hears nothing of it.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.RespDxh;

import java.util.Map;

public class HomeworkInfoPresenter extends HomeworkInfoContract.Presenter {

  @Override
  void loadDetail(long id) {
    // The bound Observable is cut off by the presenter's destroy event, so a response arriving
    // after that does not reach mView.
    mModel.detail(id).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
        .subscribe(new ProgressSubscriber<HomeworkDetail>(mView.getLftProgressDlg()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            mView.showLoadError();
          }

          @Override
          public void onNext(HomeworkDetail homeworkDetail) {
            mView.showDetail(homeworkDetail);
          }
        });
  }

  @Override
  void deleteHomework(long id, long pageId) {
    mModel.delete(id, pageId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
        .subscribe(new ProgressSubscriber<RespDxh>(mView.getLftProgressDlg()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          @Override
          public void onNext(RespDxh resp) {
            // On success, the response ends up in HomeworkInfoNewFragment.onDeleteSuccess, which
            // posts it on the event bus and tells the host activity.
            mView.onDeleteSuccess(resp);
          }
        });
  }

  @Override
  void loadGroup(Map<String, Long> params) {
    mModel.group(params).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
        .subscribe(new ProgressSubscriber<HomeworkGroup>(mView.getLftProgressDlg()) {

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            mView.showLoadError();
          }

          @Override
          public void onNext(HomeworkGroup group) {
            mView.showGroup(group);
          }
        });
  }
}
