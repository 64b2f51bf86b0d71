/*
 * Covers the homework archive screen: its pager of archived pages, the subject filter popup, a
 * classmate's analysis reached from a page, and deleting a page. Each test logs in one student
 * beforehand. Afterwards, restoreArchives puts a deep copy of the seeded archive back into the
 * server's home.archives store, since both tests change it. The first test filters to one subject,
 * opens a classmate, deletes a page and checks the server copy. The second empties the store and
 * reloads through the filter until the empty hint shows.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate.ClassmateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import local.server.LocalServer;

/** The homework archive per subject, deleting a page, and a classmate's answers. */
@RunWith(RobolectricTestRunner.class)
public class JobFileActivityTest {
    private static final String STUDENT = "13900000001";
    /**
     * Set in logIn and used to build intents and to find popup windows.
     */
    private Application app;

    @Before
    public void logIn() {
        TestApplication.logIn(STUDENT);
        app = (Application) RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
    }

    @After
    public void restoreArchives() {
        Map<String, JsonArray> archives = TestApplication.SERVER.store("home.archives", ConcurrentHashMap::new);
        // deepCopy gives the store its own array, so removals made through the store in a later
        // test do not reach the seed object returned here.
        archives.put(STUDENT, LocalServer.seed("home").getAsJsonObject().getAsJsonObject("archives")
                .getAsJsonArray(STUDENT).deepCopy());
    }

    @Test
    public void aSubjectsArchiveShowsClassmatesAndDeletesAPage() {
        JobFileActivity archive = Robolectric.buildActivity(JobFileActivity.class,
                new Intent(app, JobFileActivity.class)).setup().get();
        ViewPager pager = archive.findViewById(R.id.viewpager);
        // The adapter exists only after the archive loads, hence the null check; 3 is the whole
        // seeded archive before any filter.
        Await.until("all pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        archive.findViewById(R.id.view_subject).performClick();
        // The subject picker is a PopupWindow, so it is found through the application's shadow
        // rather than among the activity's views.
        PopupWindow subjects = shadowOf(app).getLatestPopupWindow();
        RecyclerView choices = Await.layout(subjects.getContentView().findViewById(R.id.rv_list));
        assertEquals("数学", ((TextView) choices.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_pop_item)).getText());
        // Choosing the first subject narrows the pager from 3 pages to 2.
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until("the maths pages", () -> pager.getAdapter().getCount() == 2);
        assertEquals("数学", ((TextView) archive.findViewById(R.id.tv_subject)).getText());

        JobFileFragment page = (JobFileFragment) ((JobFileActivity.PageAdapter) pager.getAdapter()).getItem(0);
        // Waits until the first page's fragment reports homework 501, the page deleted later in
        // this test.
        Await.until("the first page", () -> page.getHomeworkId() == 501);
        RecyclerView rows = Await.layout(page.getView().findViewById(R.id.rv_list));
        // Row 1 of the page holds a nested classmates list, and its first entry starts the
        // classmate screen.
        RecyclerView classmates = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_list);
        classmates.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent classmate = shadowOf(archive).getNextStartedActivity();
        assertEquals(ClassmateActivity.class.getName(), classmate.getComponent().getClassName());
        ClassmateActivity answers = Robolectric.buildActivity(ClassmateActivity.class, classmate).setup().get();
        TextView knowledgeCount = answers.findViewById(R.id.tv_knowledge_count);
        // contentEquals compares against the CharSequence the TextView holds, without turning it
        // into a String first.
        Await.until("the classmate's analysis", () -> "1".contentEquals(knowledgeCount.getText()));
        assertEquals("一元一次方程", ((TextView) answers.findViewById(R.id.tv_knowledge)).getText().toString());

        // The delete action is found by its label anywhere in the window and then confirmed with
        // the dialog's middle button.
        Await.withText(archive.getWindow().getDecorView(), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mid_btn).performClick();
        // Deleting leaves 1 of the 2 filtered pages.
        Await.until("the page deleted", () -> pager.getAdapter().getCount() == 1);
        Map<String, JsonArray> archives = TestApplication.SERVER.store("home.archives", ConcurrentHashMap::new);
        // The server copy no longer holds page 501 and is down from 3 entries to 2.
        for (JsonElement a : archives.get(STUDENT)) {
            assertFalse(a.getAsJsonObject().get("id").getAsInt() == 501);
        }
        assertEquals(2, archives.get(STUDENT).size());
    }

    @Test
    public void aReloadWithNoPagesLeftShowsTheEmptyHint() {
        JobFileActivity archive = Robolectric.buildActivity(JobFileActivity.class,
                new Intent(app, JobFileActivity.class)).setup().get();
        ViewPager pager = archive.findViewById(R.id.viewpager);
        Await.until("all pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The archive is emptied only after the first load, so only the next request sees no
        // pages.
        TestApplication.SERVER.store("home.archives", ConcurrentHashMap::new).put(STUDENT, new JsonArray());

        archive.findViewById(R.id.view_subject).performClick();
        RecyclerView choices = Await.layout(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list));
        // Picking a subject makes the screen request its pages again, and this time the list comes
        // back empty.
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        View hint = archive.findViewById(R.id.lin_empty_hint);
        Await.until("the empty hint", () -> hint.getVisibility() == View.VISIBLE);
        Await.layout(pager);
        // With no pages left, the pager has no child views after layout.
        assertEquals(0, pager.getChildCount());
    }
}
