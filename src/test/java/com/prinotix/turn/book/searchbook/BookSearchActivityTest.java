/*
 * Drives the book search screen under Robolectric against the test server's data. One test
 * searches by a typed name and narrows the result through the three columns of the pop filter. It
 * then checks that a blank name is refused with a toast while the list keeps its rows. The other
 * test feeds scanner results straight into onActivityResult and follows an accepted code into the
 * scan screen and on to a book's detail intent. Each test logs in its own user before building the
 * screen.
 */
package com.prinotix.turn.book.searchbook;

import static com.prinotix.turn.book.BooksTest.choose;
import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {

    @Test
    public void searchesByNameThenByFilterAndRefusesAnEmptyName() {
        // The login comes before building the activity, so the list loaded during setup() belongs
        // to this user.
        BooksTest.logIn("13900000005");
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        RecyclerView books = activity.findViewById(R.id.listview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) books.getAdapter();
        // The same adapter object is read for every later wait, so each count reflects whatever
        // the screen has loaded into it since.
        Await.until("8 rows", () -> adapter.getData().size() == 8);

        // Lets a second of main-looper time pass before searching, so delayed tasks queued during
        // the first load have run before the search starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getToolBarManager().getSearchEditView().setText("数学");
        // Tapping the toolbar's right view submits the typed name; three of the eight books match
        // it.
        activity.getToolBarManager().getSearchRightView().performClick();
        Await.until("3 rows", () -> adapter.getData().size() == 3);

        PopItemChoseView filters = activity.findViewById(R.id.pop_choose);
        // Column 2 holds editions; an edition with no match empties the list, and choosing the
        // other edition brings the three rows back.
        choose(filters, 2, "北师大版");
        Await.until("no rows", () -> adapter.getData().isEmpty());
        choose(filters, 2, "人教版");
        Await.until("3 rows", () -> adapter.getData().size() == 3);
        choose(filters, 0, "七年级");
        choose(filters, 1, "数学");
        // Waiting on both the count and the first row's subject code 2 ensures the list read is
        // the one fetched after the subject filter, not an earlier two-row list.
        Await.until("2 maths books", () -> adapter.getData().size() == 2 && ((BookIndexBook.ListBean) adapter.getData().get(0)).getSubject() == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A name of only spaces counts as empty, so the search is refused.
        activity.getToolBarManager().getSearchEditView().setText("  ");
        activity.getToolBarManager().getSearchRightView().performClick();
        assertEquals("请输入要查询书籍的名称", Waits.lastToast());
        // Checked at once: the two rows left by the filters are still shown after the refusal.
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void aScannedBookCodeFindsItsBookAndOtherCodesAreRefused() {
        BooksTest.logIn("13900000012");
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        // the scanner's answers, as the capture screen returns them
        activity.onActivityResult(0x800, Activity.RESULT_OK, new Intent().putExtra("bc_qrcode", "6901234567892"));
        // A thirteen-digit code the screen does not take as a book's gets the toast asking for a
        // book-related barcode.
        assertEquals("请扫描与书籍相关的条形码", Waits.lastToast());
        activity.onActivityResult(0x800, Activity.RESULT_OK, new Intent().putExtra("bc_qrcode", "978-7-107"));
        // A short hyphenated code gets the general barcode prompt instead, so the two refusals are
        // told apart.
        assertEquals("请扫描条形码", Waits.lastToast());
        // Neither refusal starts any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onActivityResult(0x800, Activity.RESULT_OK, new Intent().putExtra("bc_qrcode", "9787107000011"));
        // An accepted code starts the scan screen, and that very intent is used to build it below.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookScanActivity.class.getName(), scan.getComponent().getClassName());
        BookScanActivity found = Robolectric.buildActivity(BookScanActivity.class, scan).setup().get();
        RecyclerView books = found.findViewById(R.id.listview);
        // The scan screen's list ends up with exactly one book for this code.
        Await.until("the scanned book", () -> books.getAdapter().getItemCount() == 1);
        itemAt(books, 0).performClick();
        // The -1 default means a missing KEY_BOOK_ID extra fails the check instead of passing it.
        assertEquals(201, shadowOf(found).getNextStartedActivity().getIntExtra("KEY_BOOK_ID", -1));
    }
}
