/*
 * Covers the news list fragment. showNews adds it to a plain host activity and then marks it
 * visible, the order a pager uses; the second test reverses that order. The first test waits for a
 * first-page title and checks that a second-page title is absent. It then pulls up to load page
 * two, climbs from a title to the row's clickable layout, and checks both the article intent and
 * the page the server serves at its url. The second test checks only that the first page still
 * loads.
 */
package com.prinotix.turn.fragment.mian.topnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.data.dto.TopNewDetailHeaderFooter;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.topnew.TopNewPreviewActivity;
import com.renrevex.webview.WebPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The news list pages on, and a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class TopNewFragmentTest {

    /** The news page as a pager shows it: added to its host, then made visible. */
    public static TopNewFragment showNews(FragmentActivity host) {
        TopNewFragment news = new TopNewFragment();
        // commitNow attaches the fragment synchronously, so its view exists once this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        // Here visibility is set after the view exists; the second test sets it before.
        news.setUserVisibleHint(true);
        return news;
    }

    @Test
    public void theNewsListPagesOnAndOpensAnArticle() throws Exception {
        TestApplication.logIn("13800000031");
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopNewFragment news = showNews(host);
        RecyclerView list = news.getView().findViewById(R.id.listview);
        // Waits for a first-page title to appear among the laid-out texts.
        Await.until("the first page", () -> Await.texts(Await.layout(list)).contains("期末复习计划怎么做"));
        // A second-page title is absent, so only one page has loaded so far.
        assertFalse(Await.texts(list).contains("函数图像一图看懂"));

        // Lets the refresh settle for two seconds before the pull-up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((SmartRefreshLayout) news.getView().findViewById(R.id.recycler_view_frame)).autoLoadMore();
        Await.until("the second page", () -> Await.texts(Await.layout(list)).contains("函数图像一图看懂"));

        // The matched text sits inside the row, so the loop climbs parents until it reaches the
        // view with the content id, whose click opens the article.
        View row = (View) Await.withText(list, "数学压轴题的三种思路").getParent();
        while (row.getId() != R.id.layout_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TopNewPreviewActivity.class.getName(), open.getComponent().getClassName());
        // The article header travels as a serializable extra; its id and its url both point to
        // article 102.
        TopNewDetailHeaderFooter article = (TopNewDetailHeaderFooter) open.getSerializableExtra("KEY_HEADER_AND_FOOTER");
        assertEquals(102, article.getTopnewid());
        assertTrue(article.getUrl().endsWith("detail?id=102"));
        // the article's page, from the server
        assertTrue(WebPage.fetch(article.getUrl(), null).contains("<h3>数学压轴题的三种思路</h3>"));
    }

    @Test
    public void aPageMadeVisibleBeforeItsViewLoadsItsList() {
        TestApplication.logIn("13800000031");
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopNewFragment news = new TopNewFragment();
        // The hint is set before the fragment is added, so no view exists yet when it becomes
        // visible; the list still has to load once the view is created.
        news.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        RecyclerView list = news.getView().findViewById(R.id.listview);
        Await.until("the first page", () -> Await.texts(Await.layout(list)).contains("期末复习计划怎么做"));
    }
}
