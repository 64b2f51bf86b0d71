/*
 * Covers video calls between parent and lamp. The parent's tap on the lamp status in the lamp home
 * must start the live view with the qid, the callFromApp flag and the relay address. A lamp call
 * arriving as a lamp_mes event must open the ringing screen, and answering it must open the live
 * view with callFromApp false. A session refused with 401 must start nothing and leave a sticky
 * call-failed event. Every test first waits for the online hint 已上线, except the refusal test,
 * which drives the callback by hand.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.jaltavan.accompany.live.LiveStreamingActivity;
import com.prinotix.data.dto.Authentication;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.call.CallActivity;
import com.prinotix.turn.ui.LampIndexActivity;
import com.prinotix.turn.util.EventBusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A video call with the lamp: the parent calls from the lamp home, or the lamp calls the parent. */
@RunWith(RobolectricTestRunner.class)
public class LampCallTest {

    @Before
    public void grantMicrophone() {
        // The microphone permission is granted before every test, since both call paths end in the
        // live view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aCallFromTheLampHomeOpensTheLiveViewAndTheParentEndsIt() {
        LampTesting.user("13800000111", QID);
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        TextView hint = home.findViewById(R.id.tv_online_hint);
        // The lamp counts as reachable only once the hint reads 已上线. Tapping before that is not
        // what these tests check.
        until("the lamp's answer", () -> "已上线".equals(hint.getText().toString()));

        click(home.findViewById(R.id.lamp_status));
        ShadowActivity shadow = shadowOf(home);
        Intent[] live = new Intent[1];
        // The condition stores the intent in the array, because getNextStartedActivity removes it
        // from the queue.
        until("the lamp's answer", () -> (live[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(LiveStreamingActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals(QID, live[0].getStringExtra("qid"));
        // callFromApp true marks the call as placed by the parent.
        assertTrue(live[0].getBooleanExtra("callFromApp", false));
        // the relay address the app server handed out with the lamp-cloud session
        assertEquals("127.0.0.1", live[0].getStringExtra("turnIp"));
        // The relay port is passed as an int extra. The default 0 would show it missing.
        assertEquals(3478, live[0].getIntExtra("turnPort", 0));

        ActivityController<LiveStreamingActivity> call = Robolectric.buildActivity(LiveStreamingActivity.class, live[0]).setup();
        click(call.get().findViewById(R.id.close));
        // Tapping close must finish the live view.
        assertTrue(call.get().isFinishing());
    }

    @Test
    public void theLampCallingInRingsAndAnsweringOpensTheLiveView() {
        UserInfo user = LampTesting.user("13800000112", QID);
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        TextView hint = home.findViewById(R.id.tv_online_hint);
        until("the lamp's answer", () -> "已上线".equals(hint.getText().toString()));

        // the lamp's push, as MainTabActivity hands it on
        EventBusUtils.post(new Entity<>("lamp_mes", "{\"type\":\"call-from-lamp\",\"userId\":\"" + user.getId() + "\"}"));
        ShadowActivity shadow = shadowOf(home);
        Intent[] ring = new Intent[1];
        until("the lamp's answer", () -> (ring[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(CallActivity.class.getName(), ring[0].getComponent().getClassName());
        // The default passed here is true, so false shows call_lamp was set explicitly to false
        // for a call coming from the lamp.
        assertFalse(ring[0].getBooleanExtra("call_lamp", true));

        CallActivity calling = Robolectric.buildActivity(CallActivity.class, ring[0]).setup().get();
        assertEquals("智能作业灯正在呼叫……", ((TextView) calling.findViewById(R.id.tv_hint)).getText().toString());
        click(calling.findViewById(R.id.tv_answer));
        Intent[] live = new Intent[1];
        until("the lamp's answer", () -> (live[0] = shadowOf(calling).getNextStartedActivity()) != null);
        assertEquals(LiveStreamingActivity.class.getName(), live[0].getComponent().getClassName());
        // An answered call opens the live view with callFromApp false, the default here being
        // true.
        assertFalse(live[0].getBooleanExtra("callFromApp", true));
    }

    @Test
    public void aSessionTheLampCloudRefusesOpensNoCallAndReportsTheCallFailed() {
        LampTesting.user("13800000113", QID);
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        // The manager needs the home activity set before the callback runs against it.
        LampCallManager manager = LampCallManager.getInstance().setActivity(home);
        // the lamp cloud's answer to a session it did not issue
        new LoginResponseCallback(new AuthSubscriber(manager, home.getLftProgressDlg(), true), new Authentication.DataBean())
                .responseStatus(401, "session refused: not issued for this user", null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // removeStickyEvent both reads and clears the posted Entity, so the failure is checked
        // exactly as it was left and does not remain for later.
        assertEquals(DxLamp.lamp_call_failed, EventBusUtils.removeStickyEvent(Entity.class).getData());
    }
}
