/*
 * Loads a homework page through the model, passes the outcome to the view, and converts the loaded
 * pages into PageArea regions for drawing. buildRegions has a side effect the activity depends on:
 * it replaces pageBeans, which hasPages checks and setupPages reads. The activity fills
 * thumbItems. Each quest of each page becomes one region whose points come straight from the
 * quest's positions.
 */
package com.prinotix.turn.ui.page;

import android.graphics.Point;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.HomeworkListPageBean;
import com.prinotix.turn.view.center_point.FilterBean;
import com.prinotix.turn.view.page.PageArea;

import java.util.ArrayList;
import java.util.List;

public class PageDetailPresenterImpl extends PageDetailContract.PageDetailPresenter {

    /**
     * Filled by the activity in setupPages and searched by page id when a region is tapped.
     */
    public List<FilterBean> thumbItems;
    public List<HomeworkListPageBean.PageBean> pageBeans = new ArrayList<>();

    @Override
    void loadDetail(long homeworkId) {
        mModel.getHomeworkPageDetail(homeworkId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<HomeworkListPageBean>(mView.getLftProgressDlg()) {

                    @Override
                    public void onNext(HomeworkListPageBean homeworkListPageBean) {
                        mView.showPageDetail(homeworkListPageBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the view switches to its error hint.
                        super.onError(e);
                        e.printStackTrace();
                        mView.showError();
                    }

                    @Override
                    public void onUserCancel() {
                        mView.showUserCancel();
                    }
                });
    }

    /**
     * A page with three quests yields three regions, each carrying the page id and the page index
     * as a string; a null quest list gives an empty list.
     */
    private List<PageArea> buildPageRegions(HomeworkListPageBean.PageBean pageBean) {
        List<PageArea> pageRegion = new ArrayList<>();
        List<HomeworkListPageBean.PageBean.Quest> quests = pageBean.getQuest();
        int questSize = quests == null ? 0 : quests.size();
        for (int i = 0; i < questSize; i++) {
            HomeworkListPageBean.PageBean.Quest quest = quests.get(i);
            pageRegion.add(new PageArea(pageBean.getId(), "" + pageBean.getIndex(), toPoints(quest.getPos()), 0));
        }
        return pageRegion;
    }

    /**
     * A null position list becomes an empty point list instead of failing.
     */
    private List<Point> toPoints(List<HomeworkListPageBean.PageBean.Quest.Pos> pos) {
        List<Point> regions = new ArrayList<>();
        int regionSize = pos == null ? 0 : pos.size();
        for (int i = 0; i < regionSize; i++) {
            HomeworkListPageBean.PageBean.Quest.Pos point = pos.get(i);
            regions.add(new Point(point.getX(), point.getY()));
        }
        return regions;
    }

    public List<PageArea> buildRegions(HomeworkListPageBean ListData) {
        List<PageArea> pageRegion = new ArrayList<>();
        // Stored even when null; hasPages treats null and empty alike.
        pageBeans = ListData.getQuestList();
        int pageBeanSize = ListData.getQuestList() == null ? 0 : ListData.getQuestList().size();
        for (int i = 0; i < pageBeanSize; i++) {
            pageRegion.addAll(buildPageRegions(ListData.getQuestList().get(i)));
        }
        return pageRegion;
    }

    public boolean hasPages() {
        return pageBeans != null && pageBeans.size() > 0;
    }
}
