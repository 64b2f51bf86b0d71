/*
 * Checks the shelf screen that opens knowledge points. An empty shelf shows its hint. After a
 * textbook is shelved through the API, a newly built screen lists it, and tapping it opens the
 * knowledge list with that book as a serializable extra. A second activity is built instead of
 * refreshing the first, so the shelf is read again from the server.
 */
package com.prinotix.turn.ui.tixing;

import static com.prinotix.turn.book.BooksTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.data.dto.TmBookBean;
import com.prinotix.turn.Await;
import com.prinotix.turn.R;
import com.prinotix.turn.book.BooksTest;
import com.prinotix.turn.dict.KnowleageListActivity;
import com.prinotix.turn.ui.teachingMaterial.index.TmIndexActivity;
import com.renrevex.mvp.api.HttpRequestManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TixingActivityTest {

    @Test
    public void theShelfsBooksOpenTheirKnowledgePoints() {
        BooksTest.logIn("13900000010");
        TixingActivity empty = Robolectric.buildActivity(TixingActivity.class).setup().get();
        // Loading is asynchronous, so the test polls until the hint becomes visible.
        Await.until("the empty hint", () -> empty.findViewById(R.id.tv_class_room_hint).getVisibility() == View.VISIBLE);

        // a textbook put on the shelf, as the textbook screen adds it
        assertTrue(HttpRequestManger.getInstance().getDXHApis().addBookShelf(201).toBlocking().first().getSuccess());
        TixingActivity activity = Robolectric.buildActivity(TixingActivity.class).setup().get();
        RecyclerView books = activity.findViewById(R.id.rv_class_room);
        Await.until("the shelf", () -> books.getAdapter().getItemCount() == 1);
        itemAt(books, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowleageListActivity.class.getName(), open.getComponent().getClassName());
        // The extra travels under TmIndexActivity's key, and its book id must equal the shelved
        // 201.
        assertEquals(201, ((TmBookBean.ResultBean.RecordsBean) open.getSerializableExtra(TmIndexActivity.EXTRA_SUBSCRIBE_BOOK)).getBookId());
    }
}
