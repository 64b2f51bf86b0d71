/*
 * Runs a paper's detail screen end to end under Robolectric. A logged-in user opens the exam-paper
 * list, taps the first paper, and the detail activity is built from the intent that tap started.
 * The answer lookup must pass the paper's dxh as "questId". For a non-member, the download tap
 * must open the web browser screen while the server refuses getDownloadInfo. After the user is
 * made a member on the test server and in the stored member record, the same tap must start
 * DownloadTaskActivity. The test then runs the started download service by hand and waits for a
 * finished file.
 */
package com.prinotix.turn.testmarket;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadTaskBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.turn.Await;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.download.BackgroundDownloadService;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.download.DownloadTaskActivity;
import com.prinotix.turn.ui.testmarket.testpaper.TestPaperActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TestMarketTestInfoActivityTest {

    @Test
    public void aPapersAnswersOpenAndItDownloadsForMembersOnly() throws Exception {
        String phone = "13900000009";
        BooksTest.logIn(phone);
        // the manager keeps the application it first met; each test runs in a new one
        java.lang.reflect.Field manager = DownloadManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        // Field.set with a null receiver writes the static field; clearing it before this test
        // first touches DownloadManager is what lets the final getInstance call see the reset.
        manager.set(null, null);
        // the VIP tab's 中考 papers
        TestPaperActivity.start(RuntimeEnvironment.getApplication(), TestPaperActivity.examinationType);
        // TestPaperActivity.start was handed the application, so the started intent is read from
        // the application's shadow rather than from an activity's.
        TestPaperActivity papers = Robolectric.buildActivity(TestPaperActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = papers.findViewById(R.id.listview);
        // Rows come from the test server asynchronously; the tap on index 0 needs them bound
        // first.
        Await.until("3 papers", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 3);
        itemAt(list, 0).performClick();
        Intent open = shadowOf(papers).getNextStartedActivity();
        // The bean carried to the detail screen is the reference for the later checks: its dxh for
        // the answers lookup and its fileSrc for the download task.
        TestMarkMainBean.RowsBean paper = (TestMarkMainBean.RowsBean) open.getSerializableExtra(TestMarketTestInfoActivity.TEST_INFO_KEY);
        TestMarketTestInfoActivity detail = Robolectric.buildActivity(TestMarketTestInfoActivity.class, open).setup().get();
        // anyone may look the paper's answers up by its number
        detail.findViewById(R.id.tv_test_market_query_dxh).performClick();
        Intent answers = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewAnswerActivityExt.class.getName(), answers.getComponent().getClassName());
        assertEquals(paper.getDxh(), answers.getStringExtra("questId"));

        // not a member: the VIP page opens instead, and the server gives no link
        detail.findViewById(R.id.tv_test_market_vip_down).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DXHWebBrowserAcitivy.class.getName(), next.getComponent().getClassName());
        // Calling getDownloadInfo directly checks the server's own answer for a non-member, apart
        // from what the screen does.
        JSONObject refused = HttpRequest.getInstance().getDownloadInfo(paper.getFileSrc(), null);
        assertFalse(refused.getBoolean("success"));

        // a member (as paying would make one) downloads the paper
        TestApplication.SERVER.users.get(phone).addProperty("vip", "1");
        MemberInfo member = new MemberInfo();
        member.setIsvip(1);
        DataAccessDao.getInstance().updateMemberInfo(member);
        detail.findViewById(R.id.tv_test_market_vip_down).performClick();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(DownloadTaskActivity.class.getName(), download.getComponent().getClassName());
        DownloadTaskBean task = (DownloadTaskBean) download.getSerializableExtra(DownloadTaskActivity.EXTRA_DOWNLOAD_OBJECT);
        assertEquals(paper.getFileSrc(), task.getTaskUrl());
        Robolectric.buildActivity(DownloadTaskActivity.class, download).setup();
        // the link fetched, the download service takes the task
        Await.until("the download service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Robolectric records a started service without running it, so the service is built from
        // that intent, created, and given onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(BackgroundDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The download counts as done once some history task is finished and its destination path
        // is an existing regular file.
        Await.until("the finished download", () -> DownloadManager.getInstance(RuntimeEnvironment.getApplication()).getHistoryTasks().stream()
                .anyMatch(t -> t.isFinished() && new File(t.getDestination()).isFile()));
    }
}
