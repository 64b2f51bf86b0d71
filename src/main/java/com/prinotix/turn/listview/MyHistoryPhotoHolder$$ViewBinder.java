/*
 * Wires the five view fields of a MyHistoryPhotoHolder to child views looked up by resource id in
 * source, and clears them again in unbind; the fields are readable only between a bind call and
 * the matching unbind.
 */
package com.prinotix.turn.listview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinotix.turn.R;

public class MyHistoryPhotoHolder$$ViewBinder<T extends MyHistoryPhotoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so ButterKnife's finder throws if source has no view with this
        // id; a layout missing any of these five ids fails at bind time.
        view = finder.findRequiredView(source, R.id.text_mydate, "field 'text_time'");
        target.text_time = finder.castView(view, R.id.text_mydate, "field 'text_time'");
        view = finder.findRequiredView(source, R.id.preview, "field 'item_preview'");
        target.item_preview = finder.castView(view, R.id.preview, "field 'item_preview'");
        view = finder.findRequiredView(source, R.id.text_month, "field 'text_month'");
        target.text_month = finder.castView(view, R.id.text_month, "field 'text_month'");
        view = finder.findRequiredView(source, R.id.text_dxh, "field 'text_dxh'");
        target.text_dxh = finder.castView(view, R.id.text_dxh, "field 'text_dxh'");
        // castView casts to the field's type, so this id must refer to a CheckBox widget or the
        // bind fails on the cast.
        view = finder.findRequiredView(source, R.id.CheckBox, "field 'item_check'");
        target.item_check = finder.castView(view, R.id.CheckBox, "field 'item_check'");

    }

    @Override
    public void unbind(T target) {

        // Nulling every field releases the holder's references to the item views; reading a field
        // after unbind gives null.
        target.text_time = null;
        target.item_preview = null;
        target.text_month = null;
        target.text_dxh = null;
        target.item_check = null;
    }
}
