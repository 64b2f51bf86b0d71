/*
 * Runs the textbook shelf through removal, addition and drill-down. Two books are shelved through
 * the API, and the shelf is reached from the main tab's VIP list. One book is removed after a
 * confirm dialog, and another is added through the add screen, narrowed by an edition filter. A
 * shelved book then opens to its chapters and to a chapter's micro-lessons. Each screen is built
 * from the intent its parent started, and the add screen's result is passed back with
 * receiveResult so the shelf reloads.
 */
package com.prinotix.turn.ui.teachingMaterial.index;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static com.prinotix.turn.Waits.lastToast;
import static com.prinotix.turn.ui.ScreenTests.rowAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinotix.turn.MainTabActivity.TabPos;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.teachingMaterial.addbook.TmAddActivity;
import com.prinotix.turn.ui.teachingMaterial.knowleage.TmKnowleageListActivity;
import com.prinotix.turn.ui.teachingMaterial.knowleage.weike.WeiKeListActivity;
import com.prinotix.turn.ui.teachingMaterial.maininfo.TmMainActivity;
import com.renrevex.mvp.api.HttpRequestManger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmIndexActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void textbooksAreRemovedAndAddedAndAChaptersMicroLessonsOpen() {
        TestApplication.logIn("13800000151");
        // two textbooks put on the shelf earlier
        HttpRequestManger.getInstance().getDXHApis().addBookShelf(201).toBlocking().first();
        HttpRequestManger.getInstance().getDXHApis().addBookShelf(202).toBlocking().first();
        // Enters as a user would: the VIP tab, row 0 of its rv_vip list, and the expected screen
        // class are passed to the helper.
        TmIndexActivity shelf = ScreenTests.fromMainTab(TabPos.VIP, R.id.rv_vip, 0,
                TmIndexActivity.class);
        idleMainLooper();
        RecyclerView books = shelf.findViewById(R.id.rv_class_room);
        assertEquals(2, books.getAdapter().getItemCount());
        // The cancel on row 1 asks for confirmation. The left button of the latest dialog removes
        // the book, and the count drops from 2 to 1.
        rowAt(books, 1).findViewById(R.id.tv_class_room_cancel).performClick();
        ScreenTests.lastDialog().findViewById(R.id.dialog_left_btn).performClick();
        idleMainLooper();
        assertEquals(1, books.getAdapter().getItemCount());

        // Add one: every textbook (the one on the shelf marked), narrowed to an edition from the filter.
        shelf.findViewById(R.id.tv_choose_book).performClick();
        ShadowActivity.IntentForResult request = shadowOf(shelf).getNextStartedActivityForResult();
        TmAddActivity add = Robolectric.buildActivity(TmAddActivity.class, request.intent).setup().get();
        idleMainLooper();
        RecyclerView found = add.findViewById(R.id.listview);
        // All 3 textbooks are listed. The one still on the shelf is row 0, and it is marked 已选择
        // instead of offering an add.
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("已选择", ((TextView) rowAt(found, 0).findViewById(R.id.tv_add)).getText().toString());
        ViewGroup filters = add.findViewById(R.id.pop_choose);
        // The third filter tab (index 2) opens the edition popup.
        filters.getChildAt(2).performClick();
        idleMainLooper();
        // The latest popup the application showed is the edition list; its layout is searched for
        // the list itself.
        PopupWindow editions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView editionList = findRecycler((ViewGroup) editions.getContentView());
        assertEquals(3, editionList.getAdapter().getItemCount());
        // Choosing the third edition leaves 1 textbook in the results.
        clickRow(editionList, 2);
        idleMainLooper();
        assertEquals(1, found.getAdapter().getItemCount());
        rowAt(found, 0).findViewById(R.id.tv_add).performClick();
        idleMainLooper();
        // The toast reads the same text as the marker on shelved rows.
        assertEquals("已选择", lastToast());
        add.onBackPressed();
        // The result set by onBackPressed goes back to the shelf with the original request, and
        // the shelf reloads to 2 books.
        shadowOf(shelf).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleMainLooper();
        assertEquals(2, books.getAdapter().getItemCount());

        // A textbook's page, its chapters, and a lesson's micro-lessons.
        clickRow(books, 0);
        TmMainActivity book = Robolectric.buildActivity(TmMainActivity.class, shadowOf(shelf).getNextStartedActivity())
                .setup().get();
        book.findViewById(R.id.tv_tm_knowledge).performClick();
        Intent chaptersIntent = shadowOf(book).getNextStartedActivity();
        TmKnowleageListActivity chapters = Robolectric.buildActivity(TmKnowleageListActivity.class, chaptersIntent)
                .setup().get();
        idleMainLooper();
        ExpandableListView list = chapters.findViewById(R.id.expandableListView);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Flat position 1 is the second group while no group is expanded. Clicking it starts the
        // micro-lesson list.
        list.performItemClick(null, 1, 0);
        Intent lessonsIntent = shadowOf(chapters).getNextStartedActivity();
        WeiKeListActivity lessons = Robolectric.buildActivity(WeiKeListActivity.class, lessonsIntent).setup().get();
        idleMainLooper();
        RecyclerView videos = lessons.findViewById(R.id.rv_comm);
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    /**
     * Depth-first search, in child order, that returns the first RecyclerView whose isShown is
     * true. A hidden RecyclerView is still searched inside, because it is a ViewGroup and falls
     * through to the recursion. Returns null when nothing matches anywhere in the tree.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView && group.getChildAt(i).isShown()) {
                return (RecyclerView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                RecyclerView inner = findRecycler((ViewGroup) group.getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
