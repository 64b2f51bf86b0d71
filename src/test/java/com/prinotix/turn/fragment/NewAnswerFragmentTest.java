/*
 * Exercises the answer page of a question code inside NewAnswerActivityExt. The helpers find the
 * fragment showing a given code once its web view has loaded a URL. The tests then fetch that URL
 * from the test server with the same headers and hand the page's question data to the JS bridge as
 * the page would. They step the main looper to see which JavaScript calls the fragment makes. One
 * test opens a code from a third source and checks the coaching page and the wrong-question-book
 * button. The other types codes into the go box and reaches an unknown code's not-found view. It
 * then reaches a code whose book is unpaid, where buyBook leads to the payment preview while the
 * answer stays hidden.
 */
package com.prinotix.turn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.Payparam;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebView;
import com.renrevex.webview.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The answer page of a question code. */
@RunWith(RobolectricTestRunner.class)
public class NewAnswerFragmentTest {

    /**
     * Polls until the activity holds a NewAnswerFragment for this code whose view exists and whose
     * web view has loaded a URL. Each poll scans every fragment and matches by code, so a fragment
     * for an earlier code is never returned.
     */
    static NewAnswerFragment shown(NewAnswerActivityExt activity, String dxh) throws Exception {
        // A one-element array lets the lambda store its match, since a lambda cannot assign a
        // local variable.
        NewAnswerFragment[] found = new NewAnswerFragment[1];
        Waits.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewAnswerFragment && dxh.equals(((NewAnswerFragment) f).getDXH()) && f.getView() != null
                        && web((NewAnswerFragment) f).getLastLoadedUrl() != null) {
                    found[0] = (NewAnswerFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The shadow of the real WebView inside the DXHWebView wrapper; it records loaded URLs,
     * headers and JS interfaces.
     */
    static ShadowWebView web(NewAnswerFragment f) {
        return shadowOf(((DXHWebView) f.getView().findViewById(R.id.list_web)).getDXHWebView());
    }

    @Test
    public void aSnappedQuestionsCoachingPageShowsItsQuestionAndAnswer() throws Exception {
        TestApplication.logIn("13800001301");
        MyApplication.instance.initLibraries(MyApplication.instance);
        // as the homework photo's question list opens it
        Intent in = new Intent().putExtra("questId", "dxh100103").putExtra("from_source", NewAnswerFragment.KEY_THIRD);
        // Opened from this source, the page URL carries source=3, as checked below.
        NewAnswerActivityExt activity = Robolectric.buildActivity(NewAnswerActivityExt.class, in).setup().get();
        NewAnswerFragment page = shown(activity, "dxh100103");
        ShadowWebView web = web(page);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.contains("/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=dxh100103&source=3"));
        // The page is fetched from the test server with the web view's own headers, since the
        // shadow web view loads nothing itself.
        String html = WebPage.fetch(url, web.getLastAdditionalHttpHeaders());
        assertTrue(html.contains("(-3) - 5 = -8"));

        ((DXHJSBridge) web.getJavascriptInterface("androiddaoxuehao")).setQuestData(WebPage.questData(html));
        // Setting the question data posts work to the main looper; once it runs, the fragment asks
        // the page to show the question.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:daoxuehaojs.showQuest()", web.getLastLoadedUrl());
        // 200 ms later the fragment asks the page for its result page type, with 0 as the
        // argument.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("javascript:daoxuehaojs.getDXHResultPageType(0)", web.getLastLoadedUrl());

        // loaded: the question's menu comes from the server; it is not in the wrong-question book yet
        web.getWebViewClient().onPageFinished(((DXHWebView) page.getView().findViewById(R.id.list_web)).getDXHWebView(), url);
        TextView addToBook = (TextView) page.getView().findViewById(R.id.tv_add_ct);
        // onPageFinished is called by hand since no page really loads; the button appears only
        // once the server's menu answer arrives, and its text shows the question is not yet in the
        // book.
        Waits.until(() -> addToBook.getVisibility() == View.VISIBLE);
        assertEquals("加入错题本", addToBook.getText().toString());
    }

    @Test
    public void theAnswerOfATypedCodeStaysLockedWhileItsBookIsUnpaid() throws Exception {
        TestApplication.logIn("13800001302");
        MyApplication.instance.initLibraries(MyApplication.instance);
        NewAnswerActivityExt activity = Robolectric.buildActivity(NewAnswerActivityExt.class,
                new Intent().putExtra("questId", "dxh100103")).setup().get();
        NewAnswerFragment first = shown(activity, "dxh100103");
        ((EditText) first.getView().findViewById(R.id.et_go)).setText("dxh999999");
        // Typing a code and tapping go opens a fragment for the new code, here one the test server
        // does not know.
        first.getView().findViewById(R.id.btn_go).performClick();
        NewAnswerFragment unknown = shown(activity, "dxh999999");
        ShadowWebView none = web(unknown);
        ((DXHJSBridge) none.getJavascriptInterface("androiddaoxuehao"))
                .setQuestData(WebPage.questData(WebPage.fetch(none.getLastLoadedUrl(), none.getLastAdditionalHttpHeaders())));
        // Once that code's data has gone through the bridge, the feedback and not-found views
        // show.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, unknown.getView().findViewById(R.id.ll_feedback).getVisibility());
        assertEquals(View.VISIBLE, unknown.getView().findViewById(R.id.iv_not_find).getVisibility());

        ((EditText) unknown.getView().findViewById(R.id.et_go)).setText("dxh100101");
        // From the not-found page another code can still be entered.
        unknown.getView().findViewById(R.id.btn_go).performClick();

        NewAnswerFragment page = shown(activity, "dxh100101");
        ShadowWebView web = web(page);
        String url = web.getLastLoadedUrl();
        String html = WebPage.fetch(url, web.getLastAdditionalHttpHeaders());
        // The question is served while its answer is not, since the book is unpaid.
        assertTrue(html.contains("计算：(-3) + 5 = ?"));
        assertFalse(html.contains("(-3) + 5 = 2"));
        DXHJSBridge bridge = (DXHJSBridge) web.getJavascriptInterface("androiddaoxuehao");
        bridge.setQuestData(WebPage.questData(html));

        // the page's unlock button: window.androiddaoxuehao.buyBook(11)
        assertTrue(html.contains("buyBook(11)"));
        // The call goes straight to the bridge object; the payment screen starts some time later,
        // hence the polling below.
        bridge.buyBook(11);
        // The array keeps the intent caught by the polling lambda, because getNextStartedActivity
        // hands out each intent only once.
        Intent[] started = new Intent[1];
        Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent pay = started[0];
        assertEquals(RechargePreviewActivity.class.getName(), pay.getComponent().getClassName());
        // The payment parameters travel as a Serializable extra under key_payparam.
        Payparam order = (Payparam) pay.getSerializableExtra("key_payparam");
        assertEquals("dxh-user-book", order.getPayProjectName());
        assertEquals("9.9", order.getPrice());
        RechargePreviewActivity preview = Robolectric.buildActivity(RechargePreviewActivity.class, pay).setup().get();
        // The preview shows the book's title, then its grade with edition.
        assertEquals("2023 七年级数学同步练习（上册）", ((TextView) preview.findViewById(R.id.tv_book_info)).getText().toString());
        assertEquals("七年级 人教版", ((TextView) preview.findViewById(R.id.tv_sub_info)).getText().toString());

        // nothing paid: the page still holds the answer back
        assertFalse(WebPage.fetch(url, web.getLastAdditionalHttpHeaders()).contains("(-3) + 5 = 2"));
    }
}
