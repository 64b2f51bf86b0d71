/*
 * Checks the permission list screen, reached from the settings screen. With camera and microphone
 * granted on the shadow application, it lists exactly those two, and its system button opens this
 * package's app-details settings page. After both permissions are denied, a pause/resume cycle on
 * the same controller stands for returning from that settings page.
 */
package com.prinotix.turn.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.ui.ScreenTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void listsTheGrantedPermissionsAndOpensTheAppSettings() {
        Application application = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the screen opens, so its first listing shows them.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.lay_permission).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The controller is kept so that pause and resume can later run on this same screen
        // instance.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity screen = controller.get();
        idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The assertions rely on the list order: camera first, then microphone.
        assertEquals("相机权限", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText());
        assertEquals("麦克风权限", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText());

        screen.findViewById(R.id.tv_sys).performClick();
        Intent settingsPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.getAction());
        // The data URI is the package: scheme followed by the app's package name, the form the
        // app-details settings action takes.
        assertEquals("package:com.prinotix.turn", settingsPage.getDataString());

        // Back from the settings page with every permission withdrawn: the hint stands in for the list.
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Denying alone changes nothing on screen; the list is rebuilt in this cycle, and list
        // still refers to the same view.
        controller.pause().resume();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_hint).getVisibility());
    }
}
