/*
 * A GridView that measures to the full height of all its rows.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PopGridView extends GridView {
    public PopGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopGridView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // The shifted maximum keeps the size within the spec's size bits while acting as an
        // effectively unbounded AT_MOST height.
        super.onMeasure( widthMeasureSpec, MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST ) );
    }

}
