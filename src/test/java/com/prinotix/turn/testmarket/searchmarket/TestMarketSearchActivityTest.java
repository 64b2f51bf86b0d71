package com.prinotix.turn.testmarket.searchmarket;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.fragment.mian.testmarket.TestMarketFragment;
import com.prinotix.turn.testmarket.TestMarketTestInfoActivity;
import com.prinotix.turn.ui.testmarket.TestMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestMarketSearchActivityTest {

    @Test
    public void papersAreFoundByNameAndAnEmptyNameIsRefused() {
        BooksTest.logIn("13900000011");
        TestMarketActivity market = Robolectric.buildActivity(TestMarketActivity.class).setup().get();
        TestMarketFragment list = (TestMarketFragment) market.getSupportFragmentManager()
                .findFragmentByTag(TestMarketFragment.class.getName());
        list.getToolBarManager().getSearchView().performClick();
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(TestMarketSearchActivity.class.getName(), open.getComponent().getClassName());

        TestMarketSearchActivity search = Robolectric.buildActivity(TestMarketSearchActivity.class, open).setup().get();
        RecyclerView papers = search.findViewById(R.id.listview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) papers.getAdapter();
        // the filters (from the server) come before a search can be made, then every paper
        Await.until("the papers", () -> !adapter.getData().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        search.getToolBarManager().getSearchEditView().setText(" ");
        search.getToolBarManager().getSearchRightView().performClick();
        assertEquals("请输入要查询卷子的名称", Waits.lastToast());

        search.getToolBarManager().getSearchEditView().setText("中考");
        search.getToolBarManager().getSearchRightView().performClick();
        Await.until("3 papers", () -> adapter.getData().size() == 3);
        itemAt(papers, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TestMarketTestInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2023年中考数学真题",
                ((TestMarkMainBean.RowsBean) detail.getSerializableExtra(TestMarketTestInfoActivity.TEST_INFO_KEY)).getTitle());
    }
}
