package com.prinotix.turn.book.bookstore;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookStoreActivityTest {

    @Test
    public void storeTabsListTheirBooksAndABookOpensItsPages() {
        BooksTest.logIn("13900000001");
        BookStoreActivity activity = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_bookstore);
        assertEquals(4, pager.getAdapter().getCount());
        // 教辅 first, then 课本: each page lists its own kind of books
        RecyclerView aids = pager.getChildAt(0).findViewById(R.id.listview);
        Await.until("5 rows of aids", () -> aids.getAdapter().getItemCount() == 5);
        pager.setCurrentItem(1);
        RecyclerView textbooks = pager.getChildAt(1).findViewById(R.id.listview);
        Await.until("3 rows of textbooks", () -> textbooks.getAdapter().getItemCount() == 3);
        assertEquals("数学 七年级上册", ((BookIndexBook.ListBean) ((com.chad.library.adapter.base.BaseQuickAdapter) textbooks.getAdapter()).getItem(0)).getName());
        // 收藏: nothing collected yet
        pager.setCurrentItem(3);
        View hint = pager.getChildAt(3).findViewById(R.id.lin_book_hint);
        Await.until("the hint", () -> hint.getVisibility() == View.VISIBLE);

        itemAt(textbooks, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookChosePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("KEY_BOOK_ID", -1));
    }
}
