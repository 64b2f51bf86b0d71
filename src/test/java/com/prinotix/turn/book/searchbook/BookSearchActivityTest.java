package com.prinotix.turn.book.searchbook;

import static com.prinotix.turn.book.BooksTest.choose;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {

    @Test
    public void searchesByNameThenByFilterAndRefusesAnEmptyName() {
        BooksTest.logIn("13900000005");
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        RecyclerView books = activity.findViewById(R.id.listview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) books.getAdapter();
        Await.until("6 rows", () -> adapter.getData().size() == 6);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getToolBarManager().getSearchEditView().setText("数学");
        activity.getToolBarManager().getSearchRightView().performClick();
        Await.until("2 rows", () -> adapter.getData().size() == 2);

        PopItemChoseView filters = activity.findViewById(R.id.pop_choose);
        choose(filters, 2, "北师大版");
        Await.until("no rows", () -> adapter.getData().isEmpty());
        choose(filters, 2, "人教版");
        Await.until("2 rows", () -> adapter.getData().size() == 2);
        choose(filters, 0, "七年级");
        choose(filters, 1, "数学");
        Await.until("2 maths books", () -> adapter.getData().size() == 2 && ((BookIndexBook.ListBean) adapter.getData().get(0)).getSubject() == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getToolBarManager().getSearchEditView().setText("  ");
        activity.getToolBarManager().getSearchRightView().performClick();
        assertEquals("请输入要查询书籍的名称", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString());
        assertEquals(2, adapter.getData().size());
    }
}
