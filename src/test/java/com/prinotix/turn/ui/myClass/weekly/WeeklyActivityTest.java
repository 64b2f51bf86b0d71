/*
 * Drives the weekly class report screen against the test server. The student logs in, joins class
 * 801, fetches a report record and passes it to WeeklyActivity under the extras the screen reads.
 * The test then checks the rows of the report tree in its RecyclerView and expands a collapsed row
 * of further questions. Finally it taps a question and confirms that the answer screen starts with
 * that question's id.
 */
package com.prinotix.turn.ui.myClass.weekly;

import static com.prinotix.turn.ui.ScreenTests.rowAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.data.dto.ClassHomeBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.renrevex.mvp.api.HttpRequestManger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeeklyActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void theWeeklyReportIsATreeOfSubjectsQuestionTypesAndTheirFurtherQuestions() {
        TestApplication.logIn("13800000121");
        // The join runs before the homepage query so that the query reads class 801 as a member of
        // that class; toBlocking().first() waits for the single response.
        HttpRequestManger.getInstance().getDXHApis().studentInsertClass(801).toBlocking().first();
        // The first record of the first result page becomes the report the screen shows; it must
        // be fetched before the intent below is built.
        ClassHomeBean.RecordsBean report = HttpRequestManger.getInstance().getDXHApis()
                .selectClassHomepage(12, 1, 801).toBlocking().first().getRecords().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyActivity.class)
                .putExtra("KEY_CLASS_ID", 801L).putExtra("KEY_WEEKLY_BEAN", report);
        WeeklyActivity screen = Robolectric.buildActivity(WeeklyActivity.class, intent).setup().get();
        // Idling runs the work the screen posted during setup, so the adapter is filled before any
        // row is read.
        idleMainLooper();
        RecyclerView tree = screen.findViewById(R.id.rv_comm);
        // The header, 数学 with 选择题 (and its further questions) and 填空题, 语文 with 阅读理解.
        assertEquals(7, tree.getAdapter().getItemCount());
        assertEquals("第12周班级周报", ((TextView) rowAt(tree, 0).findViewById(R.id.tv_weekly_name)).getText().toString());
        assertEquals("数学", ((TextView) rowAt(tree, 1).findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("选择题", ((TextView) rowAt(tree, 2).findViewById(R.id.tv_title)).getText().toString());

        View more = rowAt(tree, 3);
        RecyclerView further = more.findViewById(R.id.rv_weekly);
        // The nested list starts hidden. A click on view_more shows it, and it then holds the 2
        // further questions of 选择题.
        assertEquals(View.GONE, further.getVisibility());
        more.findViewById(R.id.view_more).performClick();
        assertEquals(View.VISIBLE, further.getVisibility());
        assertEquals(2, further.getAdapter().getItemCount());

        // Row 2 is the 选择题 row. Its info view starts the answer screen, and getNextStartedActivity
        // takes that intent off the queue of started intents.
        rowAt(tree, 2).findViewById(R.id.view_info).performClick();
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewAnswerActivityExt.class.getName(), answer.getComponent().getClassName());
        assertEquals("50001001", answer.getStringExtra("questId"));
    }
}
