/*
 * Follows the avatar flow across two activities. The profile editor starts the chooser for a
 * result, the chooser's presenter fills its list, one avatar is clicked, and the result is handed
 * back to the editor. Robolectric does not deliver results between activities by itself, so
 * receiveResult passes the chooser's result code and intent to the editor. The test then waits
 * until the stored user info holds the chosen avatar's url and checks that the test server holds
 * the same url.
 */
package com.renrevex.mvp.frame.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.InfoEditorActivity;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.ui.head.HeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * An MVP screen on the framework: the avatar chooser the profile editor opens. Its presenter asks
 * the server (through DXHApis) for the avatars; the chosen one goes back to the editor, which
 * saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMVPFrameActivityTest {

    private static final String PHONE = "13800000013";

    @Test
    public void presenterLoadsTheAvatarsAndTheChosenOneIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
        TestApplication.logIn(PHONE);
        InfoEditorActivity editor = Robolectric.buildActivity(InfoEditorActivity.class,
                new Intent(app, InfoEditorActivity.class)).setup().get();
        editor.findViewById(R.id.layout_userhead).performClick();
        // The request taken from the editor must be for HeadActivity. Its intent is reused to
        // build the chooser.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(HeadActivity.class.getName(), request.intent.getComponent().getClassName());

        HeadActivity heads = Robolectric.buildActivity(HeadActivity.class, request.intent).setup().get();
        RecyclerView list = heads.findViewById(R.id.rv_comm);
        // Waits until the presenter's reply has filled the list with four avatars. By then the
        // progress dialog must be closed.
        Waits.until(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(heads.getLftProgressDlg().isShowing());
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second avatar, whose url ends in h2.png.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity chooser = shadowOf(heads);
        assertEquals(Activity.RESULT_OK, chooser.getResultCode());
        // Passes the chooser's result code and intent to the editor, which saves the chosen
        // avatar.
        shadowOf(editor).receiveResult(request.intent, chooser.getResultCode(), chooser.getResultIntent());
        String chosen = TestApplication.SERVER.url() + "/oss.studyhub.example/lftresource/head/h2.png";
        // Saving runs asynchronously, so the test waits on the local user info before reading the
        // server's copy for this phone.
        Waits.until(() -> chosen.equals(DataAccessDao.getInstance().getUserInfo().getHead()));
        assertEquals(chosen, TestApplication.SERVER.users.get(PHONE).get("head").getAsString());
    }
}
