/*
 * Drives the lamp settings screens end to end under Robolectric. Each test logs in its own user,
 * follows the lamp home's settings row into LampSetActivity through openSettings, and then follows
 * further rows with next, which builds whichever activity the previous screen started. Lamp
 * replies arrive asynchronously, so each check after an action polls with until on a toast, a seek
 * bar's progress or a view's visibility instead of asserting at once. The tests cover volumes read
 * back from the lamp, a factory reset that asks first, the new-firmware badge and update screen,
 * and a finished-update status message.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.ui.LampIndexActivity;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;

import local.lampcloud.LampCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The lamp's settings, opened from the lamp home's settings row. */
@RunWith(RobolectricTestRunner.class)
public class LampSetActivityTest {

    /**
     * Clicks the settings row and asserts that the next started intent targets LampSetActivity. It
     * then builds the settings screen from that same intent, so any extras the home put on it
     * carry over, and returns only once the login has finished.
     */
    private LampSetActivity openSettings() {
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        click(home.findViewById(R.id.view_lamp_set));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LampSetActivity.class.getName(), intent.getComponent().getClassName());
        LampSetActivity settings = Robolectric.buildActivity(LampSetActivity.class, intent).setup().get();
        // the screen logs in to the lamp cloud as it opens; a finger comes only after that
        until("the lamp cloud's login", () -> ReflectionHelpers.getField(SkySchoolCloudSdk.Instance(), "token") != null);
        return settings;
    }

    /**
     * The same hop openSettings makes, for any target class: it asserts the class of the activity
     * that from started most recently, then builds that activity from the intent and sets it up.
     * getNextStartedActivity takes the intent off the shadow's queue, so each hop needs its own
     * click first.
     */
    private static <A extends android.app.Activity> A next(android.app.Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void volumesSetOnTheLampAreReadBack() {
        LampTesting.user("13800000131", QID);
        LampSetActivity settings = openSettings();
        click(settings.findViewById(R.id.sb_setting_voice));
        LampVoiceActivity voice = next(settings, LampVoiceActivity.class);
        SeekBar live = voice.findViewById(R.id.seek_live);
        SeekBar tips = voice.findViewById(R.id.seek_tips);
        // the lamp's own volumes (none of them 0) are shown before a finger moves
        until("the lamp's volumes", () -> live.getProgress() > 0 && tips.getProgress() > 0);

        // the finger lifts at 30 on the call volume and at 70 on the tips volume
        live.setProgress(30);
        // setProgress only moves the bar. Calling onStopTrackingTouch by hand stands for the
        // finger lifting, and that callback is what the toast wait below depends on.
        shadowOf(live).getOnSeekBarChangeListener().onStopTrackingTouch(live);
        // Waiting for this answer before the tips bar moves ensures the next wait sees the tips
        // toast and not this leftover call-volume toast.
        until("the lamp's answer", () -> "设置通话音量OK".equals(Waits.lastToast()));
        tips.setProgress(70);
        shadowOf(tips).getOnSeekBarChangeListener().onStopTrackingTouch(tips);
        until("the lamp's answer", () -> "设置提示音量OK".equals(Waits.lastToast()));
        // 提示音静音 on mutes the tips sound, and off gives the 70 back
        View mute = voice.findViewById(R.id.sb_voice_switch);
        click(mute);
        until("the lamp's answer", () -> tips.getProgress() == 0);
        click(mute);
        until("the lamp's answer", () -> tips.getProgress() == 70);

        // A fresh voice screen, built with no intent, has to load 30 and 70 from the lamp again.
        // This shows the values were stored on the lamp and were not only held by the first
        // screen's bars.
        LampVoiceActivity again = Robolectric.buildActivity(LampVoiceActivity.class).setup().get();
        SeekBar liveAgain = again.findViewById(R.id.seek_live);
        SeekBar tipsAgain = again.findViewById(R.id.seek_tips);
        until("the lamp's answer", () -> liveAgain.getProgress() == 30 && tipsAgain.getProgress() == 70);
    }

    @Test
    public void factoryResetAsksFirstThenResetsTheLamp() {
        LampTesting.user("13800000132", QID);
        LampSetActivity settings = openSettings();
        click(settings.findViewById(R.id.sb_setting_voice));
        LampVoiceActivity voice = next(settings, LampVoiceActivity.class);
        SeekBar live = voice.findViewById(R.id.seek_live);
        // Sets the call volume to a known value, 20, which the reset below is expected to replace.
        live.setProgress(20);
        shadowOf(live).getOnSeekBarChangeListener().onStopTrackingTouch(live);
        until("the lamp's answer", () -> "设置通话音量OK".equals(Waits.lastToast()));

        // First pass: the confirmation dialog is answered with its middle button. The dialog
        // closes and nothing is reset, so a fresh voice screen still reads 20.
        click(settings.findViewById(R.id.sb_setting_restore));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定要恢复出厂设置?", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        click(ask.findViewById(R.id.dialog_mid_btn));
        assertEquals(false, ask.isShowing());
        LampVoiceActivity kept = Robolectric.buildActivity(LampVoiceActivity.class).setup().get();
        SeekBar keptLive = kept.findViewById(R.id.seek_live);
        until("the lamp's answer", () -> keptLive.getProgress() == 20);

        // Second pass: the left button confirms. After the reset toast, a fresh voice screen reads
        // the local server's DEFAULT_VOLUME.
        click(settings.findViewById(R.id.sb_setting_restore));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn));
        until("the lamp's answer", () -> "已恢复出厂设置".equals(Waits.lastToast()));
        LampVoiceActivity reset = Robolectric.buildActivity(LampVoiceActivity.class).setup().get();
        SeekBar resetLive = reset.findViewById(R.id.seek_live);
        until("the lamp's answer", () -> resetLive.getProgress() == LampCloudServer.DEFAULT_VOLUME);
    }

    @Test
    public void aFirmwareCheckShowsTheNewVersion() {
        LampTesting.user("13800000133", QID);
        LampSetActivity settings = openSettings();
        // The badge on the update row appears only after the lamp's firmware check reports a newer
        // version, so it is polled rather than asserted.
        View badge = settings.findViewById(R.id.tv_new);
        until("the lamp's answer", () -> badge.getVisibility() == View.VISIBLE);

        click(settings.findViewById(R.id.sb_setting_update));
        LampUpdateActivity update = next(settings, LampUpdateActivity.class);
        TextView hint = update.findViewById(R.id.tv_hint);
        // The actual hint text is passed as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(hint.getText().toString(), hint.getText().toString().endsWith("最新版本：1.3.0"));
        // Opening the update screen hides the badge on the settings screen. This is checked at
        // once, without polling.
        assertEquals(View.GONE, badge.getVisibility());

        click(update.findViewById(R.id.btn_lamp_update));
        TextView title = update.findViewById(R.id.tv_lamp_status_title);
        until("the lamp's answer", () -> "更新中".equals(title.getText().toString()));
    }

    @Test
    public void aFinishedUpdateWithoutAnErrorReasonShowsTheNewVersion() {
        LampTesting.user("13800000134", QID);
        LampSetActivity settings = openSettings();
        until("the lamp's answer", () -> settings.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE);
        click(settings.findViewById(R.id.sb_setting_update));
        LampUpdateActivity update = next(settings, LampUpdateActivity.class);

        // Feeds a status message straight to the update screen's handler. The message has
        // updateSuccess true, fwVersion 1.3.0 and no error reason, and the hint is checked
        // synchronously right after.
        update.handleFirmwareMessage("{\"type\":\"lamp-updateFw-status\",\"updateSuccess\":true,\"fwVersion\":\"1.3.0\"}");
        assertEquals("目前版本：1.3.0", ((TextView) update.findViewById(R.id.tv_hint)).getText().toString());
    }
}
