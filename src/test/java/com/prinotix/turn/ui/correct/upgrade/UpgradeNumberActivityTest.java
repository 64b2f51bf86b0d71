/*
 * Contains two tests around the settings page and the upgrade report list. In the first, a
 * settings page confirmed unchanged gives the default start time. A second page then opens a
 * custom start date, dials it back a year and cancels; confirming must still give that default. In
 * the second, a non-member's export tap opens the membership web page and adds nothing. After
 * makeVip, the settings page is confirmed and a "数学提分练习" report heads the list. Tapping it opens
 * the web browser screen, and deleting the older report leaves only the new one.
 */
package com.prinotix.turn.ui.correct.upgrade;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static com.prinotix.turn.ui.ScreenTests.rowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorvaro.wedgit.WorkPageActivity;
import com.prinotix.data.dto.WorkBean;
import com.prinotix.turn.MainTabActivity.TabPos;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UpgradeNumberActivityTest {
    private static final String PHONE = "13800000091";

    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void aCancelledCustomDateLeavesTheExportedRange() {
        WorkPageActivity plain = Robolectric.buildActivity(WorkPageActivity.class, new Intent()).setup().get();
        ScreenTests.lastDialog().findViewById(R.id.tv_next).performClick();
        // A settings page confirmed without changes gives the default start time that the second
        // page is compared against.
        WorkBean expected = (WorkBean) shadowOf(plain).getResultIntent().getSerializableExtra(WorkPageActivity.KEY_WORK_BEAN);

        WorkPageActivity page = Robolectric.buildActivity(WorkPageActivity.class, new Intent()).setup().get();
        // The settings dialog is kept in a variable, since lastDialog will next return the date
        // picker opened over it.
        Dialog settings = ScreenTests.lastDialog();
        settings.findViewById(R.id.lin_custom).performClick();
        settings.findViewById(R.id.lin_start).performClick();
        DatePicker start = ScreenTests.lastDialog().findViewById(R.id.datePickerStart);
        // The picker is set one year back to January 1; DatePicker months count from 0.
        start.updateDate(start.getYear() - 1, 0, 1);
        ScreenTests.lastDialog().findViewById(R.id.dialog_canal_btn).performClick();
        settings.findViewById(R.id.tv_next).performClick();
        WorkBean chosen = (WorkBean) shadowOf(page).getResultIntent().getSerializableExtra(WorkPageActivity.KEY_WORK_BEAN);
        // Cancelling the picker must leave the start time at the default, not at the date dialed
        // in.
        assertEquals(expected.getStartTime(), chosen.getStartTime());
    }

    @Test
    public void reportsAreMadeOnlyForMembersThenOpenedAndDeleted() {
        TestApplication.logIn(PHONE);
        UpgradeNumberActivity screen = ScreenTests.fromMainTab(TabPos.VIP, R.id.rv_vip, 2,
                UpgradeNumberActivity.class);
        idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.rv_correct);
        assertEquals(1, list.getAdapter().getItemCount());

        // Not a member: the membership page instead of the settings, and nothing made.
        screen.findViewById(R.id.btn_export_upgrade).performClick();
        Intent vipPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(DXHWebBrowserAcitivy.class.getName(), vipPage.getComponent().getClassName());
        assertTrue(vipPage.getStringExtra("key_dxh_Browser_path").contains("uservip/v2.0/openPage"));
        // Nothing was started besides the membership page, so no settings page opened.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(1, list.getAdapter().getItemCount());

        // A member: the settings page (maths, the last month), and the new report heads the list.
        ScreenTests.makeVip(PHONE);
        screen.findViewById(R.id.btn_export_upgrade).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WorkPageActivity.class.getName(), request.intent.getComponent().getClassName());
        WorkPageActivity page = Robolectric.buildActivity(WorkPageActivity.class, request.intent).setup().get();
        // One tv_next tap confirms the default choices and sets the page's result.
        ScreenTests.lastDialog().findViewById(R.id.tv_next).performClick();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("数学提分练习", ((TextView) rowAt(list, 0).findViewById(R.id.tv_title)).getText().toString());

        clickRow(list, 0);
        assertEquals(DXHWebBrowserAcitivy.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the report that existed before; the left button of the confirmation dialog
        // deletes it, leaving the new maths report.
        rowAt(list, 1).findViewById(R.id.tv_delete).performClick();
        ScreenTests.lastDialog().findViewById(R.id.dialog_left_btn).performClick();
        idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) rowAt(list, 0).findViewById(R.id.tv_title)).getText().toString().startsWith("数学"));
    }
}
