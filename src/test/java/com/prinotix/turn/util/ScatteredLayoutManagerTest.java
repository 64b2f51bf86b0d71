/*
 * Lays out a RecyclerView under ScatteredLayoutManager and checks where the children land.
 * layOutTitles builds the list with fixed-height TextViews, then measures and lays it out at
 * screen width by 400 pixels. Because it calls measure and layout directly, the children exist
 * without waiting for a frame. Three titles share the first row at computed left edges, and a
 * fourth starts a second row 40 pixels down.
 */
package com.prinotix.turn.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.base.util.DensityUtils;

/** The answer page's title menu spreads up to three titles across one row. */
@RunWith(RobolectricTestRunner.class)
public class ScatteredLayoutManagerTest {

    /** A list of titles, each 40 pixels high, laid out across the screen's width. */
    private static RecyclerView layOutTitles(Activity activity, final int count) {
        RecyclerView list = new RecyclerView(activity);
        // Needs an activity context; DensityUtils.dp2px later converts the first title's margin
        // with the same context.
        list.setLayoutManager(new ScatteredLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Width is wrap-content and height is exactly 40 pixels, so only the left edges
                // depend on the layout manager, and each row is 40 pixels tall.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("title " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // Width comes from the system display metrics, the same source the test uses to compute
        // its expected spans, so both follow whatever screen Robolectric configures.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // layout() runs the manager's child layout immediately, so getChildCount is meaningful
        // right afterwards.
        list.layout(0, 0, width, 400);
        return list;
    }

    @Test
    public void threeTitlesShareTheRowInThirds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = layOutTitles(activity, 3);

        // Each title gets a third of the width. For example, a width of 1080 gives a span of 360,
        // so the second title's left is 360*5/6 = 300 and the third's is 360*5/3 = 600. The
        // multiplication comes first, so the truncation matches the integer arithmetic used in the
        // assertions.
        int span = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
        assertEquals(3, list.getChildCount());
        // The first title is inset 10dp from the left edge instead of sitting on a span boundary.
        assertEquals(DensityUtils.dp2px(activity, 10), list.getChildAt(0).getLeft());
        assertEquals(span * 5 / 6, list.getChildAt(1).getLeft());
        assertEquals(span * 5 / 3, list.getChildAt(2).getLeft());
        // A top of 0 shows the third title is still on the first row.
        assertEquals(0, list.getChildAt(2).getTop());
        assertEquals(40, list.getChildAt(2).getHeight());
    }

    @Test
    public void aFourthTitleStartsBelowTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = layOutTitles(activity, 4);

        assertEquals(4, list.getChildCount());
        assertEquals(0, list.getChildAt(0).getTop());
        // The fourth title starts right under the first row, at that row's 40-pixel height.
        assertEquals(40, list.getChildAt(3).getTop());
    }
}
