/*
 * Tests a subject's wrong-question list for a member. The user reaches the correction index from
 * row 1 of the VIP tab's list, which must show two subjects, and the first subject's screen must
 * list four questions. Removing the first after the confirmation dialog leaves three. Creating a
 * practice set and exporting each open the settings page for a result, which settle confirms and
 * hands back. Each must then report two questions in its toast.
 */
package com.prinotix.turn.ui.correct.subject;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static com.prinotix.turn.Waits.lastToast;
import static com.prinotix.turn.ui.ScreenTests.rowAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvaro.wedgit.WorkPageActivity;
import com.prinotix.turn.MainTabActivity.TabPos;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.correct.index.CorrectIndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SubjectCorrectActivityTest {
    private static final String PHONE = "13800000081";

    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void aSubjectsWrongQuestionsAreRemovedMadeIntoAPracticeAndExported() {
        TestApplication.logIn(PHONE);
        ScreenTests.makeVip(PHONE);
        // fromMainTab fails unless the tap starts exactly CorrectIndexActivity, and it destroys
        // the main screen before building this one.
        CorrectIndexActivity index = ScreenTests.fromMainTab(TabPos.VIP, R.id.rv_vip, 1,
                CorrectIndexActivity.class);
        idleMainLooper();
        RecyclerView subjects = index.findViewById(R.id.rv_correct_subject);
        assertEquals(2, subjects.getAdapter().getItemCount());
        clickRow(subjects, 0);
        Intent intent = shadowOf(index).getNextStartedActivity();
        SubjectCorrectActivity screen = Robolectric.buildActivity(SubjectCorrectActivity.class, intent).setup().get();
        idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getItemCount());

        // Remove the newest one.
        rowAt(list, 0).findViewById(R.id.dxh_remove).performClick();
        // The removal waits for confirmation; the dialog's middle button gives it.
        ScreenTests.lastDialog().findViewById(R.id.dialog_mid_btn).performClick();
        idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());

        // A practice set of the last month's (two) wrong questions, then an export of them.
        screen.findViewById(R.id.btn_create).performClick();
        // The practice settings page returns its result after one tv_next tap; the export's page
        // needs two.
        settle(screen, 1);
        assertEquals("提分练习已生成，共2题", lastToast());
        screen.findViewById(R.id.btn_export).performClick();
        settle(screen, 2);
        assertEquals("已导出2道错题", lastToast());
    }

    /** The settings page the screen opens: confirmed (in STEPS taps), its choice handed back. */
    private static void settle(SubjectCorrectActivity screen, int steps) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WorkPageActivity.class.getName(), request.intent.getComponent().getClassName());
        WorkPageActivity page = Robolectric.buildActivity(WorkPageActivity.class, request.intent).setup().get();
        // Each tap goes to whichever dialog is latest, so when a tap opens a further step, the
        // next tap lands on that step's dialog.
        for (int i = 0; i < steps; i++) {
            ScreenTests.lastDialog().findViewById(R.id.tv_next).performClick();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The page's result is handed to the screen by hand with receiveResult; idling then lets
        // the screen act on it.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idleMainLooper();
    }
}
