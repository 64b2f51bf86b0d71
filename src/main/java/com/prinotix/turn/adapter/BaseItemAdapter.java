/*
 * Base list adapter that inflates one row layout, builds a holder for each new row by reflection
 * from the given class, and leaves filling the row to subclasses through bindView. getView reuses
 * recycled rows through the view tag and refreshes the holder's position on every call. An
 * optional listener reports row clicks by that stored position. The holder class must extend
 * ViewHolder and have a public constructor taking a single View.
 */
package com.prinotix.turn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinotix.turn.adapter.holder.ViewHolder;
import com.prinotix.turn.ui.util.TextHelper;

import java.lang.reflect.Constructor;
import java.util.List;

public abstract class BaseItemAdapter extends BaseAdapter {
    protected LayoutInflater inflater;

    private int layoutRes;
    protected List<?> items;
    private Class<?> itemClass;
    private OnItemClickListener listener;

    /**
     * Fills one row; holder is the row's tag object and already carries the given position.
     */
    protected abstract void bindView(Object holder, int position);

    public BaseItemAdapter(Context ctx, List<?> items, int layoutRes, Class<?> itemClass) {
        inflater = LayoutInflater.from(ctx);
        this.layoutRes = layoutRes;
        this.itemClass = itemClass;

        this.items = items;
    }

    /**
     * Also installs the row click listener; a null listener leaves rows without click handling.
     */
    public BaseItemAdapter(Context ctx, List<?> items, int layoutRes, Class<?> itemClass, OnItemClickListener listener) {
        inflater = LayoutInflater.from(ctx);
        this.layoutRes = layoutRes;
        this.itemClass = itemClass;
        if (listener != null)
            this.listener = listener;

        this.items = items;
    }

    // Builds the holder reflectively through its (View) constructor
    private Object createHolder(View v) {
        Object holder = null;
        try {
            Class<?> clazz = Class.forName(itemClass.getName());
            Class<?>[] classes = new Class[]{View.class};
            // getConstructor finds only a public constructor whose single parameter is View; any
            // lookup or construction failure is printed and null is returned.
            Constructor<?> cons = clazz.getConstructor(classes);

            Object[] objects = new Object[]{v};

            holder = cons.newInstance(objects);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    protected String localize(String txt) {
        return (TextHelper.localize(txt));
    }

    public List<?> getItems() {
        return items;
    }

    protected void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Count follows whatever list is current; setItems only swaps the reference, so callers
        // must still call notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        Object holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = inflater.inflate(layoutRes, null);
            // The click listener is attached only when the row is first inflated; it reads the
            // current position from the row's holder, which is updated on every bind.
            if (listener != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(((ViewHolder) v.getTag()).position);
                    }
                });
            }

            holder = createHolder(convertView);
            ((ViewHolder) holder).position = position;
            // Keeping the holder in the tag lets recycled rows skip inflation and lets the click
            // handler read the position.
            convertView.setTag(holder);
        } else {
            // Recycled row: the existing holder is reused and only its position changes before
            // rebinding.
            holder = convertView.getTag();
            ((ViewHolder) holder).position = position;
        }

        bindView(holder, position);

        return convertView;
    }

    /**
     * Package-private, so only code in this package can implement it; receives the tapped row's
     * adapter position.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
