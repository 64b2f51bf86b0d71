/*
 * Drives the lamp SDK's demo console under Robolectric. The first test starts the accompany call
 * and checks that the live view opens for the stored qid. It then reads and flips the prompt
 * switch on one console and compares the label with a console built afterwards. The second test
 * calls the login callback by hand with a 401 status and checks that no activity starts.
 */
package com.obtavia.demo;

import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;

import com.jaltavan.accompany.live.LiveStreamingActivity;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Authentication;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lamp SDK's demo console, opened by its class as nothing in the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class JaltaVanDemoActivityTest {

    @Test
    public void theAccompanyCallLogsInAndThePromptSwitchIsKeptByTheLamp() {
        // The saved user carries the same QID that the intent extras are checked against below.
        DataAccessDao.getInstance().saveUserInfo(LampTesting.user("13800000141", QID).setQid(QID));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JaltaVanDemoActivity.class);
        JaltaVanDemoActivity demo = Robolectric.buildActivity(JaltaVanDemoActivity.class, open).setup().get();
        click(demo.findViewById(R.id.start_accompany));
        Intent[] live = new Intent[1];
        // The condition stores the started intent into the one-element array, because each
        // getNextStartedActivity call takes the intent off Robolectric's queue and a second call
        // would not return it again.
        until("the lamp cloud's login", () -> (live[0] = shadowOf(demo).getNextStartedActivity()) != null);
        assertEquals(LiveStreamingActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals(QID, live[0].getStringExtra("qid"));

        // logged in to the lamp cloud, a console reads the prompt switch from the lamp's parameters
        Button toggle = Robolectric.buildActivity(JaltaVanDemoActivity.class, open).setup().get().findViewById(R.id.toggle_sound);
        until("the lamp's parameters", toggle::isEnabled);
        // The label is captured before the click, so the wait below ends on any change of text,
        // whichever way the switch goes.
        String offered = toggle.getText().toString();
        click(toggle);
        until("the lamp's answer", () -> !offered.equals(toggle.getText().toString()));
        // A separate console is built after the change, so the first console's own label alone
        // cannot make the final assertion pass.
        Button kept = Robolectric.buildActivity(JaltaVanDemoActivity.class, open).setup().get().findViewById(R.id.toggle_sound);
        until("the lamp's parameters", kept::isEnabled);
        assertEquals(toggle.getText().toString(), kept.getText().toString());
    }

    @Test
    public void aSessionTheLampCloudRefusesOpensNoLiveView() {
        DataAccessDao.getInstance().saveUserInfo(LampTesting.user("13800000142", QID).setQid(QID));
        JaltaVanDemoActivity demo = Robolectric.buildActivity(JaltaVanDemoActivity.class).setup().get();
        // The callback is driven directly with status 401, with no network round trip. The demo's
        // queue of started activities must stay empty.
        new LoginCallback(new LoginSubscriber(demo, null, true), new Authentication.DataBean())
                .responseStatus(401, "session refused: not issued for this user", null);
        assertNull(shadowOf(demo).getNextStartedActivity());
    }
}
