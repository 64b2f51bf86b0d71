/*
 * Opens the feedback chat for a logged-in user and checks it through the reply list's adapter. At
 * the start the list holds one welcome item. An empty send adds nothing to the conversation, while
 * a typed message appears as the second item and clears the input. The right-hand button opens the
 * help page in BrowserActivity on the test server.
 */
package com.dramenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.renrevex.browser.BrowserActivity;
import com.umeng.fb.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The feedback chat: the welcome line, a message sent, the help page. */
@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @Test
    public void sendsTheTypedMessageAndShowsItInTheChat() {
        TestApplication.logIn("13800002007");
        CustomActivity chat = Robolectric.buildActivity(CustomActivity.class, new Intent()).setup().get();
        ListView replies = (ListView) chat.findViewById(R.id.fb_reply_list);
        assertEquals(1, replies.getAdapter().getCount());

        // The input is still empty here, so the conversation must keep only its welcome reply.
        chat.findViewById(R.id.fb_send_btn).performClick();
        assertEquals(1, chat.conversation.getReplyList().size());

        ((EditText) chat.findViewById(R.id.fb_send_content)).setText("拍照搜题很好用");
        chat.findViewById(R.id.fb_send_btn).performClick();
        // The list updates through the main looper, so the looper is idled before the items are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, replies.getAdapter().getCount());
        Reply sent = (Reply) replies.getAdapter().getItem(1);
        assertEquals("拍照搜题很好用", sent.content);
        assertEquals("", ((EditText) chat.findViewById(R.id.fb_send_content)).getText().toString());
        TextView shown = (TextView) replies.getAdapter().getView(1, null, replies).findViewById(R.id.fb_reply_content);
        assertEquals("拍照搜题很好用", shown.getText().toString());

        chat.findViewById(R.id.btn_right).performClick();
        Intent help = shadowOf(chat).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        // Only the server prefix is checked, so the help page's path after it can change without
        // breaking this.
        assertTrue(help.getStringExtra(BrowserActivity.KEY_URL).startsWith(TestApplication.SERVER.url()));
    }
}
