/*
 * Declares the roles of the homework answer screen. The presenter loads answers and collects or
 * uncollects a book, and the view receives the loaded bean, a load error or a collect result. The
 * model returns rx Observables for the three server calls. The presenter's methods are
 * package-private and abstract, so implementations must live in this package.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.LampPageAnswerBean;

import rx.Observable;

/*
 * 作业答案
 */
public interface HomeworkAnswerContract {
    abstract class HomeworkAnswerPresenter extends BasePresenter<HomeworkAnswerModel, HomeworkAnswerView> {
        /**
         * 获取作业答案
         *
         * @param homeworkId 作业id
         */
        abstract void loadAnswer(long homeworkId);

        /**
         * 收藏书籍
         *
         * @param bookId 书籍id
         */
        abstract void collectBook(String bookId);

        /**
         * 取消收藏书籍
         *
         * @param bookId 书籍id
         */
        abstract void cancelCollectBook(String bookId);
    }

    interface HomeworkAnswerView extends BaseView {
        /**
         * 显示答案或者错误页面
         *
         * @param answer 答案 or null
         */
        void showAnswer(LampPageAnswerBean answer);

        void showLoadError();


        void onCancelCollectSuccess();

        void onCollectSuccess();
    }

    interface HomeworkAnswerModel extends BaseModel {
        Observable<LampPageAnswerBean> answer(long homeworkId);

        Observable<BaseBean> collectBooks2(String bookId);

        Observable<BaseBean> cancelCollectBooks(String bookId);
    }
}
