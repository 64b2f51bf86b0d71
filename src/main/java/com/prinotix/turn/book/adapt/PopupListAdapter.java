/*
 * Feeds a grid of names, one cell each, and marks a cell selected when its name equals either of
 * two held strings. A single choice goes through setSelected and a pair through setSelectedPair;
 * getView reads both on each repaint to set the cell's colour, background and arrow.
 */
package com.prinotix.turn.book.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotix.turn.R;

import java.util.List;

/**
 * The option grid of the filter popup: one cell per name, the selected ones in the accent
 * colour.
 */
public class PopupListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> names;
    private String selected = "";
    private String selectedOther = "";

    public PopupListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    /**
     * Clearing selectedOther keeps an earlier pair from leaving a second cell marked.
     */
    public void setSelected(String selected) {
        this.selected = selected;
        this.selectedOther = "";
    }

    /** Both names count as selected (a subject and an edition). */
    public void setSelectedPair(String first, String second) {
        this.selected = first;
        this.selectedOther = second;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; each property below is set in both states, so no
        // colour or arrow carries over from an earlier name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poplist_item_grid_poplist, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_item_grid_poplist);
        String name = names.get(position);
        // Matching is by exact string equality: with names A and B and the pair (B, X), only B is
        // marked.
        boolean isSelected = name.equals(selected) || name.equals(selectedOther);
        text.setText(name);
        text.setTextColor(isSelected ? Color.parseColor("#3D7EFF") : Color.parseColor("#333333"));
        text.setBackgroundResource(isSelected ? R.drawable.poplist_shape_grid_item_focus : R.drawable.poplist_shape_grid_item);
        convertView.findViewById(R.id.iv_grid_arrow).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
