/*
 * Covers the book hall and the book centre. Recreating the hall from saved state must leave
 * exactly one MainFragment. The book centre opened from the hall's bookstore button first lists
 * the book read last and then filters its full catalogue by grade and subject. The recent list is
 * seeded by opening book 102's page chooser before the hall is built.
 */
package com.prinotix.turn.book.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.Await;
import com.prinotix.turn.MainHallSingleActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.fragment.mian.MainFragment;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BookMainIndexActivityTest {

    @Test
    public void theHallBuiltAgainFromItsSavedStateHoldsOneMainPage() {
        BooksTest.logIn("13900000014");
        ActivityController<MainHallSingleActivity> hall = Robolectric.buildActivity(MainHallSingleActivity.class).setup();
        // recreate goes through saved state, where a restored fragment plus a newly added one
        // would count 2. The loop below counts MainFragment instances across all the manager's
        // fragments.
        hall.recreate();
        int pages = 0;
        for (Fragment f : hall.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void theHallOpensTheBookCentreOnTheBooksReadLast() {
        BooksTest.logIn("13900000003");
        // a book read earlier joins the recent list
        BookChosePageActivity.startByBookId(RuntimeEnvironment.getApplication(), 102);
        BookChosePageActivity read = Robolectric.buildActivity(BookChosePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView pages = read.findViewById(R.id.rv_pages);
        // A non-null adapter on the page list shows the book has loaded, which is what records it
        // as read.
        Await.until("the book's pages", () -> pages.getAdapter() != null);

        MainHallSingleActivity hall = Robolectric.buildActivity(MainHallSingleActivity.class).setup().get();
        hall.findViewById(R.id.gif_bookstore).performClick();
        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertEquals(BookMainIndexActivity.class.getName(), intent.getComponent().getClassName());

        BookMainIndexActivity centre = Robolectric.buildActivity(BookMainIndexActivity.class, intent).setup().get();
        RecyclerView books = centre.findViewById(R.id.listview);
        // the device's recent list, newest first
        Await.until("the recent books", () -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);
        // Item 0 of the recent list, the newest, must be book 102, the one opened above.
        assertEquals(102, ((BookIndexBook.ListBean) ((BaseQuickAdapter) books.getAdapter()).getItem(0)).getId());

        // 全部书籍 (once the recent list's refresh has settled): the filters first, then the catalogue under them
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TabLayout tabs = centre.findViewById(R.id.tb_book_tab);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        // More than one item tells the catalogue apart from the recent list, which here holds a
        // single book.
        Await.until("the catalogue", () -> books.getAdapter().getItemCount() > 1);
        PopItemChoseView filters = centre.findViewById(R.id.pop_choose);
        // Filter column 1 is the grade column, titled 七年级 before any pick.
        assertEquals("七年级", filters.getTitleList().get(1));

        // a pick on this tab filters its list: grade 8 English is book 103 alone
        BooksTest.choose(filters, 1, "八年级");
        BooksTest.choose(filters, 2, "英语");
        // The wait ends only when the list holds exactly one book and that book has id 103.
        Await.until("the filtered catalogue", () -> books.getAdapter().getItemCount() == 1
                && ((BookIndexBook.ListBean) ((BaseQuickAdapter) books.getAdapter()).getItem(0)).getId() == 103);
    }
}
