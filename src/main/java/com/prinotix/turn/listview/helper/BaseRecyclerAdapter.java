package com.prinotix.turn.listview.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

/**
 * RecyclerView adapter over a list of data with an optional header and footer view. Subclasses
 * make the holders and bind them; positions handed to them index the data list (the header is
 * counted out).
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClicklistener {
        void onItemClick(RecyclerView.ViewHolder holder, List<?> datas, int position);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context mContext;
    protected List mDatas;
    protected int mLayoutId;
    private View mHeaderView;
    private View mFooterView;
    private OnItemClicklistener mItemClickListener;
    private WebView mHeaderWebView;

    public BaseRecyclerAdapter(Context context, List datas) {
        this(context, datas, 0, null);
    }

    public BaseRecyclerAdapter(Context context, List datas, View headerView) {
        this(context, datas, 0, headerView);
    }

    public BaseRecyclerAdapter(Context context, List datas, int layoutId) {
        this(context, datas, layoutId, null);
    }

    public BaseRecyclerAdapter(Context context, List datas, int layoutId, View headerView) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
        mHeaderView = headerView;
    }

    /** Binds the row of datas at position (an index of datas). */
    protected abstract void bindViewHolder(List datas, RecyclerView.ViewHolder holder, int position);

    /** Makes the holder of a row view; isHeader is true for the header and footer views. */
    protected abstract RecyclerView.ViewHolder getViewHolder(View view, boolean isHeader);

    /** The view of a row of the given type, or null for the layout given to the constructor. */
    protected abstract View getLayoutView(ViewGroup parent, int viewType);

    /** The view type of the row of data at position. */
    protected abstract int getChildItemViewType(int position);

    public void addItemClickListener(OnItemClicklistener listener) {
        mItemClickListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public List getDatas() {
        return mDatas;
    }

    /** The header holds this web page: its row is never recycled, so the page is not reloaded. */
    public void setHeaderWebView(WebView webView) {
        mHeaderWebView = webView;
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int dataPosition = position - getHeaderCount();
        if (dataPosition >= getDataCount()) {
            return TYPE_FOOTER;
        }
        return getChildItemViewType(dataPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(mHeaderView, true);
        }
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(mFooterView, true);
        }
        View view = getLayoutView(parent, viewType);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        return getViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            if (viewType == TYPE_HEADER && mHeaderWebView != null) {
                holder.setIsRecyclable(false);
            }
            return;
        }
        final int dataPosition = position - getHeaderCount();
        bindViewHolder(mDatas, holder, dataPosition);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder, mDatas, dataPosition);
                }
            });
        }
    }
}
