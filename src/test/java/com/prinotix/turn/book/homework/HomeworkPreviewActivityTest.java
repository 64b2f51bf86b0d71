/*
 * Tests the homework preview against the local test server, with each test logging in under its
 * own phone. The first test goes from the homework index into a preview, marks a question wrong,
 * and submits through two dialogs. It then hands the result back so the index row shows as
 * submitted. The other two tests submit homework 502 through the delivery API first, then check
 * the completed view. They cover read-only marks, a question opening its answer, a refused second
 * submission, and the list surviving a detach and attach of its fragment.
 */
package com.prinotix.turn.book.homework;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.HomeworkBean;
import com.prinotix.turn.Await;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.book.homework.completedhomework.CompletedHomeworkFragment;
import com.prinotix.turn.book.homework.homeworkpreview.HomeworkPreviewFragment;
import com.prinotix.turn.book.homework.index.HomeworkIndexActivity;
import com.renrevex.mvp.api.HttpRequestManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeworkPreviewActivityTest {

    /**
     * Returns whichever fragment fills the frame now; after submission the activity swaps the
     * preview fragment for the completed one.
     */
    private static Fragment shown(HomeworkPreviewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.book_index_frame);
    }

    /**
     * Both fragments hold their list under the same id, so this works before and after the swap,
     * provided the fragment has a view.
     */
    private static RecyclerView questions(HomeworkPreviewActivity activity) {
        return shown(activity).getView().findViewById(R.id.rv_hw);
    }

    @Test
    public void aHomeworkIsMarkedAndSubmittedThenShowsAsDone() {
        BooksTest.logIn("13900000006");
        HomeworkIndexActivity index = Robolectric.buildActivity(HomeworkIndexActivity.class).setup().get();
        RecyclerView list = index.findViewById(R.id.rv_ope);
        BaseQuickAdapter homework = (BaseQuickAdapter) list.getAdapter();
        // The server lists two homework rows for this user.
        Await.until("2 rows", () -> homework.getData().size() == 2);
        itemAt(list, 0).performClick();
        // The index starts the preview for a result, so the intent is taken from that queue; it is
        // reused below to deliver the result back.
        Intent open = shadowOf(index).getNextStartedActivityForResult().intent;

        HomeworkPreviewActivity preview = Robolectric.buildActivity(HomeworkPreviewActivity.class, open).setup().get();
        Await.until("the homework's questions", () -> shown(preview) instanceof HomeworkPreviewFragment && questions(preview).getAdapter().getItemCount() == 6);
        RecyclerView rows = questions(preview);
        // header card, page 1 (two questions), page 2 (one): all start right; the second is marked wrong
        itemAt(rows, 3).findViewById(R.id.tv_normal).performClick();
        assertEquals(View.VISIBLE, itemAt(rows, 3).findViewById(R.id.tv_wrong).getVisibility());
        shown(preview).getView().findViewById(R.id.tv_submit).performClick();
        // The confirm dialog's left button submits. The dialog that follows uses the same button
        // id, so the wait checks for its 我知道了 label, not just for a button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
        Await.until("the submitted dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn) != null
                && "我知道了".contentEquals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();

        Await.until("the completed homework", () -> shown(preview) instanceof CompletedHomeworkFragment);
        // The preview sets RESULT_OK for the index to act on.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        index.finish();
        // The activities were built separately, so the result is delivered by hand; the index's
        // handling then marks row 0 as submitted (status 1).
        shadowOf(index).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(1, ((HomeworkBean.ListBean) homework.getData().get(0)).getSubmitStatus());
    }

    @Test
    public void aSubmittedHomeworkIsReadOnly() throws Exception {
        BooksTest.logIn("13900000007");
        // Submits homework 502 before the screen opens, blocking for the reply, so the preview
        // loads it as already submitted.
        assertTrue(HttpRequestManger.getInstance().getDeliveryApis().getHomeworkMark(502, "201000501").toBlocking().first().getSuccess());
        // Opens the preview directly, with only the homework id as an extra.
        Intent open = new Intent().putExtra(HomeworkIndexActivity.EXTRA_HOMEWORK_ID, 502);
        open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), HomeworkPreviewActivity.class);
        HomeworkPreviewActivity preview = Robolectric.buildActivity(HomeworkPreviewActivity.class, open).setup().get();
        Await.until("the completed homework", () -> shown(preview) instanceof CompletedHomeworkFragment && questions(preview).getAdapter().getItemCount() == 4);
        // findViewById returns null here because the completed view has no submit button.
        assertNull(shown(preview).getView().findViewById(R.id.tv_submit));
        RecyclerView rows = questions(preview);
        // the wrong mark stands and can't be changed; a question opens its answer
        View row = itemAt(rows, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_wrong).getVisibility());
        // The mark is shown but disabled, so it cannot be tapped to change it.
        assertEquals(false, row.findViewById(R.id.tv_wrong).isEnabled());
        row.performClick();
        // Advances the main looper by 100 ms so that a delayed start of the answer screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent answer = shadowOf(preview).getNextStartedActivity();
        assertEquals(NewAnswerActivityExt.class.getName(), answer.getComponent().getClassName());
        // The question id reaches the answer screen as the questId string extra.
        assertEquals("201000501", answer.getStringExtra("questId"));
        // a second submission is refused
        assertEquals(false, HttpRequestManger.getInstance().getDeliveryApis().getHomeworkMark(502, "").toBlocking().first().getSuccess());
    }

    @Test
    public void aSubmittedHomeworkShowsAgainWhenItsViewIsRebuilt() {
        BooksTest.logIn("13900000013");
        // Same setup as the read-only test: homework 502 is submitted first, under a separate
        // user.
        assertTrue(HttpRequestManger.getInstance().getDeliveryApis().getHomeworkMark(502, "201000501").toBlocking().first().getSuccess());
        Intent open = new Intent().putExtra(HomeworkIndexActivity.EXTRA_HOMEWORK_ID, 502);
        open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), HomeworkPreviewActivity.class);
        HomeworkPreviewActivity preview = Robolectric.buildActivity(HomeworkPreviewActivity.class, open).setup().get();
        Await.until("the completed homework", () -> shown(preview) instanceof CompletedHomeworkFragment && questions(preview).getAdapter().getItemCount() == 4);
        // the fragment stays while its view goes and comes back
        Fragment done = shown(preview);
        // commitNow applies each step at once. detach destroys the fragment's view but keeps the
        // instance, attach builds a new view, and the list must be refilled without another wait.
        preview.getSupportFragmentManager().beginTransaction().detach(done).commitNow();
        preview.getSupportFragmentManager().beginTransaction().attach(done).commitNow();
        assertEquals(4, questions(preview).getAdapter().getItemCount());
    }
}
