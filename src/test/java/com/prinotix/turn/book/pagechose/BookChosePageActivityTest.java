/*
 * Tests book 101's page chooser and the page list it leads to, against the local test server. A
 * member-only page shows a lock and sends a non-member to the web membership page. A free page
 * opens its question list, and a question's check button opens its answer with the question's id.
 */
package com.prinotix.turn.book.pagechose;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.Await;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.book.pagelist.BookPageListActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookChosePageActivityTest {

    @Test
    public void aFreePageListsItsQuestionsAndOneOpensItsAnswerALockedOneTheMembership() {
        BooksTest.logIn("13900000002");
        // Under Robolectric this only records the intent; that intent then builds the activity, so
        // the book id arrives exactly as startByBookId packs it.
        BookChosePageActivity.startByBookId(RuntimeEnvironment.getApplication(), 101);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BookChosePageActivity chooser = Robolectric.buildActivity(BookChosePageActivity.class, start).setup().get();
        RecyclerView pages = chooser.findViewById(R.id.rv_pages);
        // a hidden untitled group with pages 1-3, then 第一单元 with page 4
        Await.until("the book's pages", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 6);
        // page 3 is for members: it shows a lock and leads a non-member to the membership page
        View locked = itemAt(pages, 3);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.img_lock).getVisibility());
        // The tap goes to the page-number view inside the row, not to the row itself.
        locked.findViewById(R.id.tv_page_index).performClick();
        assertEquals(DXHWebBrowserAcitivy.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // Row 1 is page 1 of the hidden group, which is free, so it opens the page list.
        itemAt(pages, 1).findViewById(R.id.tv_page_index).performClick();
        Intent pageIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BookPageListActivity.class.getName(), pageIntent.getComponent().getClassName());

        BookPageListActivity pageList = Robolectric.buildActivity(BookPageListActivity.class, pageIntent).setup().get();
        RecyclerView questions = pageList.findViewById(R.id.rv_questions);
        // The server gives this page three questions.
        Await.until("the page's questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        // Row 1 is the page's second question; its check button opens the answer.
        itemAt(questions, 1).findViewById(R.id.tv_check).performClick();
        Intent answer = shadowOf(pageList).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(NewAnswerActivityExt.class.getName(), answer.getComponent().getClassName());
        assertEquals("101000101", answer.getStringExtra("questId"));
    }
}
