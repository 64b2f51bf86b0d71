/*
 * Walks through CacheManager's two caches: the shelf of recent books and the picked pages. It
 * first initialises the app's libraries, logs in and calls clearAll, so stored data from earlier
 * runs does not affect the checks. The shelf part checks ordering, removal of duplicates and
 * pruning against a server list. The end checks which of the two caches clearAll empties.
 */
package com.renrevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * The shelf's recent books and the picked pages, kept in PaperDB: a book read again moves to the
 * front, books gone from the server drop out, and a logout clears the picked pages but keeps the
 * shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Only id, grade and name are set, which is all the shelf checks read.
     */
    private static BookIndexBook.ListBean book(int id, int grade, String name) {
        BookIndexBook.ListBean bean = new BookIndexBook.ListBean();
        bean.setId(id);
        bean.setGrade(grade);
        bean.setName(name);
        return bean;
    }

    @Test
    public void shelfAndPickedPagesRoundTrip() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000020");
        CacheManager.getInstance().clearAll();
        BookIndexCache shelf = CacheManager.getInstance().getBookIndexCache();
        shelf.addBook(book(7, 3, "数学"));
        shelf.addBook(book(9, 4, "语文"));
        // Adding book 7 again moves it ahead of 9 instead of adding a second entry. So the ids
        // read "7,9" and the last grade is book 7's grade, 3.
        shelf.addBook(book(7, 3, "数学"));
        assertEquals("7,9", shelf.getBookIds());
        assertEquals(3, shelf.getLastGrade());

        BookIndexBook fromServer = new BookIndexBook();
        fromServer.setList(new LinkedList<>(Arrays.asList(book(9, 4, "语文（新版）"))));
        // The server list holds only book 9, under a new name. Book 7 drops out and book 9 takes
        // the server's name.
        shelf.retainBooks(fromServer);
        assertEquals("语文（新版）", shelf.getBooks().getList().get(0).getName());
        assertEquals("9", shelf.getBookIds());

        BookPagesData.ListBean page = new BookPagesData.ListBean();
        page.setDxh("10002001");
        CacheManager.getInstance().getPageCache().addPage(page);
        CacheManager.getInstance().getPageCache().setBookId(9);

        // clearAll resets the page cache to no data and NO_BOOK_ID, while the shelf keeps book 9.
        CacheManager.getInstance().clearAll();
        assertNull(CacheManager.getInstance().getPageCache().getPageData());
        assertEquals(BookPagesCache.NO_BOOK_ID, CacheManager.getInstance().getPageCache().getBookId());
        assertEquals("9", CacheManager.getInstance().getBookIndexCache().getBookIds());
    }
}
