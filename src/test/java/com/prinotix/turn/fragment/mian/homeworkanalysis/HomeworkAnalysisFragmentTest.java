/*
 * Exercises the analysis tab of the main screen for three accounts: a student with archived pages,
 * a student with none, and a manager who picks a student. openHome logs in and builds the main
 * activity. It finds the tab's fragment through the pager adapter and waits until all three rows
 * have loaded and been laid out. The controller is kept in a field so that close can destroy it
 * after each test. Clicks are checked through the next activity the main screen starts, or through
 * its absence.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.turn.Await;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.fragment.adapter.MainFragmentAdapter;
import com.prinotix.turn.fragment.mian.homeworkanalysis.report.ReportActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.student.StudentActivity;
import com.prinotix.turn.util.SharePreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The analysis home on the main tab, for a student with data, with none, and a manager's pick. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAnalysisFragmentTest {

    /**
     * Set by openHome, which every test calls first, so close never sees it null.
     */
    private ActivityController<MainTabActivity> main;

    @After
    public void close() {
        main.destroy();
    }

    /** The home tab for a user, once its rows (archive summary, buttons, trend) are in. */
    private RecyclerView openHome(String phone) {
        TestApplication.logIn(phone);
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.vp_main_tab);
        // currentFragment is read straight from the adapter; the analysis page is the one showing
        // when the main screen opens.
        HomeworkAnalysisFragment home = (HomeworkAnalysisFragment) ((MainFragmentAdapter) pager.getAdapter()).currentFragment;
        RecyclerView rows = home.getView().findViewById(R.id.rv_list);
        // Three adapter items mean the whole home has loaded, not just its first row.
        Await.until("the home rows", () -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 3);
        // Returns the list after layout so that row() can find view holders for each position.
        return Await.layout(rows);
    }

    private static View row(RecyclerView rows, int position) {
        // Assumes the position is laid out; an off-screen position would give a null holder and a
        // NullPointerException.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aStudentWithDataSeesArchivesTrendAndReports() {
        RecyclerView rows = openHome("13900000001");
        assertEquals("已提交3页", ((TextView) row(rows, 0).findViewById(R.id.tv_submitted)).getText());
        // On a student's own home the student picker is invisible but still takes its space.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.tv_sel_student).getVisibility());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.tv_hint).getVisibility());
        RecyclerView reports = row(rows, 2).findViewById(R.id.rv_homework);
        // The trend row holds its own nested list of subject reports, and its texts are read
        // directly.
        assertTrue(Await.texts(reports).contains("发现2个问题知识点"));

        // A subject with a report opens it; one booked but not yet analysed only shows the hint.
        reports.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent report = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        reports.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void aStudentWithNoDataSeesEmptyCountsAndTheTrendHint() {
        RecyclerView rows = openHome("13800000021");
        assertEquals("已提交0页", ((TextView) row(rows, 0).findViewById(R.id.tv_submitted)).getText());
        // With no data the trend hint is shown rather than gone.
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.tv_hint).getVisibility());
        // Without pages the archive button asks for homework to be shot first.
        row(rows, 0).findViewById(R.id.tv_check).performClick();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void aManagerSwitchesToAStudentAndSeesTheirData() {
        RecyclerView rows = openHome("13900000009");
        // Before a student is picked, the manager's home shows zero pages.
        assertEquals("已提交0页", ((TextView) row(rows, 0).findViewById(R.id.tv_submitted)).getText());
        row(rows, 0).findViewById(R.id.tv_sel_student).performClick();
        Intent pick = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StudentActivity.class.getName(), pick.getComponent().getClassName());

        // The pick screen is built from the intent the main screen started, so it carries the same
        // extras.
        StudentActivity students = Robolectric.buildActivity(StudentActivity.class, pick).setup().get();
        RecyclerView list = students.findViewById(R.id.rv_comm);
        Await.until("the students", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        Await.layout(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a student makes the pick screen finish once the choice is saved.
        Await.until("the pick", students::isFinishing);
        // The chosen student's openId from the server's user table is stored under studentId in
        // SharePreUtils.SELF.
        assertEquals(TestApplication.SERVER.users.get("13900000001").get("openId").getAsString(),
                SharePreUtils.SELF.getString("studentId"));

        // The title shows the picked student's name followed by the phone number with its middle
        // digits masked.
        TextView title = main.get().findViewById(R.id.tv_student);
        assertEquals("李明-139****0001", title.getText().toString());
        // The test relies on a pause and resume cycle to make the tab reload for the picked
        // student; the same list view then shows that student's three pages.
        main.pause().resume();
        Await.until("the student's archives", () -> Await.texts(Await.layout(rows)).contains("已提交3页"));
    }
}
