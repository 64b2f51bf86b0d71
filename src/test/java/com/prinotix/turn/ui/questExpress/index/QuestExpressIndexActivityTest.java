/*
 * Walks the question express flow. A new user sees the empty hint, then subscribes to a textbook
 * through the subscribe screen, which is started for a result. The index then lists one
 * subscription, whose issue opens to two chapters, and the second chapter loads a paper page in
 * the web view. Each screen is built from the intent its parent started. The subscribe result is
 * handed back by hand with receiveResult, because separately built activities don't deliver
 * results to each other.
 */
package com.prinotix.turn.ui.questExpress.index;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static com.prinotix.turn.Waits.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.questExpress.content.QuestExpressContentActivity;
import com.prinotix.turn.ui.questExpress.issue.QuestExpressIssueActivity;
import com.prinotix.turn.ui.questExpress.subscribe.QuestExpressSubscribeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QuestExpressIndexActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void aTextbookSubscribedToListsItsIssueWhoseChaptersAreRead() {
        TestApplication.logIn("13800000141");
        QuestExpressIndexActivity index = Robolectric.setupActivity(QuestExpressIndexActivity.class);
        idleMainLooper();
        // With no subscription yet, the hint is shown.
        assertEquals(View.VISIBLE, index.findViewById(R.id.tv_express_hint).getVisibility());

        // Subscribe: the books of the user's grade, the first subject and edition; tap one.
        index.findViewById(R.id.tv_express_subscribe).performClick();
        // Started for a result, so the index only learns of the new subscription once the result
        // is passed back.
        ShadowActivity.IntentForResult request = shadowOf(index).getNextStartedActivityForResult();
        QuestExpressSubscribeActivity subscribe = Robolectric.buildActivity(QuestExpressSubscribeActivity.class,
                request.intent).setup().get();
        idleMainLooper();
        RecyclerView books = subscribe.findViewById(R.id.listview);
        // Only one book matches the user's grade with the first subject and edition selected.
        assertEquals(1, books.getAdapter().getItemCount());
        clickRow(books, 0);
        idleMainLooper();
        // The toast confirms the subscription before the screen is left.
        assertEquals("已订阅", lastToast());
        subscribe.onBackPressed();
        // onBackPressed sets the screen's result intent. That intent is delivered to the index
        // with the original request, and the index reloads its subscriptions.
        shadowOf(index).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(subscribe).getResultIntent());
        idleMainLooper();

        // The subscription lists its latest issue; its chapters open as pages.
        RecyclerView subscriptions = index.findViewById(R.id.rv_express);
        assertEquals(1, subscriptions.getAdapter().getItemCount());
        // The single subscription row starts the issue screen with that issue's chapters.
        clickRow(subscriptions, 0);
        Intent issueIntent = shadowOf(index).getNextStartedActivity();
        QuestExpressIssueActivity issue = Robolectric.buildActivity(QuestExpressIssueActivity.class, issueIntent).setup().get();
        idleMainLooper();
        RecyclerView chapters = issue.findViewById(R.id.rv_issue);
        assertEquals(2, chapters.getAdapter().getItemCount());
        // Row 1 is the second chapter; it starts the content screen.
        clickRow(chapters, 1);
        Intent contentIntent = shadowOf(issue).getNextStartedActivity();
        QuestExpressContentActivity content = Robolectric.buildActivity(QuestExpressContentActivity.class,
                contentIntent).setup().get();
        WebView page = ((com.renrevex.webview.DXHWebView) content.findViewById(R.id.wv_dxh)).getDXHWebView();
        // The URL is matched with contains, so the server host before the path doesn't affect the
        // check.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/files/paper/9001/2/1"));
    }
}
