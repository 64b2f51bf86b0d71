/*
 * Runs the search screen's two requests through the model and routes each result to the view. Both
 * streams are bound with bindDestoryEvent to the presenter's publish subject. Only the latest
 * search subscription is stored, so cancelRequest can drop a pending search; classify loads are
 * not stored.
 */
package com.prinotix.turn.testmarket.searchmarket;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;

import rx.Subscription;

public class SearchPresenterImpl
    extends SearchContract.SearchPresenter {

  /**
   * Holds the latest search subscription and is replaced on each searchMarket call.
   */
  private Subscription subscription = null;

  @Override void loadClassify(int accountId) {
    mModel.getClassify(accountId)
        .compose(RxSchedulerHelper.<TestMarketClassifyBean>bindDestoryEvent(getPublishSubject()))
        .subscribe(new DefalutSubscriber<TestMarketClassifyBean>() {
          @Override public void onNext(TestMarketClassifyBean classify) {
            mView.showClassify(classify);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  @Override
  void searchMarket(String name, int area, int grade, int subject, int type, int pageSize, int pageNum) {
    BaseSubscriber subscriber;
    // Page 1 shows a progress dialog, and on failure the view swaps the list for an error view.
    // Later pages load quietly, and a failure there only stops the list indicators.
    if (pageNum == 1) {
      subscriber = new ProgressSubscriber<TestMarkMainBean>(mView.getLftProgressDlg()) {
        @Override public void onNext(TestMarkMainBean rows) {
          mView.showSearchResult(rows);
        }

        @Override public void onError(Throwable e) {
          super.onError(e);
          mView.showSearchError();
        }

        // If the user cancels the first-page load, the view only ends its refresh and load-more
        // indicators.
        @Override public void onUserCancel() {
          mView.onSearchCancelled();
        }
      };
    } else {
      subscriber = new DefalutSubscriber<TestMarkMainBean>() {
        @Override
        public void onNext(TestMarkMainBean rows) {
          mView.showSearchResult(rows);
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          mView.onSearchFailed();
        }
      };
    }
    subscription = mModel.getMarketSearchList(name, area, grade, subject, type, pageSize,pageNum)
        .compose(RxSchedulerHelper.<TestMarkMainBean>bindDestoryEvent(getPublishSubject()))
        .subscribe(subscriber);
  }

  public void cancelRequest() {
    // Only a live subscription is unsubscribed; a null or finished one is left alone.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
