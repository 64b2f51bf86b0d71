/*
 * Binds a list of FilterBean items to text labels in a RecyclerView and tracks one selected
 * position. Taps are only reported to the listener; selection changes when the caller invokes
 * selectPosition, which flips the bean flags and refreshes the two affected rows with a payload so
 * only their selected state is rebound. The list reference passed in is stored as is, so later
 * edits by the caller show up on the next bind.
 */
package com.prinotix.turn.view.center_point;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.jaltavan.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<FilterBean> items;
    private Context context;

    public static final int PAYLOAD_SELECTION = 101;
    public static final int PAYLOAD_TEXT = 102;

    /**
     * Index of the currently selected row, or -1 when none is tracked.
     */
    private int selectedPosition = -1;

    private FilterListener listener;
    private LayoutInflater inflater;

    public FilterAdapter(List<FilterBean> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Creates the list on first use when none was given, then redraws every row; the tracked
     * selection is left unchanged.
     */
    public void addItem(FilterBean item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int i) {

        // Uses the holder's current adapter position rather than the passed index; the click
        // handler below captures this value, so it reports the position as of this bind.
        final int position = holder.getAdapterPosition();
        if (items == null || items.get(position) == null) {
            return;
        }
        final FilterBean item = items.get(position);
        // Margins are set only with three or more items: the first row gets 26 dp left and 6
        // right, the last row the mirror, the others 6 on both sides, each label 30 by 30 dp; with
        // fewer items the inflated or previously set params stay.
        if (getItemCount() >= 3) {
            if (position == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 30), DisplayUtils.dp2px(context, 30));
                lp.setMargins(DisplayUtils.dp2px(context, 26), 0, DisplayUtils.dp2px(context, 6), 0);
                holder.label.setLayoutParams(lp);
            } else if (position == getItemCount() - 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 30), DisplayUtils.dp2px(context, 30));
                lp.setMargins(DisplayUtils.dp2px(context, 6), 0, DisplayUtils.dp2px(context, 26), 0);
                holder.label.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 30), DisplayUtils.dp2px(context, 30));
                lp.setMargins(DisplayUtils.dp2px(context, 6), 0, DisplayUtils.dp2px(context, 6), 0);
                holder.label.setLayoutParams(lp);
            }
        }
        holder.label.setSelected(item.isSelected());
        holder.label.setText(item.getName());
        // A tap only notifies the listener; it does not change the selection by itself.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is examined; a selection payload refreshes just the selected
            // state, keeping the text, margins and click handler from the last full bind.
            if (payloads.get(0) instanceof Integer) {
                switch ((int) payloads.get(0)) {
                    case PAYLOAD_SELECTION:
                        holder.label.setSelected(items.get(position).isSelected());
                        break;
                    case PAYLOAD_TEXT:
                        holder.label.setText(items.get(position).getName());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_pos_type, viewGroup, false));
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns false and does nothing when the position is already selected. Otherwise, moving from
     * 2 to 5 for example, bean 2 is cleared, bean 5 set, both rows get a selection payload, the
     * index becomes 5 and onItemSelected fires with bean 5.
     */
    public boolean selectPosition(int position) {
        if (position != selectedPosition) {
            if (selectedPosition >= 0) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition, PAYLOAD_SELECTION);
            }
            FilterBean item = items.get(position);
            item.setSelected(true);
            notifyItemChanged(position, PAYLOAD_SELECTION);
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(item, position);
            }

            return true;
        }

        return false;
    }

    /**
     * selectedPosition is reset, so nothing is tracked as selected in the new list.
     */
    public void setNewData(List<FilterBean> items) {
        // Selected flags already set on beans in the new list are kept, and the next
        // selectPosition clears none of them.
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    final class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface FilterListener {
        void onItemClick(FilterBean item, int position);

        void onItemSelected(FilterBean bean, int position);
    }
}
