/*
 * Exercises the main tab activity after the login done in the method annotated with Before: its
 * three tabs and the fragment each selection puts in the adapter, the queue of server popups shown
 * one after another, and the personal-centre badge across a recreate. Each test assigns the
 * controller to main, which close destroys after the test. The badge check searches the badge
 * anchor's parent frame for a BadgeView instead of looking at a fixed child index.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.fragment.adapter.MainFragmentAdapter;
import com.prinotix.turn.fragment.mian.PersonalCenterFragment;
import com.prinotix.turn.fragment.mian.VipFragment;
import com.prinotix.turn.fragment.mian.homeworkanalysis.HomeworkAnalysisFragment;
import com.prinotix.turn.util.BadgeManager;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The main tab after login, its tabs and the server's popup queue. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private ActivityController<MainTabActivity> main;

    @After
    public void close() {
        // Destroying the controller after each test keeps one test's activity from running into
        // the next.
        main.destroy();
    }

    @Before
    public void logIn() {
        TestApplication.logIn("13800000001");
        // initLibraries is run on the Robolectric application after logIn, so it starts with the
        // test user already stored.
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void tabsShowAndSwitchingSwapsTheFragment() {
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = main.get();
        ViewPager pager = activity.findViewById(R.id.vp_main_tab);
        TabLayout tabs = activity.findViewById(R.id.tb_main_tab);
        MainFragmentAdapter adapter = (MainFragmentAdapter) pager.getAdapter();
        // The tab at index 1 has a custom view whose text1 holds the VIP label. The first tab's
        // fragment is current before any selection.
        assertEquals(3, tabs.getTabCount());
        assertEquals("家长会员", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(android.R.id.text1)).getText());
        assertTrue(adapter.currentFragment instanceof HomeworkAnalysisFragment);

        tabs.getTabAt(1).select();
        // Idling the main looper runs the work the selection posted, so currentFragment names the
        // new tab when it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.currentFragment instanceof VipFragment);
        activity.selectTab(MainTabActivity.TabPos.PERSONAL_CENTER);
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.currentFragment instanceof PersonalCenterFragment);
        View personal = adapter.currentFragment.getView();
        // The personal view's texts are collected from its layout repeatedly until the goods-bar
        // row shows up, since that row appears only once the client switches turn it on.
        Await.until("the goods-bar row the client switches turn on", () -> Await.texts(Await.layout(personal)).contains("小货吧"));
    }

    @Test
    public void aClickOnAPopupOpensItsLinkAndShowsTheNext() {
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = main.get();
        // The server supplies two popups, and the first is shown in the dialog as an image.
        Await.until("the server's popups", () -> activity.dialog != null && activity.dialog.isShowing());
        assertEquals(2, activity.popupList.size());
        String link = activity.popupList.get(0).getUrl();
        View image = activity.dialog.findViewById(R.id.dxh_dlg_pic);
        assertEquals(View.VISIBLE, activity.dialog.findViewById(R.id.view_img).getVisibility());

        // Clicking the first popup's picture must start the web browser with that popup's URL and
        // dismiss the dialog.
        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DXHWebBrowserAcitivy.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra(DXHWebBrowserAcitivy.KEY_URL));
        assertTrue(!activity.dialog.isShowing());

        // Advancing the looper by 1500 ms brings up the next popup. It is a text popup whose
        // button reads 知道了.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(activity.dialog.isShowing());
        assertEquals(View.VISIBLE, activity.dialog.findViewById(R.id.view_text).getVisibility());
        assertEquals("知道了", ((TextView) activity.dialog.findViewById(R.id.tv_cancal)).getText());
    }

    @Test
    public void theMainTabBuiltAgainShowsTheBadgeOfAFinishedDownload() {
        // a user of its own (the server shows each user its popups once), in a new process
        TestApplication.logIn("13800000002");
        // Badges are cleared first, so any badge found can only come from the finished download.
        BadgeManager.getInstance().clear();
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.get().selectTab(MainTabActivity.TabPos.PERSONAL_CENTER);
        ShadowLooper.idleMainLooper();
        // Marking a download task finished and then idling lets the badge be added to the personal
        // tab.
        DownloadManager.getInstance(main.get()).markNewTaskFinished();
        ShadowLooper.idleMainLooper();
        assertTrue(personalBadgeShown(main.get()));

        // recreate destroys and rebuilds the activity, so the badge must be restored by the new
        // instance, not kept on the old views.
        main.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(personalBadgeShown(main.get()));
    }

    /**
     * Returns true when any child of the badge anchor's parent frame is a BadgeView. This finds a
     * badge added beside the anchor wherever it sits in that frame.
     */
    private static boolean personalBadgeShown(MainTabActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tb_main_tab);
        View anchor = tabs.getTabAt(MainTabActivity.TabPos.PERSONAL_CENTER.ordinal()).getCustomView().findViewById(R.id.badge_view);
        ViewGroup frame = (ViewGroup) anchor.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return true;
            }
        }
        return false;
    }
}
