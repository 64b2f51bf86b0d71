/*
 * Tests the book store screen against the local test server. The first test covers the four-page
 * pager, with each page's list filled by a background request. It also covers the 全部书籍 tab and a
 * subject filter narrowing the catalogue, the empty 收藏 hint, and a textbook row that starts the
 * page chooser with its book id. The second test recreates the activity and checks that its back
 * button still finishes it.
 */
package com.prinotix.turn.book.bookstore;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.BookIndexBook;
import com.renrevex.data.CacheManager;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BookStoreActivityTest {

    /** The filters picked are kept in the shelf cache, which outlives a test: the next test starts without them. */
    @After
    public void forgetPicks() {
        // Clears the whole cache, not only the picks.
        CacheManager.getInstance().clearAll();
    }

    @Test
    public void storeTabsListTheirBooksAndABookOpensItsPages() {
        BooksTest.logIn("13900000001");
        forgetPicks(); // nor those an earlier test picked
        BookStoreActivity activity = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_bookstore);
        // Four pages: 教辅 at 0, 课本 at 1 and 收藏 at 3.
        assertEquals(4, pager.getAdapter().getCount());
        // 教辅 first, then 课本: each page lists its own kind of books
        RecyclerView aids = pager.getChildAt(0).findViewById(R.id.listview);
        // The wait is on the adapter count because rows arrive from a background request.
        Await.until("5 rows of aids", () -> aids.getAdapter().getItemCount() == 5);
        // its 全部书籍 tab (once the aids' refresh has settled): the catalogue's 7 books
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The custom view sits inside the tab's own view, so the click goes to its parent, which
        // is the view TabLayout listens on.
        View allBooks = (View) ((TabLayout) pager.getChildAt(0).findViewById(R.id.tb_book_tab)).getTabAt(1).getCustomView().getParent();
        allBooks.performClick();
        Await.until("the catalogue", () -> aids.getAdapter().getItemCount() == 7);
        pager.setCurrentItem(1);
        RecyclerView textbooks = pager.getChildAt(1).findViewById(R.id.listview);
        Await.until("3 rows of textbooks", () -> textbooks.getAdapter().getItemCount() == 3);
        // The first textbook as the server lists it; the same row is tapped at the end, and 201 is
        // asserted as its id.
        assertEquals("数学 七年级上册", ((BookIndexBook.ListBean) ((com.chad.library.adapter.base.BaseQuickAdapter) textbooks.getAdapter()).getItem(0)).getName());
        // back on 教辅 (its aids again), then 全部书籍: English picked as the subject lists the English books
        pager.setCurrentItem(0);
        // Coming back to page 0 shows its 5 aids again rather than the 7 catalogue books, so the
        // tab is tapped once more.
        Await.until("the aids again", () -> aids.getAdapter().getItemCount() == 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        allBooks.performClick();
        Await.until("the catalogue again", () -> aids.getAdapter().getItemCount() == 7);
        // Filter 2 of the bar is picked as 英语, which narrows the 7 books to ids 103 and 203, in
        // that order.
        BooksTest.choose(pager.getChildAt(0).findViewById(R.id.pop_choose), 2, "英语");
        Await.until("the English books", () -> aids.getAdapter().getItemCount() == 2
                && ((BookIndexBook.ListBean) ((BaseQuickAdapter) aids.getAdapter()).getItem(0)).getId() == 103
                && ((BookIndexBook.ListBean) ((BaseQuickAdapter) aids.getAdapter()).getItem(1)).getId() == 203);
        // 收藏: nothing collected yet
        pager.setCurrentItem(3);
        View hint = pager.getChildAt(3).findViewById(R.id.lin_book_hint);
        Await.until("the hint", () -> hint.getVisibility() == View.VISIBLE);

        // Tapping the first textbook records a start of BookChosePageActivity, with the book's id
        // in KEY_BOOK_ID.
        itemAt(textbooks, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookChosePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("KEY_BOOK_ID", -1));
    }

    @Test
    public void afterARotationTheBackButtonStillCloses() {
        BooksTest.logIn("13900000001");
        ActivityController<BookStoreActivity> store = Robolectric.buildActivity(BookStoreActivity.class).setup();
        // recreate runs the full destroy-and-create cycle a rotation causes; store.get() then
        // returns the new instance.
        store.recreate();
        store.get().findViewById(R.id.iv_back).performClick();
        // isFinishing turns true once finish has been called on the recreated instance.
        assertTrue(store.get().isFinishing());
    }
}
