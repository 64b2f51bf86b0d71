/*
 * Ties the student screen's view, presenter and model together. The model returns Observables for
 * the student list and for a selection. The presenter subscribes to them and pushes each outcome
 * into one of the four view callbacks.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.student;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.StudentBean;
import com.prinotix.data.dto.UserInfoBean;

import rx.Observable;

public interface StudentContract {

    interface StudentView extends BaseView {

        void showStudentList(StudentBean studentBean);

        void showUserCancel();

        void showError();

        void onSelectResult(UserInfoBean userInfoBean);
    }

    abstract class StudentPresenter extends BasePresenter<StudentModel, StudentView> {

        abstract void loadStudentList(String phone);

        /**
         * Takes a student's phone; the reply reaches the view only through onSelectResult.
         */
        abstract void selectStudent2(String phone);
    }

    interface StudentModel extends BaseModel {

        Observable<StudentBean> manageStudentList(String phone);

        Observable<UserInfoBean> selectStudent(String phone);
    }
}
