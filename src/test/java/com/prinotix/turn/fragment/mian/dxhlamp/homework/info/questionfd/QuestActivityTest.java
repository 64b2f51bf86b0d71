/*
 * Checks that adding a photographed question to the wrong-question book and removing it again are
 * kept by the test server. The test logs in and maps the lamp id to the user in the server's
 * lamp.owners store. It opens the question screen with the extras a question list supplies, adds
 * the question and waits for the toast. It then opens a second screen for the same question, where
 * the remove label can only appear if the added state came back from the server.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.questionfd;

import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.Await.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A question the lamp photographed, in and out of the wrong-question book. */
@RunWith(RobolectricTestRunner.class)
public class QuestActivityTest {

    /** The question screen as the homework's question list (QuestionFragment) opens it. */
    private static QuestActivity open(int questId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestActivity.class);
        // The picture path points at the local test server and uses the same question id as the id
        // extra.
        intent.putExtra("KEY_SNAPPIC_PATH", TestApplication.SERVER.url() + "/lamp/quest/" + questId + ".png");
        intent.putExtra("KEY_SNAPPIC_ID", questId);
        intent.putExtra("KEY_SNAPPIC_SECTION", 2);
        intent.putExtra("KEY_SNAPPIC_GRADE", 4);
        intent.putExtra("KEY_SNAPPIC_SUBJECT", 2);
        // setup() drives the activity through create, start and resume, so its first requests are
        // already under way when it is returned.
        return Robolectric.buildActivity(QuestActivity.class, intent).setup().get();
    }

    private static View button(QuestActivity screen, String label) {
        View[] found = new View[1];
        // Polls until a view carrying the label appears anywhere in the window. The one-element
        // array lets the lambda hand the found view back out, since a lambda can only change the
        // contents of an effectively final reference.
        until(label, () -> (found[0] = withText(screen.getWindow().getDecorView(), label)) != null);
        return found[0];
    }

    @Test
    public void theWrongBookToggleIsKeptOnTheServer() {
        UserInfo user = TestApplication.logIn("13800000181");
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        // Seeds the server's lamp.owners store, created on first use by the supplier, with the
        // lamp id mapped to this user's id before any screen opens.
        TestApplication.SERVER.<Map<String, String>>store("lamp.owners", ConcurrentHashMap::new).put(LampTesting.QID, user.getId());

        button(open(31), "加入错题本").performClick();
        until("added", () -> "已加入错题本".equals(Waits.lastToast()));
        // opened again, the server says it is in the book
        QuestActivity again = open(31);
        // Finding the remove label on a freshly opened screen shows that the add made through the
        // first screen was stored.
        button(again, "移出错题本").performClick();
        until("removed", () -> "已移出错题本".equals(Waits.lastToast()));
        // After removal the same screen switches its label back to the add text.
        assertEquals("加入错题本", ((android.widget.TextView) button(again, "加入错题本")).getText().toString());
    }
}
