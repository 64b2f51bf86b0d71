package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for RxPermissions: a fragment without a view that asks for permissions through the
 * Activity's permission API and hands back the answer, then leaves. Permissions already granted,
 * and all permissions before Android 6, are answered at once.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    public interface Callback {
        void onResult(String[] permissions, boolean[] granted, boolean[] showRationale);
    }

    private String[] permissions;
    private Callback callback;

    public static void request(Activity activity, String[] permissions, Callback callback) {
        boolean[] granted = new boolean[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted[i];
        }
        if (allGranted || Build.VERSION.SDK_INT < 23) {
            callback.onResult(permissions, granted, new boolean[permissions.length]);
            return;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Made again by the system after the Activity was recreated: its caller is gone.
            leave();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean[] granted = new boolean[permissions.length];
        boolean[] showRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            showRationale[i] = !granted[i] && shouldShowRequestPermissionRationale(permissions[i]);
        }
        leave();
        callback.onResult(permissions, granted, showRationale);
    }

    private void leave() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
