package com.jaltavan.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** The lamp's answers to the Wi-Fi it was given, as they come in over Bluetooth, on the bind screen. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityNewTest {

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A frame from the lamp: the answer header (55 AC), then the answer code. */
    private static void lampAnswers(AddDeviceActivityNew activity, int code) throws ReflectiveOperationException {
        NotifyHandler receiver = (NotifyHandler) field(field(activity, "presenter"), "dataReceiver");
        receiver.handleReceived(new byte[]{0x55, (byte) 0xAC, 0x01, (byte) code});
        LampTesting.tick();
    }

    @Test
    public void theLampsWifiAnswersShowTheirMessages() throws Exception {
        LampTesting.user("13800000161", null);
        // the phone sees the home's network (the bind screen offers the strongest)
        ScanResult home = new ScanResult();
        home.SSID = "home-wifi";
        home.level = -50;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(home)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivityNew.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AddDeviceActivityNew activity = Robolectric.buildActivity(AddDeviceActivityNew.class, intent).setup().get();
        activity.showBindFragment();
        LampTesting.tick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView error = activity.findViewById(R.id.error);
        assertEquals("home-wifi", ((TextView) activity.findViewById(R.id.account_editor)).getText().toString());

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
}
