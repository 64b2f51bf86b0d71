/*
 * Static checks for GPS, Wi-Fi and Bluetooth state, plus two helpers that open system screens
 * where the user can turn Bluetooth on or change location settings. Both launchers use
 * startActivityForResult with the request codes declared here, so the calling activity can tell in
 * onActivityResult which screen returned.
 */
package com.jaltavan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class ConnectivityHelper {

    /**
     * Request codes passed to startActivityForResult; onActivityResult receives the same value
     * back, so each must stay distinct.
     */
    public static int REQUEST_CODE_LOCATION = 10011;
    public static int REQUEST_CODE_BLUETOOTH = 10012;
    public static int REQUEST_CODE_SPARE = 10013;

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isWifiEnabled2(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager.isWifiEnabled();
    }

    public static boolean isBluetoothAvailable(Context context) {
        // A null context or a device without the Bluetooth LE feature returns false, so a device
        // with only classic Bluetooth counts as unavailable.
        if (context == null
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Bluetooth not supported
            return false;
        } else {
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            if (adapter == null) {
                return false;
            }
        }

        return true;
    }

    public static boolean isBluetoothEnabled(Context context) {
        // Checking availability first means a null context returns false, and the adapter used
        // below is only reached after it was found non-null.
        if (!isBluetoothAvailable(context)) {
            return false;
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            return bluetoothAdapter.isEnabled();
        }
    }

    public static void requestBluetoothEnable(Activity activity) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableIntent, REQUEST_CODE_BLUETOOTH);
    }

    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }
}
