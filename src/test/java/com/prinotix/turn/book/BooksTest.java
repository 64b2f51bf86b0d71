package com.prinotix.turn.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.Popbean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.section.Section;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.TestApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the book and paper tests share: a consented, logged-in app, and waiting for background fetches. */
public final class BooksTest {
    private BooksTest() {
    }

    /** The user logs in after agreeing to the privacy note, as WelcomeActivity then sets the libraries up. */
    public static void logIn(String phone) {
        TestApplication.logIn(phone);
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done holds, while the app's requests run on their own threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // the main clock moves on too, for what the screens post with a delay (refresh, animations)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row at this adapter position, scrolled into view (rows are only made for what shows). */
    public static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a filter of the bar and picks the option of that name, as a user taps them. */
    public static void choose(PopItemChoseView filters, int index, String name) {
        // a user's pace: the list shown before has settled (its refresh header closed)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filters.getChildAt(index).performClick();
        // a filter whose options are fetched first opens once they are in
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv_subject);
        if (grid.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(grid.getAdapter().getItem(i))) {
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
        } else {
            RecyclerView sections = popup.getContentView().findViewById(R.id.rv_hw);
            BaseQuickAdapter adapter = (BaseQuickAdapter) sections.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                Section<Popbean.SubBean> section = (Section<Popbean.SubBean>) adapter.getData().get(i);
                if (!section.isHeader && name.equals(section.t.getSubTitle())) {
                    itemAt(sections, i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no option " + name);
    }
}
