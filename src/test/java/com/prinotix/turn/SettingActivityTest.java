/*
 * Opens the settings screen with the same plain intent the personal centre uses, and checks three
 * flows. Clearing the cache deletes a planted cache file. The eye-protect switch writes its
 * preferences and sends open and close actions to the timer service. Logout empties the token and
 * restarts at the welcome screen. Confirmation dialogs are answered by clicking the middle button
 * of the latest dialog.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.service.TimerManager;
import com.prinotix.turn.service.TimerService;
import com.prinotix.turn.ui.eye.EyeProtectionActivity;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.prinotix.turn.util.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen, as the "me" tab opens it: cache clearing, the eye-protect switch, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The Robolectric application serves as the context for intents, the cache folder and the
     * queue of started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyApplication.instance.initLibraries(app);
        TestApplication.logIn("13800000011");
    }

    private SettingActivity open() {
        // PersonalCenterFragment's view_set: new Intent(activity, SettingActivity.class)
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    private static void confirmDialog() {
        // Only the most recent dialog is searched, so this must be called right after the click
        // that opened the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mid_btn).performClick();
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // A 64 × 1024 = 65536-byte file in the cache folder makes the shown size something other
        // than 0M before clearing.
        File cached = new File(app.getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[64 * 1024]);
        }
        SettingActivity activity = open();
        TextView size = activity.findViewById(R.id.tv_cache_size);
        // The size label is filled in after the screen opens, so the test waits for text before
        // comparing it.
        Waits.until(() -> size.getText().length() > 0);
        assertNotEquals("0M", size.getText().toString());

        activity.findViewById(R.id.lay_cache).performClick();
        confirmDialog();
        Waits.until(() -> "0M".equals(size.getText().toString()));
        // The file itself must be gone, not only the label reset to 0M.
        assertFalse(cached.exists());
    }

    @Test
    public void eyeProtectSwitchStartsAndStopsTheRestTimer() {
        SettingActivity settings = open();
        settings.findViewById(R.id.lay_eye).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(EyeProtectionActivity.class.getName(), next.getComponent().getClassName());
        Activity eye = Robolectric.buildActivity(EyeProtectionActivity.class, next).setup().get();

        // The first click turns protection on. It stores type 1 and the 1小时 interval and sends
        // TimerService the open action.
        eye.findViewById(R.id.sb_eye).performClick();
        assertEquals(1, SharePreUtils.SELF.getInt("dxh_eye_type"));
        assertEquals("1小时", SharePreUtils.SELF.getString("dxh_eye_time"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), service.getComponent().getClassName());
        assertEquals(TimerManager.ACTION_TIMER_EYE_OPEN, service.getAction());

        // The second click turns it off: type 0 is stored and the close action is queued.
        eye.findViewById(R.id.sb_eye).performClick();
        assertEquals(0, SharePreUtils.SELF.getInt("dxh_eye_type"));
        Intent close = shadowOf(app).getNextStartedService();
        assertEquals(TimerManager.ACTION_TIMER_EYE_CLOSE, close.getAction());
        // with no countdown running (the app started again), the close still ends the service
        TimerService timer = Robolectric.buildService(TimerService.class, close).create().startCommand(0, 1).get();
        // A service created only from the close intent, with no countdown running, must stop
        // itself.
        assertTrue(shadowOf(timer).isStoppedBySelf());
    }

    @Test
    public void logoutForgetsTheUserAndGoesBackToWelcome() {
        SettingActivity activity = open();
        activity.findViewById(R.id.exit).performClick();
        // Logout asks for confirmation first. Only after the middle button does it navigate.
        confirmDialog();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts the welcome screen on a fresh task, with the
        // old back stack removed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        // The stored user is kept, but its token becomes the empty string.
        assertEquals("", DataAccessDao.getInstance().getUserInfo().getToken());
    }
}
