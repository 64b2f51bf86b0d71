package com.prinotix.turn.ui.myClass.maininfo;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassHomeBean;

import rx.Observable;

/**
 * MVP contract for the class home page: paged content and leaving the class.
 */
public interface ClassHomeContract {

    /**
     * MODEL
     */
    interface ClassHomeModel extends BaseModel {
        /**
         * 加载班级主页信息
         *
         * @param pageSize     一页条数
         * @param currentPage  当前页码
         * @param classId
         * @return 班级主页信息
         */
        Observable<ClassHomeBean> selectClassHomepage(int pageSize, int currentPage, long classId);

        /**
         * 退出班级
         *
         * @param classId 班级id
         * @return 退出结果
         */
        Observable<BaseBean> studentQuitClass(long classId);
    }

    /**
     * VIEW
     */
    interface ClassHomeView extends BaseView {

        /**
         * 显示退出班级结果
         *
         * @param classBean
         */
        void onQuitResult(BaseBean classBean);

        /**
         * 显示取消提示
         */
        void showCancelHint();

        /**
         * 加载主页成功
         *
         * @param homepageBean
         */
        void onHomepageLoaded(ClassHomeBean homepageBean);

        /**
         * 显示错误提示
         */
        void showError19();


    }

    /**
     * PRESENTER
     */
    abstract class ClassHomePresenter extends BasePresenter<ClassHomeModel, ClassHomeView> {
        /**
         * 加载班级主页信息
         */
        abstract void loadHomepage(int pageSize, int currentPage, long classId);

        /**
         * 退出班级
         *
         * @param classId
         */
        abstract void quitClass(long classId);

    }
}
