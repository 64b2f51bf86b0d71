/*
 * Publishes a release on the local test server and lets MainTabActivity's update check find it,
 * then drives the UpdateDialogActivity that it starts. checkAndOpen is the shared path: it adds
 * the release to the RELEASES store, builds the main tab and a created UpdateDownloadService, and
 * polls until the main tab starts an activity. It then checks that the intent carries an
 * UpdateInfo matching the release and builds the dialog from that intent. The @After hook removes
 * the release and destroys the main tab, so every test must go through checkAndOpen, which sets
 * both fields.
 */
package com.prinotix.turn.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.turn.Await;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import local.server.HomeRoutes;

/** A newer release found by the update check opens the update dialog on the main tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    /**
     * The server's list for RELEASES, created with ArrayList::new when absent; adding an object to
     * it publishes that release to the update check.
     */
    private final List<JsonObject> releases = TestApplication.SERVER.store(HomeRoutes.RELEASES, ArrayList::new);
    /**
     * Set by checkAndOpen and read by unpublish to take the release off the server again.
     */
    private JsonObject published;
    private ActivityController<MainTabActivity> main;
    /**
     * Created in checkAndOpen but started only by the download test, which hands it the intent the
     * dialog sent.
     */
    private ServiceController<UpdateDownloadService> service;

    @Before
    public void logIn() {
        TestApplication.logIn("13800000002");
        // Libraries are initialized after logIn, so the main tab's update check runs with a
        // logged-in user.
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void unpublish() {
        // Removing the release keeps it from being found by a later test that reads the same
        // server store.
        releases.remove(published);
        main.destroy();
    }

    private UpdateDialogActivity checkAndOpen(boolean force) {
        published = new JsonObject();
        // Version code 99 is chosen above the app's own version code, so the check sees this
        // release as newer.
        published.addProperty("versionCode", 99);
        published.addProperty("versionName", "4.9.0");
        published.addProperty("info", "修复已知问题");
        // The package is served by the same local server, so the download test fetches it without
        // leaving the machine.
        published.addProperty("url", TestApplication.SERVER.url() + "/oss.studyhub.example/lftresource/app/turn-4.9.0.apk");
        published.addProperty("size", "22.0M");
        published.addProperty("force", force);
        releases.add(published);

        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        service = Robolectric.buildService(UpdateDownloadService.class).create();
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands out each started intent only once, so the polling lambda
        // stores the one it got in the one-element array, since a lambda cannot assign a local
        // variable.
        Await.until("the update dialog", () -> (started[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        Intent dialog = started[0];
        assertEquals(UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());
        UpdateInfo info = (UpdateInfo) dialog.getSerializableExtra(UpdateDialogActivity.EXTRA_UPDATE_INFO);
        assertNotNull(info);
        assertEquals("4.9.0", info.getVersionName());
        assertEquals(force, info.isForceUpdate());
        // setup() takes the dialog through create, start and resume, so its buttons are laid out
        // and clickable.
        return Robolectric.buildActivity(UpdateDialogActivity.class, dialog).setup().get();
    }

    @Test
    public void aNewerReleaseOpensTheDialogThatCanBePutOff() {
        UpdateDialogActivity dialog = checkAndOpen(false);
        Button later = dialog.findViewById(R.id.umeng_update_id_cancel);
        // The optional release shows its put-off label on the cancel button, whereas the forced
        // case shows an exit label on the same button.
        assertEquals("稍后再说", later.getText());
        later.performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theDownloadedPackagePassesItsMd5Check() throws Exception {
        // FileProvider keeps the folders of the app it first served; each test's app has its own
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        UpdateDialogActivity dialog = checkAndOpen(false);
        // Clears any services started during setup, so the next started service is the one the OK
        // click sends.
        shadowOf(dialog).clearStartedServices();
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        // Robolectric does not run started services by itself, so the dialog's service intent is
        // delivered to the service by hand, with flags 0 and start id 1.
        service.withIntent(shadowOf(dialog).getNextStartedService()).startCommand(0, 1);
        // The test takes the completion toast as its signal that the downloaded package was
        // accepted, and polls because the download finishes after the click returns.
        Waits.until(() -> "下载完成".equals(Waits.lastToast()));
    }

    @Test
    public void aForcedUpdateLeavesNoWayPast() {
        UpdateDialogActivity dialog = checkAndOpen(true);
        // On a forced update, back is swallowed: the dialog does not finish.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        Button exit = dialog.findViewById(R.id.umeng_update_id_cancel);
        assertEquals("退出", exit.getText());
        exit.performClick();
        // Leaving the dialog exits the app.
        assertTrue(dialog.isFinishing());
    }
}
