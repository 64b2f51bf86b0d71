package com.jaltavan.accompany.live;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.prinotix.data.dto.Entity;
import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.util.EventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The live call with the lamp, opened as LampCallManager opens it after the lamp-cloud login. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {

    /** The call screen for a signed-in user whose lamp is online, as LampCallManager starts it. */
    private static LiveStreamingActivity openCall(String phone) {
        // Signs the user in with the lamp's qid bound before the call screen is built. Each test
        // uses its own phone number.
        LampTesting.user(phone, QID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingActivity.class)
                .putExtra("qid", QID).putExtra("deviceStatus", 0).putExtra("deviceBindType", 1)
                .putExtra("deviceModel", "0600").putExtra("callFromApp", true)
                .putExtra("turnIp", "127.0.0.1").putExtra("turnPort", 3478);
        return Robolectric.buildActivity(LiveStreamingActivity.class, intent).setup().get();
    }

    @Test
    public void theCallShowsItsControlsOnceConnectedAndEndsWhenTheLampGoesOffline() {
        LiveStreamingActivity activity = openCall("13800000121");
        View microphone = activity.findViewById(R.id.portrait_action_microphone_container);

        // the player logs in, calls the lamp up and reports the channel connected
        until("the lamp's answer", () -> microphone.getVisibility() == View.VISIBLE);
        // Mute and the call timer show together with the microphone, all once the channel is
        // connected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.portrait_action_mute_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_time).getVisibility());

        // the lamp's push that it went offline, as MainTabActivity hands it on
        EventBusUtils.post(new Entity<>("lamp_mes", "{\"type\":\"lamp-online-status\",\"status\":0}"));
        // The offline push alone must close the call, and the screen toasts the disconnect as it
        // goes.
        until("the lamp's answer", activity::isFinishing);
        assertEquals("已断开连接", Waits.lastToast());
    }

    @Test
    public void aDisconnectReportWithoutNatTypeIsTaken() {
        LiveStreamingActivity activity = openCall("13800000122");
        View microphone = activity.findViewById(R.id.portrait_action_microphone_container);
        until("the lamp's answer", () -> microphone.getVisibility() == View.VISIBLE);

        // the player's report that the channel went down, with its totals and no NAT type
        HashMap<String, String> report = new HashMap<>();
        // The report carries a channel state and a byte total but no NAT type entry.
        report.put("kChannelState", "0");
        report.put("kChannelSenderTotalBytes", "2048");
        // This test asserts nothing. It passes only if OnActionModel returns without throwing on
        // the missing key.
        activity.OnActionModel(report);
    }
}
