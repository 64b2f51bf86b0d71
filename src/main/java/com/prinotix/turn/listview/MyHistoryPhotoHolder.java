/*
 * Holds the five child views of one history photo row, a checkbox, a preview image and three text
 * labels, each filled from the resource id in its Bind annotation.
 */
package com.prinotix.turn.listview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.prinotix.turn.R;
import com.prinotix.turn.a.a.a.a_2;

public class MyHistoryPhotoHolder extends a_2 {
   @Bind(R.id.CheckBox)
    public CheckBox item_check;
    @Bind(R.id.text_dxh)
    public TextView text_dxh;
    @Bind(R.id.text_month)
    public TextView text_month;
    @Bind(R.id.preview)
    public ImageView item_preview;
    /**
     * Filled from the text_mydate id, whose name differs from the field's.
     */
    @Bind(R.id.text_mydate)
    public TextView text_time;
    /**
     * Only passes the row view to the superclass constructor.
     */
    public MyHistoryPhotoHolder (View view) {
        super(view);

    }
}
