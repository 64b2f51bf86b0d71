/*
 * Checks that two event registrations on one screen still give one dialog per event. Each test
 * builds a SettingActivity on a fresh default EventBus, posts an event and idles the main looper.
 * It then compares the count of shown dialogs with the count taken just before. The relogin
 * dialog's left button must start WelcomeActivity and empty the stored token. A destroyed screen
 * must add no dialog.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.event.EventHint;
import com.prinotix.data.event.EventRelogin;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.prinotix.turn.util.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The base screens register for events in BaseParentActivity and again in ParentActivity: a
 * session-expired notice still opens one dialog, whose button logs out; a closed screen hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {

    /** Screens of earlier tests stay registered on the process-wide bus: start from a new one. */
    @Before
    public void newBus() throws Exception {
        // Clearing the static default instance makes EventBus.getDefault() build a new bus without
        // the old subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        // Sticky events stay on the bus between tests unless they are removed.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void expiredSessionOpensOneReloginDialog() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000015");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        // Dialogs from setup or earlier tests are counted first, so only the increase is checked.
        int shown = ShadowDialog.getShownDialogs().size();
        EventRelogin expired = new EventRelogin();
        expired.setMessage("登录已过期，请重新登录");
        EventBusUtils.post(expired);
        shadowOf(screen.get().getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        Dialog relogin = ShadowDialog.getLatestDialog();
        // The left button logs out: WelcomeActivity starts from the application context and the
        // token is emptied.
        relogin.findViewById(R.id.dialog_left_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", DataAccessDao.getInstance().getUserInfo().getToken());

        // After destroy the screen no longer receives events, so a second notice leaves the count
        // unchanged.
        screen.pause().stop().destroy();
        EventBusUtils.post(expired);
        shadowOf(screen.get().getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aHintStillOpensADialogAfterTheReloginDialogIsConfirmed() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000015");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        EventRelogin expired = new EventRelogin();
        expired.setMessage("登录已过期，请重新登录");
        EventBusUtils.post(expired);
        shadowOf(screen.get().getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();

        // The count is taken after the relogin dialog is confirmed; a hint must still add exactly
        // one dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        EventHint hint = new EventHint();
        hint.setMessage("台灯已离线");
        EventBusUtils.post(hint);
        shadowOf(screen.get().getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
