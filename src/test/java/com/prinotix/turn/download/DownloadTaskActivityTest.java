/*
 * Drives the download list screen with a fresh DownloadManager for each test. In the first test, a
 * PDF download is run through the background service to completion, then renamed and deleted
 * through the row's popup menu. In the second, a link the server rejects leaves a failed task
 * showing the server's message. In the third, a type filter passed in the intent keeps only answer
 * files, including one added after the screen opened. The manager's history list is the shared
 * state: tests read tasks from it, add to it directly, and the screen's adapter shows it.
 */
package com.prinotix.turn.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.dto.DownloadTaskBean;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.download.ext.DownloadType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskActivityTest {

    @Before
    public void freshManager() {
        // The manager is the app's singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        // The libraries are set up again for this test's application once the old manager is gone.
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the first row's popup menu and taps the menu entry at index action, where the tests
     * use 1 for rename and 2 for delete. populateItems creates the row views, and the popup's
     * RecyclerView is measured and laid out by hand because no real layout pass runs; without that
     * its children would not exist.
     */
    private static void menu(DownloadTaskActivity activity, ListView list, int action) {
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.tv_more).performClick();
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_menu);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 200);
        items.getChildAt(action).findViewById(R.id.tv_title).performClick();
    }

    /** SettingActivity's "download" entry: the file lands in the list, is renamed, then deleted. */
    @Test
    public void downloadLandsInListIsRenamedAndDeleted() throws Exception {
        DownloadRequestBean bean = new DownloadRequestBean();
        // A timestamp in the name makes each run's file name new, so no file left by an earlier
        // run sits under it.
        bean.setFileName("导学号案下载" + System.currentTimeMillis());
        bean.setUrl(ApiConstants.server("http://203.0.113.14/converter/pdf/?url=http://editor.contentsystem.example:9058/page.html&title=page"));
        bean.setType(DownloadType.DXHAN.ordinal());
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(bean, true);

        // Starting the download opens the download screen on the application, and the screen is
        // built from that intent.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DownloadTaskActivity activity = Robolectric.buildActivity(DownloadTaskActivity.class, screen).setup().get();
        DownloadManager manager = DownloadManager.getInstance(activity);
        // The manager starts the download in a service; the test waits for that intent, then
        // creates and starts the service itself, since Robolectric does not run started services.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BackgroundDownloadService.class, start).create().startCommand(0, 1);
        // The new task is the first entry in the history.
        DownloadTaskBean task = manager.getHistoryTasks().get(0);
        Waits.until(() -> "下载完成".equals(task.getStatus()));
        File file = new File(task.getDestination());
        // ISO-8859-1 maps each byte to one char, so the file's first four bytes can be compared
        // with the PDF signature.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));

        ListView list = activity.findViewById(R.id.listView_download_task);
        // Entry 1 is rename; its dialog takes the new name.
        menu(activity, list, 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_download_rename_input)).setText("renamed");
        rename.findViewById(R.id.tv_confirm_rename).performClick();
        assertEquals("renamed", task.getTaskFileName());
        // Renaming moves the file: the old path is gone and the task's destination now points at
        // the renamed one.
        assertFalse(file.exists());
        File renamed = new File(task.getDestination());
        assertTrue(renamed.exists());

        // Entry 2 is delete, confirmed by the dialog's middle button. The task leaves the history
        // at once, while the file disappears later, hence the wait.
        menu(activity, list, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mid_btn).performClick();
        assertFalse(manager.getHistoryTasks().contains(task));
        Waits.until(() -> !renamed.exists());
    }

    /** A link the server refuses: the task stays in the list with the server's reason and can be started again. */
    @Test
    public void refusedDownloadLinkShowsTheServersReason() {
        DownloadRequestBean bean = new DownloadRequestBean();
        // A path the test server has no call for, so it answers with an error message.
        bean.setUrl(ApiConstants.server("https://api.studyplatform.example/LFT-GuidanceLearn/paper/v2.0/gone"));
        bean.setType(DownloadType.ALL.ordinal());
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(bean, true);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DownloadTaskActivity activity = Robolectric.buildActivity(DownloadTaskActivity.class, screen).setup().get();

        DownloadTaskBean task = DownloadManager.getInstance(activity).getHistoryTasks().get(0);
        // The task ends in the link-failure status and keeps the server's message.
        Waits.until(() -> "获取下载链接失败".equals(task.getStatus()));
        assertEquals("no such call: /LFT-GuidanceLearn/paper/v2.0/gone", task.getServerErrorMessage());
        ListView list = activity.findViewById(R.id.listView_download_task);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        // The row's status text is the server's message itself, not the generic failure status.
        assertEquals(task.getServerErrorMessage(), ((TextView) row.findViewById(R.id.tv_download_status)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_start_task).getVisibility());
    }

    /**
     * Builds a task already marked finished, so it shows in the list without any download; calls
     * differ only in name and type.
     */
    private static DownloadTaskBean finished(String name, DownloadType type) {
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskUrl("http://203.0.113.14/files/" + name + ".pdf");
        task.setTaskFileName(name + ".pdf");
        task.setDownloadType(type.ordinal());
        task.setStatus("下载完成");
        task.setFinished(true);
        return task;
    }

    /** SettingActivity's answer-file entry lists the answer files only, also one that lands later. */
    @Test
    public void theAnswerFileEntryListsAnswerFilesOnly() {
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.getHistoryTasks().add(finished("answers", DownloadType.DXHAN));
        manager.getHistoryTasks().add(finished("other", DownloadType.ALL));
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskActivity.class)
                .putExtra(DownloadTaskActivity.EXTRA_DOWNLOAD_TYPE, DownloadType.DXHAN.ordinal());
        DownloadTaskActivity activity = Robolectric.buildActivity(DownloadTaskActivity.class, screen).setup().get();
        ListView list = activity.findViewById(R.id.listView_download_task);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("answers.pdf", ((DownloadTaskBean) list.getAdapter().getItem(0)).getTaskFileName());

        // A task added to the history after the screen opened, at the head of the list.
        manager.getHistoryTasks().add(0, finished("more answers", DownloadType.DXHAN));
        // A second of looper time lets the screen refresh from the history, and the new answer
        // file makes two rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getAdapter().getCount());
    }
}
