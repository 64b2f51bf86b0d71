/*
 * Defines the join-class screen's three roles. The model returns Observables for searching classes
 * by a teacher's phone and for joining a class by id. The view receives the search result, the
 * join result, a cancel hint or an error. The abstract presenter, typed over that model and view,
 * exposes searchClass and joinClass for the activity. searchClass names its parameter classId, but
 * the activity passes the typed phone number into it.
 */
package com.prinotix.turn.ui.myClass.jionclass;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassBean;

import rx.Observable;

public interface JionClassContract {
    /**
     * MODEL
     */
    interface JionClassModel extends BaseModel {
        /**
         * 筛选班级
         *
         * @param phone 老师手机号
         * @return 班级信息
         */
        Observable<ClassBean> selectClass2(String phone);

        /**
         * 加入班级
         *
         * @param classId 班级id
         * @return 加入结果
         */
        Observable<BaseBean> studentInsertClass(long classId);
    }

    /**
     * VIEW
     */
    interface JionClassView extends BaseView {

        /**
         * 显示加入班级结果
         *
         * @param classBean
         */
        void onJoinResult(BaseBean classBean);

        /**
         * 显示查找班级结果
         *
         * @param classBean
         */
        void onClassFound(ClassBean classBean);

        /**
         * 显示取消提示
         */
        void showCancelHint();

        /**
         * 显示错误提示
         */
        void showError18();

    }

    /**
     * PRESENTER
     */
    abstract class JionClassPresenter extends BasePresenter<JionClassModel, JionClassView> {
        /**
         * 搜索班级
         */
        abstract void searchClass(String classId);

        /**
         * 加入班级
         */
        abstract void joinClass(long  classId);
    }
}
