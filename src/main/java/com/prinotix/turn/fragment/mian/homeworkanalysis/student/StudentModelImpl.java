/*
 * Builds the two student requests on the shared HTTP client's API. Each Observable gets the ioMain
 * transformer from RxSchedulerHelper and is returned for the presenter to subscribe to.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.student;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.StudentBean;
import com.prinotix.data.dto.UserInfoBean;

import rx.Observable;

public class StudentModelImpl implements StudentContract.StudentModel {

    @Override
    public Observable<StudentBean> manageStudentList(String phone) {
        return HttpRequestManger.getInstance().getDXHApis().manageStudentList(phone).compose(RxSchedulerHelper.ioMain());
    }

    @Override
    public Observable<UserInfoBean> selectStudent(String phone) {
        // The phone passed here is the student's phone from the tapped row, not the signed-in
        // user's.
        return HttpRequestManger.getInstance().getDXHApis().selectStudent(phone).compose(RxSchedulerHelper.ioMain());
    }
}
