/*
 * Runs the lamp binding flow on a simulated phone. phone sets up Wi-Fi, location and a
 * switched-off Bluetooth adapter. scanFrom opens the add-device screen from the lamp home and
 * grants Bluetooth so that the scan begins. TestLamp plays the lamp on the far end of the GATT
 * link, while lampAnswers skips the radio and hands answer frames straight to the presenter's
 * receiver. Later steps need the main looper to run, so frames and LampTesting.tick advance it.
 * Each test first logs in its own user with the qid the lamp home should find.
 */
package com.jaltavan.bind;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavan.bind.bluetooth.Crc16Utils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.ui.LampIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Adding a lamp from the lamp home: the scan finds it, the server binds it, the Wi-Fi goes to it
 * in framed packets, and its answers show on the bind screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityNewTest {
    /**
     * Every test uses this one address, so the device advertised and the device inspected are
     * looked up by the same address.
     */
    private static final String LAMP_ADDRESS = "00:11:22:33:44:55";

    /**
     * The phone: Bluetooth LE present (off until the user turns it on), location on and granted,
     * and the home's network in sight (the bind screen offers the strongest).
     */
    private static BluetoothAdapter phone() {
        Application app = RuntimeEnvironment.getApplication();
        // A single visible network at -50 is the strongest in range, so the bind form is expected
        // to fill in its SSID and the Wi-Fi frames begin with it.
        ScanResult home = new ScanResult();
        home.SSID = "home-wifi";
        home.level = -50;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>(Collections.singletonList(home)));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth starts off so the start button has to go through the enable request in
        // scanFrom.
        shadowOf(adapter).setEnabled(false);
        return adapter;
    }

    /**
     * The lamp home's button opens the add-device screen; its start button asks to turn Bluetooth
     * on, the user does, and the scan runs.
     */
    private static AddDeviceActivityNew scanFrom(BluetoothAdapter adapter, int button, String boundQid) {
        ActivityController<LampIndexActivity> lampHome = Robolectric.buildActivity(LampIndexActivity.class).setup();
        LampIndexActivity home = lampHome.get();
        // The lamp home has finished loading once the stored qid matches the expected one; a null
        // boundQid means no lamp and is compared as the empty string.
        Await.until("the lamp's state", () -> (boundQid == null ? "" : boundQid)
                .equals(DataAccessDao.getInstance().getUserInfo().getQid()));
        click(home.findViewById(button));
        Intent open = shadowOf(home).getNextStartedActivity();
        // the lamp home goes once it has opened the screen, so that no answer to its own server
        // calls (nor to its refresh on the bind) lands in a later test
        lampHome.pause().stop().destroy();
        AddDeviceActivityNew screen = Robolectric.buildActivity(AddDeviceActivityNew.class, open).setup().get();
        click(screen.findViewById(R.id.btn_start));
        Intent enable = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter is switched on before the result arrives, so the screen finds Bluetooth on
        // when it handles RESULT_OK; the tick then lets the scan start.
        shadowOf(adapter).setEnabled(true);
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        LampTesting.tick();
        return screen;
    }

    /** Lets the main looper run through this time frame by frame: each frame lays out what the last changed. */
    private static void frames(Duration time) {
        // Advances in 20 ms steps, so one second is 50 ticks, with passed running 0, 20 … 980. A
        // time that is not a multiple of 20 rounds up: 30 ms gives ticks at 0 and 20.
        for (long passed = 0; passed < time.toMillis(); passed += 20) {
            LampTesting.tick();
        }
    }

    @Test
    public void theScanTakesTheLampAndConnectsToIt() {
        LampTesting.user("13800000162", null);
        BluetoothAdapter adapter = phone();
        AddDeviceActivityNew screen = scanFrom(adapter, R.id.btn_lamp_binding, null);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        TextView status = screen.findViewById(R.id.connect_ble_status);
        assertEquals("正在扫描设备", status.getText().toString());
        assertEquals(1, shadowOf(scanner).getScanCallbacks().size());

        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(speaker).setName("Speaker");
        // A device with another name is advertised first and must be passed over, so no GATT
        // connection is opened to it.
        TestLamp.advertise(scanner, speaker);
        BluetoothDevice lamp = adapter.getRemoteDevice(LAMP_ADDRESS);
        shadowOf(lamp).setName("DXH-TD-01_4455");
        TestLamp.advertise(scanner, lamp);
        LampTesting.tick();
        // Once the lamp is found its scan callback is gone, meaning the scan stopped, and exactly
        // one GATT connection is open, to the lamp alone.
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        assertTrue(shadowOf(speaker).getBluetoothGatts().isEmpty());
        assertEquals(1, shadowOf(lamp).getBluetoothGatts().size());
        assertTrue(screen.deviceConnected);
        assertEquals("正在连接设备", status.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLampsQidIsBoundToTheUserOnTheServer() {
        UserInfo user = LampTesting.user("13800000163", null);
        Map<String, String> owners = (Map<String, String>) TestApplication.SERVER.stores.get("lamp.owners");
        // The qid is removed from the server's owner map so the bind starts from an unowned lamp,
        // and the owner found afterwards can only come from this bind.
        owners.remove("QLAMP002");
        BluetoothAdapter adapter = phone();
        AddDeviceActivityNew screen = scanFrom(adapter, R.id.btn_lamp_binding, null);
        // TestLamp answers the model message with its qid followed by KEY0611.
        TestLamp lamp = new TestLamp(LAMP_ADDRESS, "SKYPIX-4455", "QLAMP002");
        TestLamp.advertise(adapter.getBluetoothLeScanner(), lamp.device);
        // connects, sends the model; the lamp tells its qid
        frames(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_gobind_layout).getVisibility());

        // The bind is a server call, so the stored qid changes only after its answer; the owner
        // check then ties the lamp to this user's id.
        Await.until("the server's answer", () -> "QLAMP002".equals(DataAccessDao.getInstance().getUserInfo().getQid()));
        assertEquals(user.getId(), owners.get("QLAMP002"));
        // then the Wi-Fi form
        frames(Duration.ofSeconds(3));
        assertTrue(screen.currentFragment instanceof BindDeviceFragment);
    }

    @Test
    public void theWifiGoesToTheLampInFramesWithTheirCrc() {
        LampTesting.user("13800000164", QID);
        BluetoothAdapter adapter = phone();
        // The network-reset button is used with the lamp already bound to QID, so scanFrom waits
        // for that qid rather than for an empty one.
        AddDeviceActivityNew screen = scanFrom(adapter, R.id.btn_reset_net, QID);
        TestLamp lamp = new TestLamp(LAMP_ADDRESS, "SKYPIX-4455", QID);
        TestLamp.advertise(adapter.getBluetoothLeScanner(), lamp.device);
        // a network reset asks no server: the Wi-Fi form follows the lamp's qid
        frames(Duration.ofSeconds(4));
        // Pending fragment transactions are run so the form's password and continue views exist
        // before findViewById.
        screen.getSupportFragmentManager().executePendingTransactions();
        ((EditText) screen.findViewById(R.id.pwd_editor)).setText("secret123");
        // Earlier writes, such as the model message, are dropped so that only the Wi-Fi frames are
        // counted.
        lamp.written.clear();
        click(screen.findViewById(R.id.bContinue));
        frames(Duration.ofSeconds(1));

        List<byte[]> frames = lamp.written;
        // A full frame is 20 bytes, 16 of them data, so three frames carry between 33 and 48 data
        // bytes.
        assertEquals(3, frames.size());
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i);
            // 0x55 fits in a signed byte and compares directly; 0xAA does not, so it is cast to
            // byte (-86) before the compare.
            assertEquals(0x55, frame[0]);
            assertEquals((byte) 0xAA, frame[1]);
            // The third byte counts the command byte and the data, which is the frame length minus
            // the 0x55, the header and the count byte itself.
            assertEquals(frame.length - 3, frame[2]);
            // The fourth byte numbers the frames from 1 in the order they were written.
            assertEquals(i + 1, frame[3]);
            assertTrue(i == 2 || frame.length == 20);
            // The four leading bytes are skipped, so payload gathers only each frame's data, in
            // order.
            payload.write(frame, 4, frame.length - 4);
        }
        // Each field ends with a line feed: the SSID from phone, the typed password, the lamp's
        // qid, then 0611 (the model TestLamp gave after KEY) and 1. The decimal CRC of these bytes
        // follows with no line feed, which is how TestLamp checks it.
        String fields = "home-wifi\nsecret123\n" + QID + "\n0611\n1\n";
        assertEquals(fields + Crc16Utils.crc16Value(fields.getBytes(StandardCharsets.UTF_8)),
                new String(payload.toByteArray(), StandardCharsets.UTF_8));
        // the lamp answered that it reached the cloud
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_bind_succeed).getVisibility());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so a field declared on a
        // superclass throws NoSuchFieldException; setAccessible opens private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A frame from the lamp: the answer header (55 AC), then the answer code. */
    private static void lampAnswers(AddDeviceActivityNew activity, int code) throws ReflectiveOperationException {
        // Reads presenter from the activity and dataReceiver from the presenter by name, so these
        // tests depend on both field names.
        NotifyHandler receiver = (NotifyHandler) field(field(activity, "presenter"), "dataReceiver");
        // Header 0xAC with count 1 means a single byte follows the count, the answer code; the
        // tick lets the screen update on the main looper.
        receiver.handleReceived(new byte[]{0x55, (byte) 0xAC, 0x01, (byte) code});
        LampTesting.tick();
    }

    @Test
    public void theLampsWifiAnswersShowTheirMessages() throws Exception {
        LampTesting.user("13800000161", null);
        phone();
        // The screen is opened directly, without the lamp home or a scan, so the Wi-Fi answers can
        // be fed in without a Bluetooth link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivityNew.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AddDeviceActivityNew activity = Robolectric.buildActivity(AddDeviceActivityNew.class, intent).setup().get();
        activity.showBindFragment();
        LampTesting.tick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView error = activity.findViewById(R.id.error);
        assertEquals("home-wifi", ((TextView) activity.findViewById(R.id.account_editor)).getText().toString());

        // Each answer code replaces the error text with its own message; the toast and the
        // continue button's new label are checked for the first code only.
        lampAnswers(activity, 0xF1);
        assertEquals("WiFi密码错误，请重新输入", error.getText().toString());
        assertEquals("WiFi密码错误，请重新输入", Waits.lastToast());
        assertEquals("再试一次", ((Button) activity.findViewById(R.id.bContinue)).getText().toString());
        lampAnswers(activity, 0xF0);
        assertEquals("WiFi名称错误，请检查网络名称", error.getText().toString());
        lampAnswers(activity, 0xF3);
        assertEquals("设备连接服务器失败，请检查网络设置", error.getText().toString());
        lampAnswers(activity, 0xF2);
        assertEquals("WiFi信号弱，请将设备靠近路由器", error.getText().toString());
    }

    @Test
    public void theWifiFormFollowsWhenTheScreenComesBack() {
        LampTesting.user("13800000165", null);
        phone();
        ActivityController<AddDeviceActivityNew> screen = Robolectric.buildActivity(AddDeviceActivityNew.class).setup();
        screen.get().showBindFragment();
        // the user leaves the app before the form is shown
        screen.pause().stop();
        LampTesting.tick();
        screen.start().resume();
        LampTesting.tick();
        assertTrue(screen.get().currentFragment instanceof BindDeviceFragment);
    }

    @Test
    public void theLampReadyForItsWifiShowsNoError() {
        LampTesting.user("13800000166", null);
        phone();
        AddDeviceActivityNew activity = Robolectric.buildActivity(AddDeviceActivityNew.class).setup().get();
        activity.showBindFragment();
        LampTesting.tick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView error = activity.findViewById(R.id.error);
        String shown = error.getText().toString();

        // The error text is read before this call, so the check shows that onBindReady leaves it
        // as it was, whatever it held.
        activity.onBindReady();
        LampTesting.tick();
        assertEquals(shown, error.getText().toString());
    }

    @Test
    public void aLinkLostWhileConnectingShowsTheFailure() {
        LampTesting.user("13800000167", null);
        BluetoothAdapter adapter = phone();
        AddDeviceActivityNew screen = scanFrom(adapter, R.id.btn_lamp_binding, null);
        BluetoothDevice lamp = adapter.getRemoteDevice(LAMP_ADDRESS);
        shadowOf(lamp).setName("DXH-TD-01_4455");
        TestLamp.advertise(adapter.getBluetoothLeScanner(), lamp);
        LampTesting.tick();
        // the link drops before the lamp's service is open
        BluetoothGatt gatt = shadowOf(lamp).getBluetoothGatts().get(0);
        // The shadow's stored callback is called directly with a non-zero status and
        // STATE_DISCONNECTED, as if the link dropped before services were discovered.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        LampTesting.tick();
        assertEquals("连接陪读机失败", ((TextView) screen.findViewById(R.id.ble_connect_fail_tip)).getText().toString());
    }
}
