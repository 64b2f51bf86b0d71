/*
 * Tests a subject's report screen for a student with data. openReport builds the maths subject
 * bean that the analysis home passes under BEAN_KEY. It opens the report, waits for its two rows
 * and keeps the first row as head, which holds the page count and the buttons to other screens.
 * The tests check the knowledge tree in the second row, the full knowledge point list and the
 * unsolved question list. The last two screens are reached by clicking in head and building the
 * started activity from its intent.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.KnowledgePointsTrendBean;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.fragment.mian.homeworkanalysis.HomeworkAnalysisFragment;
import com.prinotix.turn.fragment.mian.homeworkanalysis.report.allknowledge.KnowledgeActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.unsolved.UnsolvedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A subject's report with its knowledge tree, all knowledge points and unsolved questions. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private Application app;
    private ReportActivity report;
    /**
     * The report's first row, captured after layout in openReport; the tests read it and click its
     * buttons.
     */
    private View head;

    @Before
    public void openReport() {
        TestApplication.logIn("13900000001");
        app = (Application) RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
        // Only the subject, the subject name and the doc id are filled in before the bean travels
        // as an extra.
        KnowledgePointsTrendBean.ResultBean maths = new KnowledgePointsTrendBean.ResultBean();
        maths.setSubject(2);
        maths.setSubjectName("数学");
        maths.setDocId("DOC-2-13900000001");
        Intent open = new Intent(app, ReportActivity.class);
        open.putExtra(HomeworkAnalysisFragment.BEAN_KEY, maths);
        report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        RecyclerView rows = report.findViewById(R.id.rv_comm);
        // Two rows are expected: the head at position 0 and the knowledge tree at position 1.
        Await.until("the report", () -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 2);
        // Layout must run before findViewHolderForAdapterPosition can return the head.
        Await.layout(rows);
        head = rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theReportShowsItsKnowledgeTree() {
        // The head shows the archive page count, 2 for this subject.
        assertEquals("作业档案：2页", ((TextView) head.findViewById(R.id.tv_page)).getText().toString());
        RecyclerView rows = report.findViewById(R.id.rv_comm);
        RecyclerView tree = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_list);
        // The tree's rows show the expected point names together with a question count.
        assertTrue(Await.texts(tree).containsAll(java.util.Arrays.asList("方程", "一元一次方程", "移项", "1题")));
        // A knowledge point opens to its questions.
        ((View) Await.withText(tree, "移项").getParent()).performClick();
        // Expanding a point changes the tree, so the report list is laid out again before its
        // texts are read.
        Await.layout(rows);
        // The message argument prints every text if the assertion fails.
        assertTrue(Await.texts(tree).toString(), Await.texts(tree).contains("知识点：移项"));
        assertTrue(report.findViewById(R.id.tv_to_solve).isEnabled());
    }

    @Test
    public void allKnowledgePointsListTheirStatus() {
        head.findViewById(R.id.tv_knowledge_all).performClick();
        Intent all = shadowOf(report).getNextStartedActivity();
        assertEquals(KnowledgeActivity.class.getName(), all.getComponent().getClassName());
        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class, all).setup().get();
        RecyclerView list = knowledge.findViewById(R.id.rv_knowledge);
        // Three points load, and the count label shows the same number.
        Await.until("the knowledge points", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 3);
        assertEquals("3", ((TextView) knowledge.findViewById(R.id.tv_count)).getText().toString());
        java.util.List<String> texts = Await.texts(Await.layout(list));
        // After layout, the list shows the points numbered from 1, and each of the three status
        // labels appears at least once.
        assertTrue(texts.toString(), texts.contains("1. 一元一次方程") && texts.contains("有问题")
                && texts.contains("已攻克") && texts.contains("未出错"));
    }

    @Test
    public void unsolvedQuestionsShowOnlyThoseLeft() {
        head.findViewById(R.id.tv_to_solve).performClick();
        Intent open = shadowOf(report).getNextStartedActivity();
        assertEquals(UnsolvedActivity.class.getName(), open.getComponent().getClassName());
        UnsolvedActivity unsolved = Robolectric.buildActivity(UnsolvedActivity.class, open).setup().get();
        RecyclerView list = unsolved.findViewById(R.id.rv_comm);
        // Two questions went wrong and one is still unsolved; the list holds only that remaining
        // one.
        Await.until("the unsolved questions", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("2题", ((TextView) unsolved.findViewById(R.id.tv_wrong_num)).getText().toString());
        assertEquals("1题", ((TextView) unsolved.findViewById(R.id.tv_unsolved_num)).getText().toString());
    }
}
