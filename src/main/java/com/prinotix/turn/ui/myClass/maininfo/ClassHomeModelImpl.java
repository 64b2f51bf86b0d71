/*
 * Supplies the class home page's two requests from the shared API client. A paged home-page query
 * takes page size, page number and class id and is composed with cacheIoMain. A quit-class call is
 * composed with justIoMain.
 */
package com.prinotix.turn.ui.myClass.maininfo;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassHomeBean;

import rx.Observable;

public class ClassHomeModelImpl implements ClassHomeContract.ClassHomeModel {

    @Override
    public Observable<ClassHomeBean> selectClassHomepage(int pageSize, int currentPage, long classId) {
        // Arguments pass to the API in the same order, e.g. 12, 2 and classId for the second page.
        return HttpRequestManger.getInstance().getDXHApis().selectClassHomepage(pageSize, currentPage,classId)
                .compose(RxSchedulerHelper.<ClassHomeBean>cacheIoMain());
    }

    @Override
    public Observable<BaseBean> studentQuitClass(long classId) {
        return HttpRequestManger.getInstance().getDXHApis().studentQuitClass(classId)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }
}
