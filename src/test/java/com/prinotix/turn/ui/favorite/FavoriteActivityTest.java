/*
 * Drives the favourites screen through one edit session: it is opened through the JS bridge, two
 * rows are deleted, one is exported, and then thirty-one are picked. The same activity, list and
 * edit toggle are used throughout. Each deletion is checked both on the adapter count and on the
 * favourites array kept in the server's account state, so the screen and the server must agree
 * after every step. The thirty-question cap can only be reached after a refresh and three
 * load-more calls have pulled all 33 remaining items into the list.
 */
package com.prinotix.turn.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dto.DownloadTaskBean;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.download.DownloadTaskActivity;
import com.prinotix.turn.ui.ScreenTests;
import com.renrevex.webview.DXHJSBridge;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    /**
     * Used both to log in and, in favorites(), to find this account's server id, so the two always
     * point at the same account.
     */
    private static final String PHONE = "13800000071";

    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void editDeletesAndExportsThePickedQuestionsButNotMoreThanThirty() throws Exception {
        TestApplication.logIn(PHONE);
        // DownloadManager keeps the first context it is given, and each test runs a new app.
        java.lang.reflect.Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target is accepted because the field is static. Clearing it before any screen is
        // built means the download code here gets this test's application context.
        instance.set(null, null);
        // Web pages open the favourites through the JS bridge, by class name.
        Activity page = Robolectric.setupActivity(Activity.class);
        // The bridge is given only a class name and starts the activity from page. The intent is
        // therefore read back from page's shadow rather than built by the test.
        new DXHJSBridge(page, null).onStartActivity(FavoriteActivity.class.getName());
        idleMainLooper();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Building the screen from the bridge's own intent means any extras the bridge adds are
        // part of what is tested.
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.listview);
        // The first page shows 10 of the account's favourites.
        assertEquals(10, list.getAdapter().getItemCount());

        // Delete two.
        TextView manage = screen.getEditItem();
        // The edit item toggles edit mode. While edit mode is on, its label reads "取消" (Cancel).
        manage.performClick();
        assertEquals("取消", manage.getText().toString());
        click(list, 0);
        click(list, 1);
        screen.findViewById(R.id.btn_delete_dxhs).performClick();
        // The dialog's middle button confirms the deletion.
        ScreenTests.lastDialog().findViewById(R.id.dialog_mid_btn).performClick();
        idleMainLooper();
        assertEquals(8, list.getAdapter().getItemCount());
        // The server array holds 33 after the two deletions, which is also the total the list
        // reaches after paging further down.
        assertEquals(33, favorites().size());
        assertFalse(favorites().toString().contains("20003001"));

        // Export one: named in the rename dialog, handed to the download screen, which fetches its link.
        manage.performClick();
        click(list, 0);
        screen.findViewById(R.id.btn_confirm_download).performClick();
        Dialog rename = ScreenTests.lastDialog();
        rename.findViewById(R.id.tv_confirm_rename).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadTaskActivity.class.getName(), download.getComponent().getClassName());
        String url = ((DownloadTaskBean) download.getSerializableExtra("KEY_DOWNLOAD_OBJECT")).getTaskUrl();
        // With the first two rows gone, row 0 now holds question 20003003, and the task URL
        // carries it in its dxhs parameter.
        assertTrue(url.contains("dxhs=20003003&"));
        // The link is requested directly with the URL from the bean, so the server has to accept
        // exactly what the download screen would be handed.
        JSONObject link = HttpRequest.getInstance().getDownloadInfo(url, new ArrayList<>());
        assertTrue(link.getBoolean("success"));

        // More than thirty (the list pulled afresh, then up to its end): the button says so and exports nothing.
        SmartRefreshLayout refresh = screen.findViewById(R.id.recycler_view_frame);
        // idleFor moves the main looper clock on by two seconds, so delayed work posted by the
        // previous step runs before the next refresh gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh(0);
        idleMainLooper();
        // Pages hold 10 rows, so three loads take the list from 10 to 33 (10 + 10 + 10 + 3).
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            refresh.autoLoadMore();
            idleMainLooper();
        }
        assertEquals(33, list.getAdapter().getItemCount());
        manage.performClick();
        // Thirty-one rows are picked, one over the cap. Scrolling to each row first makes sure it
        // has a bound holder for click() to find.
        for (int i = 0; i < 31; i++) {
            list.scrollToPosition(i);
            click(list, i);
        }
        Button export = screen.findViewById(R.id.btn_confirm_download);
        // Once more than 30 rows are picked, the button's text changes to the limit message
        // "一次最多导出30题" (at most 30 questions per export).
        assertEquals("一次最多导出30题", export.getText().toString());
        Dialog before = ScreenTests.lastDialog();
        export.performClick();
        // The last dialog is unchanged and no activity was started, so the click opened neither
        // the rename dialog nor the download screen.
        assertSame(before, ScreenTests.lastDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Measures and lays out the list at a fixed 1080×1920 so that the RecyclerView binds holders
     * for the rows that fit. A position outside that area has no holder and fails the
     * assertNotNull.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }

    /**
     * Reads this account's favourites array from the server's accountStates store, keyed by the id
     * the server assigned to PHONE.
     */
    private static JsonArray favorites() {
        Map<String, JsonObject> states = TestApplication.SERVER.store("accountStates", java.util.HashMap::new);
        return states.get(TestApplication.SERVER.users.get(PHONE).get("id").getAsString()).getAsJsonArray("favorites");
    }
}
