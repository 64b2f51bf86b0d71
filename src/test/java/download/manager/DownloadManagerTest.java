/*
 * Registers one anonymous dialog callback twice with the download manager taken from the
 * application, reports 30 percent, then cancels. It checks that the dialog heard each event once
 * and in order: progress 30, then failure. The main looper is idled before the check so that
 * anything posted to it has run.
 */
package download.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinotix.turn.update.UpdateDialogCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The update dialog follows the service's download through this relay. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void dialogHearsProgressAndFailure() {
        final List<String> heard = new ArrayList<>();
        UpdateDialogCallback dialog = new UpdateDialogCallback() {
            @Override
            public void onProgress(int percent) {
                heard.add("progress " + percent);
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        };
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addCallback(dialog);
        // The second add of the same callback must not double the events. Two entries in heard are
        // expected, not four.
        manager.addCallback(dialog);

        manager.setProgress(30);
        assertTrue(manager.isDownloading());
        // Cancelling both ends the download and reaches the dialog as a failure.
        manager.cancel();
        assertFalse(manager.isDownloading());
        ShadowLooper.idleMainLooper();

        assertEquals(2, heard.size());
        assertEquals("progress 30", heard.get(0));
        assertEquals("failure", heard.get(1));
    }
}
