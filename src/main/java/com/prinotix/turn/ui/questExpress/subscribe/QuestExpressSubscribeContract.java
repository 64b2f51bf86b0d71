package com.prinotix.turn.ui.questExpress.subscribe;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.SubscribeBookBean;
import com.prinotix.data.dto.SubscribeClassifyBean;

import rx.Observable;

/**
 * Description：课本订阅契约接口
 */
public interface QuestExpressSubscribeContract {
    /**
     * View callbacks for the subscribe screen: classify, paged book list and subscription toggle.
     */
    interface SubscribeView extends BaseView{

        /**
         * 获取分类信息结果
         *
         * @param data 分类信息数据
         */
        void onClassifyLoaded(SubscribeClassifyBean data);

        /** 加载列表书籍结果 */
        void onBookListLoaded(SubscribeBookBean data);

        /** 刷新或加载更多结束 */
        void onLoadFinished();

        /** 加载书籍列表失败 */
        void onBookListError();

        /** 订阅结果 */
        void onSubscribeResult(BaseBean data);
    }

    /**
     * A grade, subject or edition of -1 is passed when the name lookup finds no match.
     */
    interface SubscribeModel extends BaseModel{
        /** 获取所有分类 */
        Observable<SubscribeClassifyBean> getSubscribeClassify();

        /**
         * 获取书籍列表
         * @param grade       年级
         * @param subject     科目
         * @param editionId   版本ID
         * @param pageSize    每页数量
         * @param page        第几页
         */

        Observable<SubscribeBookBean> getSubscribeBookList(int grade, int subject, int editionId, int pageSize, int page);

        /**
         * 切换订阅状态
         *
         * @param bookId       书籍ID
         */
        Observable<BaseBean> subscribeBook(String bookId);
    }

    /**
     * The activity calls cancelSubscription before each filter refresh so an older list reply
     * cannot land after a newer one.
     */
    abstract class SubscribePresenter extends BasePresenter<SubscribeModel,SubscribeView>{
        /** 获取所有分类 */
        abstract void loadClassify();

        /**
         * 获取书籍列表
         * @param grade       年级
         * @param subject     科目
         * @param editionId   版本ID
         * @param pageSize    每页数量
         * @param page        第几页
         */
        abstract void loadBookList(int grade, int subject, int editionId, int pageSize, int page);

        /**
         * 切换订阅状态
         *
         * @param bookId       书籍ID
         */
        abstract void toggleSubscribe(String bookId);
    }
}
