/*
 * Groups the three roles of the homework-analysis screen: a model that exposes each request as an
 * rx Observable, a view that receives the results, and a presenter that links the two. Each
 * presenter load method matches one model call and one view method, and the view's showError13 is
 * the shared failure callback.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ArchivesBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.KnowledgePointsTrendBean;

import rx.Observable;

public interface HomeworkAnalysisContract {
    abstract class HomeworkAnalysisPresenter extends BasePresenter<HomeworkAnalysisModel, HomeworkAnalysisView> {
        abstract void loadArchives();
        abstract void loadOpenQuestion(String id);
        abstract void loadKnowledgePointsTrend();
    }

    interface HomeworkAnalysisModel extends BaseModel {
        Observable<ArchivesBean> archives();
        Observable<BookIndexBook> getDxhOpenQuestion(String id);
        Observable<KnowledgePointsTrendBean> knowledgePointsTrend();
    }

    interface HomeworkAnalysisView extends BaseView {
        void showArchives(ArchivesBean archivesBean);
        void showBookIndex(BookIndexBook bookIndexBook);
        /**
         * Shared failure callback, which the presenter calls when the archives load or the trend
         * load fails.
         */
        void showError13();
        void showKnowledgePointsTrend(KnowledgePointsTrendBean knowledgePointsTrendBean);
    }
}
