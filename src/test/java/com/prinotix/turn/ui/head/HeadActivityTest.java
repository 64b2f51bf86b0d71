/*
 * Checks the avatar round trip. The info editor starts HeadActivity for a result, and picking a
 * server avatar finishes that screen with the image URL. The test then hands the result back to
 * the editor by hand, and the URL must end up saved both locally and on the server.
 */
package com.prinotix.turn.ui.head;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.InfoEditorActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void anAvatarPickedFromTheServerListBecomesTheUsersHead() {
        TestApplication.logIn("13800000051");
        InfoEditorActivity editor = Robolectric.setupActivity(InfoEditorActivity.class);
        editor.findViewById(R.id.layout_userhead).performClick();
        // This is the intent the editor started for a result. It is used again when the result is
        // delivered, so the request matches.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        HeadActivity heads = Robolectric.buildActivity(HeadActivity.class, intent).setup().get();
        idleMainLooper();
        RecyclerView list = heads.findViewById(R.id.rv_comm);
        // The server offers four avatars.
        assertEquals(4, list.getAdapter().getItemCount());

        // Row 2 is the third avatar, h3.png. A single click both returns its URL and finishes the
        // screen.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(heads.isFinishing());
        String picked = shadowOf(heads).getResultIntent().getStringExtra(HeadActivity.HEAD_EXTRA_KEY);
        assertTrue(picked.endsWith("/h3.png"));

        // Robolectric does not pass results between activities by itself, so the result intent of
        // the finished screen is delivered to the editor here.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(heads).getResultIntent());
        idleMainLooper();
        // The same URL must be in the local user record and in the server account, which shows the
        // editor sent the change to the server and did not only store it.
        assertEquals(picked, DataAccessDao.getInstance().getUserInfo().getHead());
        assertEquals(picked, TestApplication.SERVER.users.get("13800000051").get("head").getAsString());
    }
}
