/*
 * Drives the app's first launch end to end in one test and saves a picture after each step. The
 * main looper does not run on its own here. idle drains it. waitFor repeats idle with short sleeps
 * until a condition that depends on the app's background server calls holds. start builds
 * whichever activity the previous screen recorded as launched. The shot counter numbers the PNGs
 * so that their names sort in the order of the walkthrough.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.ui.login.LoginActivity;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.prinotix.turn.update.UpdateDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite: run it with -Dtest=StartWalkthrough).
 * Starts the program as Android does, from its manifest (MyApplication, then the launcher), against
 * the local server stand-in, and walks the first run: the consent, the login screen, logging in by
 * phone and SMS code (read from the server's log, as a person would), setting a password, and the
 * main tab. Each screen it reaches is saved as a PNG in target/walkthrough/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWalkthrough {
    /**
     * smsCode matches server log lines against this number, so the login and the log lookup must
     * use the same one.
     */
    private static final String PHONE = "13800138000";
    private static final File OUT = new File("target/walkthrough");
    /**
     * save increments this before it is used, so the first picture is 1-consent.png.
     */
    private int shot;

    @Test
    public void firstRun() throws Exception {
        OUT.mkdirs();
        // the lamp cloud stand-in, for the lamp calls of the main tab
        System.setProperty("lampcloud.url", LampTesting.CLOUD.url());
        // This is the same MAIN/LAUNCHER intent the launcher sends, so WelcomeActivity starts as
        // it does on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MyApplication.instance, WelcomeActivity.class);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        idle();
        // The consent dialog is taken as the latest dialog now, before later screens open others.
        Dialog consent = ShadowDialog.getLatestDialog();
        save(welcome, "consent");

        // Agreeing starts the update service and then the next activity. Robolectric only records
        // both, so each is fetched and driven by hand below.
        consent.findViewById(R.id.privacy_agree).performClick();
        idle();
        Intent service = shadowOf(welcome).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), service.getComponent().getClassName());
        // Creates the service and delivers one start command (flags 0, start id 1), as the system
        // would after startService.
        Robolectric.buildService(UpdateDownloadService.class, service).create().startCommand(0, 1);

        // The cast fails here if the welcome screen launched anything other than the login screen.
        LoginActivity login = (LoginActivity) start(shadowOf(welcome).getNextStartedActivity());
        save(login, "login");

        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The first confirm, with a phone entered and the box ticked, asks the server for the code
        // step; the code field's container shows once the server answers.
        login.findViewById(R.id.confirm).performClick();
        waitFor(() -> login.findViewById(R.id.view_code).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.getCode).performClick();
        waitFor(() -> smsCode() != null);
        ((EditText) login.findViewById(R.id.password)).setText(smsCode());
        save(login, "login-code");

        login.findViewById(R.id.confirm).performClick();
        // A non-empty open id saved by DataAccessDao marks the login as done.
        waitFor(() -> !DataAccessDao.getInstance().getUserInfo().getOpenId().isEmpty());
        save(login, "set-password");

        ((EditText) login.findViewById(R.id.phone)).setText("secret1");
        // The text set just above is submitted. Success shows as a started activity, which is
        // peeked so it stays queued for getNextStartedActivity.
        login.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity mainTab = start(shadowOf(login).getNextStartedActivity());
        assertTrue(mainTab instanceof MainTabActivity);
        // Idles for about a second in all (20 × 50 ms) so the main tab's background requests can
        // answer and its popup can appear before the shot.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        save(mainTab, "main-tab-popup");
        ((MainTabActivity) mainTab).dialog.findViewById(R.id.tv_cancal).performClick();
        save(mainTab, "main-tab");
        System.out.println("walkthrough: screens saved in " + OUT.getAbsolutePath());
    }

    /**
     * Scans the whole log and keeps the last match, so after a resend the newest code wins.
     * Returns null until a line for the phone appears.
     */
    private static String smsCode() {
        String code = null;
        for (String line : TestApplication.SERVER.logLines()) {
            if (line.startsWith("SMS code for " + PHONE + ": ")) {
                // The code is the text after the last space: for "SMS code for <phone>: 4821" this
                // gives 4821.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /**
     * Builds and resumes the class named in a recorded intent, passing that intent so its extras
     * reach onCreate, then drains the looper.
     */
    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background requests have answered. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // After 15 s the wait fails with the server log, which shows whether the awaited request
        // was ever made.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not change; server log: " + TestApplication.SERVER.logLines());
            }
            // Sleeping before idling gives background threads time to post their results.
            Thread.sleep(20);
            idle();
        }
    }

    /** Draws the activity's window and, dimmed over it, its open dialogs, as the screen shows them. */
    private void save(Activity activity, String name) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            // The shown-dialog list keeps dialogs from earlier screens, so only dialogs still
            // showing and owned by this activity are drawn.
            if (dialog.isShowing() && unwrap(dialog) == activity) {
                View window = dialog.getWindow().getDecorView();
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                canvas.save();
                // Centres the dialog: a 300-px-wide dialog on this 720-px window (360dp at xhdpi)
                // is shifted 210 px.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File(OUT, String.format("%d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("walkthrough: " + file);
    }

    /**
     * Walks down through base contexts until it reaches an Activity. It returns null for a dialog
     * built on any other context, and save then skips that dialog.
     */
    private static Activity unwrap(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
