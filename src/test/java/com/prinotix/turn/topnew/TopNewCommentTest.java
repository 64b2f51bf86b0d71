/*
 * Tests article comments against the test server's "home.comments" store. One test checks that the
 * fake input bar hides while the comment dialog shows and returns once the dialog is dismissed.
 * Another opens the screen with no article extra and runs it to destroy. The main test has the
 * author post a comment and a second reader reply by tapping the comment's nickname. The author's
 * news page then shows "消息(1)", and the notice leads to a reply list holding the reply.
 */
package com.prinotix.turn.topnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinotix.data.dto.TopNewDetailHeaderFooter;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.fragment.mian.topnew.TopNewFragmentTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A comment posted on an article, a reply from another reader, read back by the author. */
@RunWith(RobolectricTestRunner.class)
public class TopNewCommentTest {
    private static final String AUTHOR = "13800000032";
    private static final String READER = "13800000033";

    /**
     * The test server's map under "home.comments", with ConcurrentHashMap::new given for creating
     * it; commentSaying reads it while the Await conditions poll.
     */
    private final Map<Integer, JsonObject> comments = TestApplication.SERVER.store("home.comments", ConcurrentHashMap::new);
    private Application app;

    /**
     * Logs PHONE in, sets the app field, and builds the preview screen for a fixed article with id
     * 104 and comments allowed.
     */
    private TopNewPreviewActivity openArticle(String phone) {
        TestApplication.logIn(phone);
        app = (Application) RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
        TopNewDetailHeaderFooter article = new TopNewDetailHeaderFooter();
        article.setTopnewid(104);
        article.setTitle("作文素材积累法");
        article.setUrl("/LFT-GuidanceLearn/headline/v2.0/detail?id=104");
        article.setCanComment(1);
        Intent open = new Intent(app, TopNewPreviewActivity.class);
        open.putExtra(TopNewPreviewActivity.KEY_HEADER_AND_FOOTER, article);
        return Robolectric.buildActivity(TopNewPreviewActivity.class, open).setup().get();
    }

    /**
     * Types into and sends from the latest dialog, so a comment or reply box must already be open;
     * it does not wait for the server.
     */
    private void send(TopNewPreviewActivity article, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_real)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
    }

    /**
     * Returns the first comment, in the map's iteration order, whose content equals TEXT exactly,
     * or null when none does; the Await conditions poll until it is non-null.
     */
    private JsonObject commentSaying(String text) {
        for (JsonObject c : comments.values()) {
            if (text.equals(c.get("content").getAsString())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void theInputBarComesBackWhenTheCommentBoxCloses() {
        TopNewPreviewActivity article = openArticle(AUTHOR);
        article.findViewById(R.id.et_input).performClick();
        assertEquals(View.GONE, article.findViewById(R.id.layout_fake).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // Runs whatever the dismissal queued on the main looper before the input bar's visibility
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, article.findViewById(R.id.layout_fake).getVisibility());
    }

    @Test
    public void anArticleOpenedWithoutItsDetailPausesWithoutCrashing() {
        TestApplication.logIn(AUTHOR);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopNewPreviewActivity.class);
        // No header extra is given; the test passes as long as the whole lifecycle runs without
        // throwing.
        Robolectric.buildActivity(TopNewPreviewActivity.class, open).setup().pause().stop().destroy();
    }

    @Test
    public void aReplyToMyCommentComesBackToMe() {
        TopNewPreviewActivity mine = openArticle(AUTHOR);
        mine.findViewById(R.id.et_input).performClick();
        send(mine, "积累素材要分类");
        Await.until("my comment", () -> commentSaying("积累素材要分类") != null);

        TopNewPreviewActivity theirs = openArticle(READER);
        RecyclerView list = theirs.findViewById(R.id.listview);
        ((SmartRefreshLayout) theirs.findViewById(R.id.recycler_view_frame)).autoRefresh(0);
        Await.until("the comments", () -> Await.texts(Await.layout(list)).contains("积累素材要分类"));
        // The row is the parent of the view showing the comment; its nickname view opens the reply
        // box.
        View row = (View) Await.withText(list, "积累素材要分类").getParent();
        row.findViewById(R.id.tv_nickname).performClick();
        Await.until("the reply box", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        send(theirs, "按主题分类更好找");
        Await.until("the reply", () -> commentSaying("按主题分类更好找") != null);
        // The reply's pId must equal the comment's id, which ties the reply to the comment it
        // answers.
        assertEquals(commentSaying("积累素材要分类").get("id"), commentSaying("按主题分类更好找").get("pId"));

        TestApplication.logIn(AUTHOR);
        // A bare FragmentActivity hosts the news fragment, now logged in as the author who should
        // see the notice.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = TopNewFragmentTest.showNews(host).getView();
        TextView notices = page.findViewById(R.id.btn_right);
        // the button shows before the server's answer; its count comes with the answer
        Await.until("the notice", () -> "消息(1)".equals(notices.getText().toString()));
        assertEquals(View.VISIBLE, notices.getVisibility());
        notices.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        TopNewNoticeListActivity noticeList = Robolectric.buildActivity(TopNewNoticeListActivity.class, open).setup().get();
        // Await.layout lays the list out so its child rows exist; the first child is tapped next.
        ListView rows = Await.layout(noticeList.findViewById(R.id.listView));
        assertTrue(Await.texts(rows).contains("按主题分类更好找"));

        rows.getChildAt(0).performClick();
        Intent thread = shadowOf(noticeList).getNextStartedActivity();
        TopNewCommentListActivity replies = Robolectric.buildActivity(TopNewCommentListActivity.class, thread).setup().get();
        RecyclerView replyList = replies.findViewById(R.id.listview);
        Await.until("the replies", () -> Await.texts(Await.layout(replyList)).contains("按主题分类更好找"));
    }
}
