/*
 * A stub list adapter: items bound through convert(), with header and footer views placed above
 * and below the items, an empty view shown alone, click reporting and expandable rows. Positions
 * from RecyclerView include the single header row, so data indexes subtract
 * getHeaderLayoutCount(). Every data change here redraws the whole list with
 * notifyDataSetChanged(), except expand and collapse, which notify the exact rows.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper: a RecyclerView adapter over a list of items, one
 * layout per view type, bound by convert(). Header and footer views stand above and below the
 * items, an empty view stands alone while there are no items, clicks on a row or on a registered
 * child view go to the listeners with the item's position, and expandable items show or hide
 * their sub items.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private RecyclerView recyclerView;
    private int animationType = 0;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    /** The item at this position of the data (headers not counted), or null outside it. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // The library also sets its last animated position back to -1 here, so load animations
        // replay for the new data; this stub leaves lastAnimatedPosition as it was, so rows up to
        // the old position do not animate again.
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        // The library notifies only the inserted row, offset by the header count; this stub
        // redraws the whole list, so no insert animation plays.
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        // The library notifies only the removed row, offset by the header count, and then the rows
        // after it; this stub redraws the whole list instead.
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newFixedLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newFixedLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** Shown as the only row, filling the list, while the data is empty. */
    public void setEmptyView(View emptyView) {
        FrameLayout layout = new FrameLayout(emptyView.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        layout.addView(emptyView);
        this.emptyView = layout;
        notifyDataSetChanged();
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        multiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    /** Rows fade in the first time they show. */
    public void openLoadAnimation() {
        openLoadAnimation(1);
    }

    /** 1 fade in, 2 scale in, 3 slide in from the bottom, 4 from the left, 5 from the right. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isShowingEmpty() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmpty()) {
            return EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < data.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return multiTypeDelegate != null ? multiTypeDelegate.getDefItemViewType(data.get(position)) : 0;
    }

    protected int getLayoutId(int viewType) {
        return multiTypeDelegate != null ? multiTypeDelegate.getLayoutId(viewType) : layoutResId;
    }

    /** Rows of these types span the whole width of a grid. */
    protected boolean isFixedViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            View view = viewType == HEADER_VIEW ? headerLayout : viewType == FOOTER_VIEW ? footerLayout : emptyView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The library builds the adapter's own holder class K by reflection, but this stub
            // always makes a plain BaseViewHolder. The cast therefore holds only when K is
            // BaseViewHolder itself.
            return (K) new BaseViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    void onChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        bind(holder, data.get(position - getHeaderLayoutCount()));
        if (animationType != 0 && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            startAnimation(holder.itemView);
        }
    }

    protected void bind(K holder, T item) {
        convert(holder, item);
    }

    private void startAnimation(View view) {
        int width = recyclerView != null ? recyclerView.getWidth() : 0;
        switch (animationType) {
            case 2:
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);
                break;
            case 3:
                view.setTranslationY(recyclerView != null ? recyclerView.getHeight() : 0);
                break;
            case 4:
                view.setTranslationX(-width);
                break;
            case 5:
                view.setTranslationX(width);
                break;
            default:
                view.setAlpha(0f);
                break;
        }
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(300).start();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Shows the sub items of the expandable item at this adapter position (and theirs, where those
     * are expanded) below it; returns how many rows were added.
     */
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        ((IExpandable) item).setExpanded(true);
        int count = insertSubItems(index + 1, (IExpandable) item);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /** Hides the rows below the expandable item at this adapter position; returns how many. */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        int count = visibleSubItemCount((IExpandable) item);
        data.subList(index + 1, index + 1 + count).clear();
        ((IExpandable) item).setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /** Expands every expandable item, at every level. */
    public void expandAll() {
        for (int i = data.size() - 1; i >= 0; i--) {
            T item = data.get(i);
            if (item instanceof IExpandable && !((IExpandable) item).isExpanded()) {
                setTreeExpanded((IExpandable) item);
                insertSubItems(i + 1, (IExpandable) item);
            }
        }
        notifyDataSetChanged();
    }

    private void setTreeExpanded(IExpandable item) {
        item.setExpanded(true);
        for (Object sub : subItems(item)) {
            if (sub instanceof IExpandable) {
                setTreeExpanded((IExpandable) sub);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private int insertSubItems(int index, IExpandable item) {
        int count = 0;
        for (Object sub : subItems(item)) {
            data.add(index + count, (T) sub);
            count++;
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                count += insertSubItems(index + count, (IExpandable) sub);
            }
        }
        return count;
    }

    private int visibleSubItemCount(IExpandable item) {
        int count = 0;
        for (Object sub : subItems(item)) {
            count++;
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                count += visibleSubItemCount((IExpandable) sub);
            }
        }
        return count;
    }

    private static List<?> subItems(IExpandable item) {
        List<?> subs = item.getSubItems();
        return subs != null ? subs : new ArrayList<>();
    }

    private static LinearLayout newFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
