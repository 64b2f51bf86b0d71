package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.BaseBannerHolder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.indicator.PointIndicatorListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ConvenientBanner: pages swiped one at a time, each bound by a holder from the
 * creator, with optional page dots (through the tree's PointIndicatorListener) and turning to the
 * next page on a timer.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final RecyclerView pager;
    private final LinearLayout indicatorLayout;
    private final LinearLayoutManager layoutManager;
    private CBViewHolderCreator creator;
    private List<T> pages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private PointIndicatorListener indicatorListener;
    private int currentPage = 0;
    private long turningTime;
    /**
     * The timer wraps from the last page to the first, but a swipe stops at either end and a touch
     * does not pause turning. The library's banner loops swipes too when looping is on, as it is
     * by default, and stops turning while it is touched.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.smoothScrollToPosition((currentPage + 1) % pages.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int page = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page >= 0 && page != currentPage) {
                    currentPage = page;
                    if (indicatorListener != null) {
                        indicatorListener.onPageSelected(page);
                    }
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> pages) {
        this.creator = creator;
        this.pages = pages != null ? pages : new ArrayList<T>();
        currentPage = 0;
        pager.setAdapter(new PageAdapter());
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** One dot per page: ids[0] for the other pages, ids[1] for the page shown. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorLayout.removeAllViews();
        ArrayList<ImageView> dots = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            dot.setImageResource(ids[0]);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        indicatorListener = new PointIndicatorListener(dots, ids);
        if (!dots.isEmpty()) {
            indicatorListener.onPageSelected(currentPage);
        }
        return this;
    }

    /** Turns to the next page every autoTurningTime milliseconds. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turnPage);
        turningTime = autoTurningTime;
        postDelayed(turnPage, autoTurningTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<BaseBannerHolder<T>> {
        @Override
        @SuppressWarnings("unchecked")
        public BaseBannerHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = creator.getLayoutId();
            View view = layoutId != 0 ? LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)
                    : new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(view);
        }

        @Override
        public void onBindViewHolder(final BaseBannerHolder<T> holder, int position) {
            holder.bindData(pages.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
