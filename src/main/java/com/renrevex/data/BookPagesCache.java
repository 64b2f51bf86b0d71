/*
 * Tracks the pages a user has picked, newest first, together with the id of the book they were
 * last picked from. togglePage is the entry point: it removes a picked page, or adds a new one
 * unless MAX_PAGES are already picked, in which case it shows a notice dialog instead. clearPages
 * empties the list and resets the book id to NO_BOOK_ID. Every contains and remove here matches
 * pages through BookPagesData.ListBean equals.
 */
package com.renrevex.data;

import android.content.Context;
import android.view.View;

import com.lorvaro.wedgit.CommonDialog;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.turn.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BookPagesCache extends PaperStore {


    public BookPagesCache(CacheManager manager) {
        super(manager);
    }

    private static final String PAGES_KEY = "book_pages";
    private static final String BOOKS_KEY = "book_pages_books";
    private static final String BOOK_ID_KEY = "book_id";

    public static final int NO_BOOK_ID = -1;
    public static final int MAX_PAGES = 10;


    /**
     * A fixed key that does not carry the user id, unlike the other stores; isEnabled returning
     * true lets CacheManager.clearAll destroy this store.
     */
    @Override
    protected String getBookKey() {
        return PAGES_KEY;
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    /**
     * No size check is made here, since the MAX_PAGES limit is applied only in togglePage; an
     * existing equal page is moved to the front.
     */
    public void addPage(BookPagesData.ListBean bean) {
        BookPagesData pageData = getPageData();
        if (pageData == null) {
            pageData = new BookPagesData();
            pageData.setList(new LinkedList<BookPagesData.ListBean>());
        }
        List<BookPagesData.ListBean> books = pageData.getList();
        if (books.contains(bean)) {
            books.remove(bean);
        }

        books.add(0, bean);

        write2(BOOKS_KEY, pageData);
    }

    public boolean containsPage(BookPagesData.ListBean bean) {
        BookPagesData pageData = getPageData();
        if (pageData == null || pageData.getList() == null) return false;

        return pageData.getList().contains(bean);
    }


    public void clearPages() {
        remove(BOOKS_KEY);
        setBookId(NO_BOOK_ID);
    }


    public void removePage(BookPagesData.ListBean bean) {
        BookPagesData pageData = getPageData();
        if (pageData == null || pageData.getList() == null) return;

        List<BookPagesData.ListBean> books = pageData.getList();
        // Works on a copy, and each equal element met in the loop removes one equal element from
        // temp, so duplicates are all dropped.
        List<BookPagesData.ListBean> temp = new ArrayList<>();
        temp.addAll(books);

        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).equals(bean)) {
                temp.remove(books.get(i));
            }
        }

        // Writes only when at least one page was removed.
        if (temp.size() != books.size()) {
            pageData.setList(temp);
            write2(BOOKS_KEY, pageData);
        }
    }


    public BookPagesData getPageData() {
        BookPagesData bookPagesData = (BookPagesData) read2(BOOKS_KEY);

        if (bookPagesData == null) return null;

        return bookPagesData;
    }

    public int getBookId() {
        // The default of -1 matches NO_BOOK_ID, so an unset id reads as "no book".
        return (int) readOrDefault(BOOK_ID_KEY, -1);
    }

    public void setBookId(int bookId) {
        write2(BOOK_ID_KEY, bookId);
    }

    // Adds or removes the page; when the list is full, shows a notice dialog instead of adding.
    public void togglePage(Context context, CommonDialog commonDialog, BookPagesData.ListBean bean, int bookId) {
        if (containsPage(bean)) {
            removePage(bean);
        } else {
            // The == test blocks adding once exactly 10 pages are picked.
            if (getPageData() != null && getPageData().getList().size() == MAX_PAGES) {
                commonDialog.setContent(context.getString(R.string.xuean_most));
                commonDialog.setLeftButton(context.getString(R.string.dxh_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismissDialog();
                    }
                });
                commonDialog.show();
                return;
            }
            addPage(bean);
            // Picking from a different book replaces the stored id but keeps the pages already
            // picked.
            if (getBookId() != bookId) {
                setBookId(bookId);
            }
        }
    }

    public BookPagesData getBookPagesData() {
        return getPageData();
    }

    /**
     * Paper writes each change at once, so nothing is left to write here.
     */
    public void flush() {
    }

    /**
     * The picked pages stay picked after the preview opens, until the user clears them.
     */
    public void onPreviewOpened() {
    }
}
