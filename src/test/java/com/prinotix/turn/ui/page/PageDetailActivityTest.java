/*
 * Checks the page detail screen. The screen splits a photographed homework page into one ViewPager
 * page per marked question, with a strip of thumbnails and a draggable bottom sheet. openPage logs
 * a user in, records that user as the lamp's owner in the test server's store, and opens the
 * screen through PageDetailActivity.launch from a bare host activity, so the intent is built as
 * real callers build it. Both tests wait until the two thumbnails have arrived, because the page
 * image loads off the main thread.
 */
package com.prinotix.turn.ui.page;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static com.prinotix.turn.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.prinotix.turn.R;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.view.pagescroll.PageScrollView;
import com.jaltavan.util.DisplayUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class PageDetailActivityTest {
    // The page image is fetched with Picasso's blocking get, which refuses the main thread.
    @Rule
    public TestRule app = ScreenTests.appAfterConsent(false);

    /** Page 9001 of the user's lamp, opened the way the homework list opens it. */
    private static PageDetailActivity openPage() {
        // The returned user's id becomes the owner value stored on the next line.
        UserInfo user = TestApplication.logIn("13800000171");
        // Maps the lamp's QID to this user's id in the server's lamp.owners map, which ties the
        // page to the logged-in user.
        TestApplication.SERVER.<Map<String, String>>store("lamp.owners", ConcurrentHashMap::new).put(LampTesting.QID, user.getId());
        Activity homework = Robolectric.setupActivity(Activity.class);
        PageDetailActivity.launch(homework, 9001, "");
        // launch only starts the activity. The intent captured here is then built into a real
        // PageDetailActivity and taken through its lifecycle.
        Intent intent = shadowOf(homework).getNextStartedActivity();
        return Robolectric.buildActivity(PageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void thePageImageShowsItsQuestionAreasOnePagePerQuestion() {
        // a homework page the user's lamp photographed, with two questions marked on it
        PageDetailActivity screen = openPage();
        RecyclerView thumbs = screen.findViewById(R.id.mRecyclerView);
        ViewPager pages = screen.findViewById(R.id.mViewPager);
        // until polls until the thumbnail adapter holds 2 items. The presenter's pageBeans and the
        // pager's page count must agree with that count.
        until(() -> thumbs.getAdapter().getItemCount() == 2);
        assertEquals(2, screen.mPresenter.pageBeans.size());
        assertEquals(2, pages.getAdapter().getCount());

        // Tapping thumbnail 1 must move the pager to page 1, which ties the strip to the pager.
        clickRow(thumbs, 1);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aTapOnTheSheetAfterADragLeavesItOpen() {
        PageDetailActivity screen = openPage();
        RecyclerView thumbs = screen.findViewById(R.id.mRecyclerView);
        until(() -> thumbs.getAdapter().getItemCount() == 2);

        // dragged down to just above the small level, the sheet settles there; then a plain tap
        PageScrollView sheet = screen.findViewById(R.id.mPageScrollView);
        View.OnTouchListener touch = shadowOf(sheet).getOnTouchListener();
        // small is the sheet's small level, 70dp converted to pixels for the test display's
        // density.
        int small = DisplayUtils.dip2px(screen, 70);
        // This leaves the drag 5 pixels short of the small level. For example, a sheet 500 pixels
        // high with small at 140 gets a drag of 355 and ends 145 high.
        int drag = sheet.getLayoutParams().height - small - 5;
        // Only the y coordinate matters here: down at 100 and then a move to 100 plus drag, so the
        // finger travels exactly drag pixels.
        touch.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        touch.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100 + drag, 0));
        touch.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100 + drag, 0));
        // One second of looper time lets the settle run to its end before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(small, sheet.getLayoutParams().height);

        // A plain tap is a down and an up at the same y with no move between them.
        touch.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        touch.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(small, sheet.getLayoutParams().height);
        // The tap must leave both the sheet's height and the screen itself in place.
        assertFalse(screen.isFinishing());
    }
}
