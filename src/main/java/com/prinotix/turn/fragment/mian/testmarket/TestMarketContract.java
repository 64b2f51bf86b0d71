/*
 * Declares the MVP contract for the test market list: the model offers a paged search and a
 * classify lookup as Observables, the presenter loads the list with filter ids and paging values
 * plus the classify data, and the view shows the list, the classify filters, an error or the end
 * of loading.
 */
package com.prinotix.turn.fragment.mian.testmarket;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;

import rx.Observable;

public interface TestMarketContract {
    interface TestMarketModel extends BaseModel {
        Observable<TestMarkMainBean> searchMarket(String words, int deleted,int show, int status,  int pageIndex, int pageSize,int sort);
        Observable<TestMarketClassifyBean> getClassify(int deleted);
    }

    interface TestMarketView extends BaseView {
        void showMarketList(TestMarkMainBean testMarkMainBean);

        void finishLoading();
        void showLoadError();

        void showClassify(TestMarketClassifyBean classifyBean);
    }

    abstract class TestMarketPresenter extends BasePresenter<TestMarketModel, TestMarketView> {
        abstract void loadMarketList(String words,int region,int grade,int subject, int type,  int pageOffset, int pageIndex);
        abstract void loadClassify(int deleted);
    }
}
