/*
 * Checks that the teacher's book list narrows as the grade, subject and edition columns of the pop
 * filter are set one after another, each choice filtering the rows already narrowed by the earlier
 * ones.
 */
package com.prinotix.turn.book.teacherbook;

import static com.prinotix.turn.book.BooksTest.choose;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookTeacherActivityTest {

    @Test
    public void teacherBooksNarrowByGradeSubjectAndEdition() {
        BooksTest.logIn("13900000004");
        BookTeacherActivity activity = Robolectric.buildActivity(BookTeacherActivity.class).setup().get();
        RecyclerView books = activity.findViewById(R.id.listview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) books.getAdapter();
        // Three books before any filter is chosen.
        Await.until("3 rows", () -> adapter.getData().size() == 3);
        PopItemChoseView filters = activity.findViewById(R.id.pop_choose);

        choose(filters, 0, "七年级");
        Await.until("2 rows", () -> adapter.getData().size() == 2);
        choose(filters, 1, "英语");
        Await.until("1 row", () -> adapter.getData().size() == 1);
        // The one English book left for the grade is the book with id 203.
        assertEquals(203, ((BookIndexBook.ListBean) adapter.getData().get(0)).getId());
        choose(filters, 2, "人教版");
        Await.until("no rows", () -> adapter.getData().isEmpty());
        // A new edition replaces the earlier edition choice rather than adding to it: one edition
        // empties the list, the other restores the single row.
        choose(filters, 2, "北师大版");
        Await.until("1 row", () -> adapter.getData().size() == 1);
    }
}
