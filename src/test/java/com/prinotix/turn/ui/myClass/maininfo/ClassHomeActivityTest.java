/*
 * Follows one class's home feed. The student is first added to class 801 through the API, and the
 * first card of the class list then opens ClassHomeActivity for a result. The feed's rows open a
 * weekly report in the web browser and a question set in ClassTdActivity, whose difficulty rows
 * open web pages too. Leaving the class, once confirmed, finishes the home screen with RESULT_OK,
 * after which the server lists no classes.
 */
package com.prinotix.turn.ui.myClass.maininfo;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.myClass.classtd.ClassTdActivity;
import com.prinotix.turn.ui.myClass.index.MyClassActivity;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ClassHomeActivityTest {
    private static final String PHONE = "13800000111";

    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void theClassFeedOpensWeeklyReportsAndQuestionSetsAndTheClassCanBeLeft() {
        TestApplication.logIn(PHONE);
        // Blocking on the first emission makes sure the student is in class 801 before
        // MyClassActivity loads its cards.
        assertTrue(HttpRequestManger.getInstance().getDXHApis().studentInsertClass(801).toBlocking().first().isSuccess());
        MyClassActivity classes = Robolectric.setupActivity(MyClassActivity.class);
        idleMainLooper();
        ViewPager cards = classes.findViewById(R.id.viewPager);
        // The first card of the pager belongs to the class just joined. Its tv_jion_class button
        // opens the class home for a result.
        cards.getChildAt(0).findViewById(R.id.tv_jion_class).performClick();
        ShadowActivity.IntentForResult request = shadowOf(classes).getNextStartedActivityForResult();
        ClassHomeActivity home = Robolectric.buildActivity(ClassHomeActivity.class, request.intent).setup().get();
        idleMainLooper();
        RecyclerView feed = home.findViewById(R.id.rv_comm);
        // The class header, then a weekly report, a question set and another report.
        assertEquals(4, feed.getAdapter().getItemCount());

        clickRow(feed, 1);
        Intent weekly = shadowOf(home).getNextStartedActivity();
        assertEquals(DXHWebBrowserAcitivy.class.getName(), weekly.getComponent().getClassName());
        // The report's web path includes the class id 801.
        assertTrue(weekly.getStringExtra("key_dxh_Browser_path").contains("/files/weekly/801/12"));

        clickRow(feed, 2);
        Intent questions = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassTdActivity.class.getName(), questions.getComponent().getClassName());
        ClassTdActivity set = Robolectric.buildActivity(ClassTdActivity.class, questions).setup().get();
        idleMainLooper();
        RecyclerView rows = set.findViewById(R.id.rv_comm);
        // A header with the set's totals, three difficulty rows and the advert footer.
        assertEquals(5, rows.getAdapter().getItemCount());
        // Row 2 is the middle of the three difficulty rows, between the header at 0 and the footer
        // at 4.
        clickRow(rows, 2);
        assertEquals(DXHWebBrowserAcitivy.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.tv_quit_class).performClick();
        // In this dialog the left button confirms leaving the class.
        ScreenTests.lastDialog().findViewById(R.id.dialog_left_btn).performClick();
        idleMainLooper();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        // After leaving, the server's class list for this student is empty.
        assertEquals(0, HttpRequestManger.getInstance().getDXHApis().selectClassList().toBlocking().first().getResult().size());
    }
}
