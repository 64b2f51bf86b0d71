/*
 * Covers the look-up history screen that opens from the personal centre's first row. The first
 * test deletes picked entries on both tabs and checks the list and the matching server array,
 * "dxhHistory" or "photoHistory". The second test first runs a photo search through TpActivity so
 * that it appears at the top of the photo tab, then opens it from there. Both tests set the
 * pic_ocr preference to 1 before the screen is built.
 */
package com.prinotix.turn.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.prinotix.turn.MainTabActivity.TabPos;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.util.SharePreUtils;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.renrevex.paita.takephoto.single.TpActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void bothTabsListTheLookUpsAndDeleteTheOnesPicked() {
        TestApplication.logIn("13800000061");
        SharePreUtils.SELF.putInt("pic_ocr", 1);
        // The personal centre's first row.
        HistoryActivity screen = ScreenTests.fromMainTab(TabPos.PERSONAL_CENTER, R.id.recyclerview, 0,
                HistoryActivity.class);
        idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getItemCount());
        // The ids shown in the first two rows, looked for in the server array after deletion.
        String first = "10002001", second = "10002002";

        // The manage toggle has no id of its own. It is the first child of the toolbar's
        // right-hand container.
        View manage = ((ViewGroup) screen.findViewById(R.id.mvp_toolbar_right)).getChildAt(0);
        manage.performClick();
        // Edit mode shows the bottom bar holding the delete button. The bar is hidden again once a
        // deletion finishes.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bottom_btns).getVisibility());
        click(list, 0);
        click(list, 1);
        screen.findViewById(R.id.btn_confirm_del).performClick();
        ScreenTests.lastDialog().findViewById(R.id.dialog_mid_btn).performClick();
        idleMainLooper();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bottom_btns).getVisibility());
        // The server still holds 10 text look-ups after two are removed, so it started with 12, of
        // which the list showed a first page of 10.
        assertEquals(10, history("dxhHistory").size());
        assertFalse(history("dxhHistory").toString().contains(first));
        assertFalse(history("dxhHistory").toString().contains(second));

        // The photo tab (open once the first list has settled): its own list, deleted by id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_photo_tag).performClick();
        idleMainLooper();
        // The same RecyclerView is reused for the photo tab and reloaded with that tab's first 10
        // entries.
        assertEquals(10, list.getAdapter().getItemCount());
        manage.performClick();
        click(list, 2);
        screen.findViewById(R.id.btn_confirm_del).performClick();
        ScreenTests.lastDialog().findViewById(R.id.dialog_mid_btn).performClick();
        idleMainLooper();
        assertEquals(9, list.getAdapter().getItemCount());
        // One photo entry deleted: the list drops to 9 and the server array to 11.
        assertEquals(11, history("photoHistory").size());
        // Photo entries are removed by id. The third row's entry had id 503, so that id must be
        // gone from the server array.
        assertFalse(history("photoHistory").toString().contains("\"id\":503"));
    }

    @Test
    public void aPhotoSearchIsListedFirstAndOpensWithItsMatches() throws Exception {
        TestApplication.logIn("13800000062");
        SharePreUtils.SELF.putInt("pic_ocr", 1);
        // The permissions are granted before TpActivity is built. The activity it then starts is
        // answered with a result that carries a generated photo's path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TpActivity search = Robolectric.buildActivity(TpActivity.class, new Intent()).setup().get();
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("imagePath", TpActivityTest.photo("0f0f0f0f0f0f0f0f").getPath()));
        // until keeps checking while the search is sent. A snap id above zero means the server has
        // recorded the search.
        Waits.until(() -> search.getSnapId() > 0);

        HistoryActivity screen = ScreenTests.fromMainTab(TabPos.PERSONAL_CENTER, R.id.recyclerview, 0,
                HistoryActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_photo_tag).performClick();
        idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.listview);
        click(list, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The newest search sits in row 0 and opens TpActivity with its snap id. The -1 default
        // makes a missing extra fail the comparison.
        assertEquals(search.getSnapId(), open.getIntExtra(TpActivity.SNAP_ID_KEY, -1));
        TpActivity record = Robolectric.buildActivity(TpActivity.class, open).setup().get();
        RecyclerView tabs = record.findViewById(R.id.rv_title);
        // The reopened record is ready once its title list has two tabs.
        Waits.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
    }

    /**
     * measure(0, 0) passes unspecified specs. The 5000-pixel layout height keeps enough rows laid
     * out for positions 0 to 2 to have holders.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }

    /**
     * Always reads the account of the phone that bothTabsListTheLookUpsAndDeleteTheOnesPicked logs
     * in with. Only that test calls it.
     */
    private static com.google.gson.JsonArray history(String name) {
        Map<String, JsonObject> states = TestApplication.SERVER.store("accountStates", java.util.HashMap::new);
        String id = TestApplication.SERVER.users.get("13800000061").get("id").getAsString();
        return states.get(id).getAsJsonArray(name);
    }
}
