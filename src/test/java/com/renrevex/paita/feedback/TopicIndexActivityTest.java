/*
 * Runs the send-to-teacher flow in TopicIndexActivity on a generated photo. It waits for the next
 * button, moves on to state 2, and then fills the user form. Submit is tried three times. With
 * nothing chosen, a toast shows the tip string. With a stage and subject but no grade, the status
 * panel stays hidden. Once a grade is chosen, the panel shows a hint naming grade and subject, and
 * the button reads 确定. The pick helper opens a row's popup and clicks one grid cell.
 */
package com.renrevex.paita.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.renrevex.paita.takephoto.single.TpActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A snapped question sent to a teacher with the student's school stage, grade and subject. */
@RunWith(RobolectricTestRunner.class)
public class TopicIndexActivityTest {

    @Test
    public void aQuestionIsSentToATeacherOnlyWithStageGradeAndSubject() throws Exception {
        TestApplication.logIn("13800002006");
        MyApplication.instance.initLibraries(MyApplication.instance);
        // The picture comes from TpActivityTest.photo.
        String photo = TpActivityTest.photo("33cc33cc33cc33cc").getPath();
        TopicIndexActivity topic = Robolectric.buildActivity(TopicIndexActivity.class,
                new Intent().putExtra(TopicIndexActivity.KEY_IMAGE_PATH, photo)).setup().get();
        View next = topic.findViewById(R.id.tv_next);
        // The next button is awaited because it becomes visible only after the activity has dealt
        // with the photo.
        Waits.until(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, topic.state);
        View form = topic.userFragment.getView();

        // nothing chosen: refused before anything is sent
        form.findViewById(R.id.tv_submit).performClick();
        // The toast uses a custom view, so its text is read from toast_textview.
        assertEquals(topic.getString(R.string.dxh_topic_user_tip),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString());
        pick(form, R.id.rv_school, 1);
        pick(form, R.id.rv_subject, 0);
        form.findViewById(R.id.tv_submit).performClick();
        // The grade is still missing, so the status panel stays gone.
        assertEquals(View.GONE, form.findViewById(R.id.rl_status).getVisibility());

        // Grid position 6 is the seventh grade entry, counting from 0, shown as 七年级.
        pick(form, R.id.rv_grade, 6);
        assertEquals("七年级", ((TextView) form.findViewById(R.id.tv_grade)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        Waits.until(() -> form.findViewById(R.id.rl_status).getVisibility() == View.VISIBLE);
        String hint = ((TextView) form.findViewById(R.id.tv_topic_info)).getText().toString();
        // The hint joins the chosen grade with the subject picked at position 0, 数学.
        assertTrue(hint, hint.contains("七年级数学老师会在24小时内解答"));
        assertEquals("确定", ((TextView) form.findViewById(R.id.tv_submit)).getText().toString());
    }

    /**
     * Clicks the row, takes the application's latest popup window, and clicks a cell of its grid.
     * performItemClick gets a null view and uses the position as the item id.
     */
    private static void pick(View form, int row, int position) {
        form.findViewById(row).performClick();
        PopupWindow list = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) list.getContentView().findViewById(R.id.gv_subject);
        grid.performItemClick(null, position, position);
    }
}
