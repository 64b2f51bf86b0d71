/*
 * Opens the lamp home screen for three users set up through LampTesting. The first has a bound,
 * online lamp; the second has no lamp; the third has a bound lamp the local lamp cloud reports as
 * offline. Each test waits for the lamp's state to arrive, then checks the status texts, which
 * panels show, and the qid stored in the user info. The offline test also opens and closes the
 * offline help.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.CLOUD;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.LampIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The lamp home (PersonalCenterFragment's lamp row opens LampIndexActivity): bound, unbound, offline. */
@RunWith(RobolectricTestRunner.class)
public class DxhLampFragmentTest {

    /**
     * Builds and sets up the screen with no intent extras; only the activity is returned.
     */
    private LampIndexActivity open() {
        ActivityController<LampIndexActivity> controller = Robolectric.buildActivity(LampIndexActivity.class).setup();
        return controller.get();
    }

    @Test
    public void aBoundOnlineLampShowsItsStatusAndKeepsItsQid() {
        // user() must run before the screen opens: it resets the bus, binds QID to this user on
        // the server and marks the lamp online.
        LampTesting.user("13800000101", QID);
        LampIndexActivity activity = open();
        TextView hint = activity.findViewById(R.id.tv_online_hint);
        until("the lamp's answer", () -> "已上线".equals(hint.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.view_unbound).getVisibility());
        assertEquals("开始远程陪伴", ((TextView) activity.findViewById(R.id.lamp_status)).getText().toString());
        // The user info keeps the bound QID once the lamp's answer has been applied.
        assertEquals(QID, DataAccessDao.getInstance().getUserInfo().getQid());
    }

    @Test
    public void aUserWithoutALampSeesTheBindingPage() {
        LampTesting.user("13800000102", null);
        LampIndexActivity activity = open();
        // the server's state names no lamp: the user keeps none
        until("the lamp's answer", () -> "".equals(DataAccessDao.getInstance().getUserInfo().getQid()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_unbound).getVisibility());
    }

    @Test
    public void anOfflineLampSaysSoAndATapShowsTheOfflineHelp() {
        LampTesting.user("13800000103", QID);
        // Set to 0 after user() marked the lamp online, and before the screen opens, so its first
        // query sees the lamp offline.
        CLOUD.setLampStatus(QID, 0);
        LampIndexActivity activity = open();
        until("the lamp's answer", () -> QID.equals(DataAccessDao.getInstance().getUserInfo().getQid()));
        assertEquals("已离线", ((TextView) activity.findViewById(R.id.tv_online_hint)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_unbound).getVisibility());

        // LampTesting.click clears ButterKnife's tap flag and runs a frame, so each tap here takes
        // effect before the next check.
        click(activity.findViewById(R.id.lamp_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_offline).getVisibility());
        click(activity.findViewById(R.id.btn_offline_cancel));
        assertEquals(View.GONE, activity.findViewById(R.id.view_offline).getVisibility());
    }
}
