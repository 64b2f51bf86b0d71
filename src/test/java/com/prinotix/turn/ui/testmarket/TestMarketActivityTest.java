/*
 * Checks the test market's paper list. The first load brings 20 papers, and a load-more adds the
 * remaining 9 for 29. The subject filter narrows the list to 10, and the paper-type filter then
 * narrows it to one. Tapping that paper opens its detail screen with the paper passed as a
 * serializable extra. Await.until polls for each count, because every load arrives asynchronously.
 */
package com.prinotix.turn.ui.testmarket;

import static com.prinotix.turn.book.BooksTest.choose;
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
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.testmarket.TestMarketTestInfoActivity;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestMarketActivityTest {

    @Test
    public void theMarketPagesFiltersAndOpensAPaper() {
        BooksTest.logIn("13900000008");
        TestMarketActivity activity = Robolectric.buildActivity(TestMarketActivity.class).setup().get();
        RecyclerView papers = activity.findViewById(R.id.listview);
        // The adapter may not be set yet, so it is checked for null before its data is read.
        Await.until("the first 20 papers", () -> papers.getAdapter() != null && ((BaseQuickAdapter) papers.getAdapter()).getData().size() == 20);
        BaseQuickAdapter adapter = (BaseQuickAdapter) papers.getAdapter();
        // the second page follows the first, and is the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Load-more brings the second page: 20 + 9 = 29, and nothing follows it.
        refresh.autoLoadMore();
        Await.until("29 papers", () -> adapter.getData().size() == 29);

        PopItemChoseView filters = activity.findViewById(R.id.pop_choose);
        // choose picks an option by its text in filter column 2. Column 3 then narrows the same
        // list further, from 10 papers to 1.
        choose(filters, 2, "数学");
        Await.until("10 maths papers", () -> adapter.getData().size() == 10);
        choose(filters, 3, "中考真题");
        Await.until("1 paper", () -> adapter.getData().size() == 1);
        TestMarkMainBean.RowsBean paper = (TestMarkMainBean.RowsBean) adapter.getData().get(0);
        assertEquals("2023年中考数学真题", paper.getTitle());

        itemAt(papers, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestMarketTestInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The paper in the extra is matched to the tapped one by its getDxh value.
        assertEquals(paper.getDxh(), ((TestMarkMainBean.RowsBean) detail.getSerializableExtra(TestMarketTestInfoActivity.TEST_INFO_KEY)).getDxh());
    }
}
