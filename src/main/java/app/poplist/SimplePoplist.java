/*
 * Shows a list of strings as a single-column ListView inside the popup from PopupListeners,
 * coloring the selected string with the focus color and all others black. initViews, called from
 * the parent constructor, finds the list and wires the shared click listener. setupAdapter, called
 * from setData, attaches an adapter backed by SimpleItemViewCreator.
 */
package app.poplist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class SimplePoplist extends PopupListeners<String> {
    /**
     * Has no initializer because it is assigned in initViews during the parent constructor, and an
     * initializer would reset it afterwards.
     */
    private ListView listView;

    public SimplePoplist(Context context) {
        super(context, PoplistRes.LayoutRes.poplist_simple_poplist);
    }

    @Override
    protected void setupAdapter() {
        adapter = new PoplistAdapter(new SimpleItemViewCreator());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        listView = (ListView) contentView.findViewById(PoplistRes.IdRes.list_poplist);
        listView.setOnItemClickListener(itemClickListener);
    }

    class SimpleItemViewCreator implements ItemViewCreator {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once and keeps its TextView in a tag holder, and recycled rows
            // reuse it. The color is therefore set on every bind, which clears a highlight left
            // from a previous item.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        PoplistRes.LayoutRes.poplist_item_simple_poplist, null);
                holder.titleView = (TextView) convertView.findViewById(PoplistRes.IdRes.tv_title_item_poplist);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position));

            if(items.get(position).equals(selectedItem)) {
                holder.titleView.setTextColor(focusColor);
            }
            else {
                holder.titleView.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
        }
    }
}
