/*
 * Checks paging of the dynamic list after login. The first page loads 12 items, and a pull-up
 * brings the total to 15. A further pull-up adds nothing, which shows that loading stops after the
 * last page.
 */
package com.prinotix.turn.fragment.mian.dynamic;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The dynamic list loads page by page and stops after the last. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() {
        TestApplication.logIn("13800000022");
        MyApplication.instance.initLibraries((android.app.Application) RuntimeEnvironment.getApplication());
        DynamicActivity dynamic = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        RecyclerView list = dynamic.findViewById(R.id.rv_news);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 12 items, so a size of 12 means it arrived in full.
        Await.until("the first page", () -> adapter.getData().size() == 12);

        SmartRefreshLayout refresh = dynamic.findViewById(R.id.refreshLayout);
        // The user pulls up once the refresh has settled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        refresh.autoLoadMore();
        Await.until("the second page", () -> adapter.getData().size() == 15);
        // Idles the main looper for two seconds again, so the second pull-up also starts from a
        // settled state.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper();
        // Still 15: the three-item second page (15 − 12) was the last, so this pull-up loads
        // nothing more.
        assertEquals(15, adapter.getData().size());
    }
}
