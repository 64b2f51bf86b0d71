/*
 * Checks the singleton BookPageStore: moving next and previous over a book loaded as label lists,
 * the per-page permission flag, and the last page remembered per book. INSTANCE is shared by every
 * test, so the @After method clears it and no loaded book or last page carries over. The label
 * helper builds the page lists the store is given.
 */
package com.renrevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinotix.data.dto.BookPageBean;
import com.prinotix.data.dto.BookPageBean.ResultBean.PageLabelListBean;
import com.renrevex.data.BookPageStore.PageKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page navigation of the old page chooser: next and previous run across labels; the last page per book is kept. */
@RunWith(RobolectricTestRunner.class)
public class BookPageStoreTest {

    /**
     * Pages keep the order given. Permissions is 1 only for page number 1 and 0 for every other
     * page, which the hasPermissions assertions rely on.
     */
    private static PageLabelListBean label(String name, int... pages) {
        List<PageLabelListBean.ListBean> list = new ArrayList<>();
        for (int page : pages) {
            PageLabelListBean.ListBean bean = new PageLabelListBean.ListBean();
            bean.setPageNum(page);
            bean.setPermissions(page == 1 ? 1 : 0);
            list.add(bean);
        }
        PageLabelListBean label = new PageLabelListBean();
        label.setPageLabel(name);
        label.setList(list);
        return label;
    }

    @After
    public void clear() {
        BookPageStore.INSTANCE.clear();
    }

    @Test
    public void nextAndPreviousCrossLabels() {
        BookPageBean book = new BookPageBean();
        book.setResult(new BookPageBean.ResultBean());
        book.getResult().setPageLabelList(Arrays.asList(label("A", 1, 2), label("B", 5, 6)));
        BookPageStore store = BookPageStore.INSTANCE;
        // The loaded book is label A (pages 1, 2) followed by label B (pages 5, 6).
        store.setOneBookInfo(book);

        // Page 2 is A's last page, so next moves into B's first page, 5. The 9 in each key is the
        // book id that getLastPage is queried with below.
        PageKey next = store.getNext(new PageKey(9, "A", 2));
        assertEquals("B", next.pageLabel);
        assertEquals(5, next.pageNum);
        PageKey pre = store.getPre(new PageKey(9, "B", 5));
        assertEquals("A", pre.pageLabel);
        assertEquals(2, pre.pageNum);
        // B 6 is the last page of the last label, so there is no next. A 1 is the first page
        // overall, so there is no previous.
        assertNull(store.getNext(new PageKey(9, "B", 6)));
        assertFalse(store.hasPre(new PageKey(9, "A", 1)));
        assertTrue(store.hasPermissions(new PageKey(9, "A", 1)));
        assertFalse(store.hasPermissions(new PageKey(9, "A", 2)));

        // The key is read back by book id 9 and compared with equals.
        store.setLastPage(next);
        assertEquals(next, store.getLastPage(9));
    }

    /** A remembered page whose label is not in the loaded book has no neighbours. */
    @Test
    public void pageOfAnotherLabelHasNoNeighbours() {
        BookPageBean book = new BookPageBean();
        book.setResult(new BookPageBean.ResultBean());
        book.getResult().setPageLabelList(Arrays.asList(label("A", 1, 2)));
        BookPageStore.INSTANCE.setOneBookInfo(book);

        // Label C is not in the loaded book, so neither direction finds a page.
        assertNull(BookPageStore.INSTANCE.getNext(new PageKey(9, "C", 1)));
        assertFalse(BookPageStore.INSTANCE.hasPre(new PageKey(9, "C", 1)));
    }
}
