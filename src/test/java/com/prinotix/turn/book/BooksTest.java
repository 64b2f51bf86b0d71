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
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.util.section.Section;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;

import org.robolectric.RuntimeEnvironment;

/** What the book and paper tests share: a consented, logged-in app, rows scrolled into view, filters picked. */
public final class BooksTest {
    private BooksTest() {
    }

    /** The user logs in after agreeing to the privacy note, as WelcomeActivity then sets the libraries up. */
    public static void logIn(String phone) {
        // The user is saved before the libraries are set up, as the app orders them after consent.
        TestApplication.logIn(phone);
        MyApplication.instance.initLibraries((Application) RuntimeEnvironment.getApplication());
    }

    /** The row at this adapter position, scrolled into view (rows are only made for what shows). */
    public static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Rows are bound on a later layout pass, so the wait runs the looper until the holder
        // exists.
        Await.until("the row shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a filter of the bar and picks the option of that name, as a user taps them. */
    public static void choose(PopItemChoseView filters, int index, String name) {
        // a user's pace: the list shown before has settled (its refresh header closed)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Remembered so the wait below can tell that a new popup, not this one, has opened.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filters.getChildAt(index).performClick();
        // a filter whose options are fetched first opens once they are in
        Await.until("the filter's options", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv_subject);
        // The popup shows either a grid of plain names or, in rv_hw, sections of headers and named
        // options.
        if (grid.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(grid.getAdapter().getItem(i))) {
                    // Clicked with a null view. The listener gets position and id i.
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
        } else {
            RecyclerView sections = popup.getContentView().findViewById(R.id.rv_hw);
            BaseQuickAdapter adapter = (BaseQuickAdapter) sections.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                Section<Popbean.SubBean> section = (Section<Popbean.SubBean>) adapter.getData().get(i);
                // Headers carry no option, so only non-header sections are compared.
                if (!section.isHeader && name.equals(section.t.getSubTitle())) {
                    // Clicked through itemAt because a section row exists only once scrolled into
                    // view.
                    itemAt(sections, i).performClick();
                    return;
                }
            }
        }
        // Reached only when neither layout has an option of that name.
        throw new AssertionError("no option " + name);
    }
}
