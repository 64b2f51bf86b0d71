package com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;

/**
 * 用于替换{@link LinearLayoutManager}，为RecyclerView项目实现居中选取
 */
public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Same values as LinearLayoutManager.HORIZONTAL (0) and VERTICAL (1), since orientation is
     * also passed to the super constructor.
     */
    private final static int VERTICAL = 1;
    private final static int HORIZONTAL = 0;
    private final int orientation;
    private final int visibleCount;
    private final boolean alphaEnabled;
    private final float scaleFactor;

    private RecyclerView recyclerView;
    /**
     * Attached to the RecyclerView in onAttachedToWindow and queried in getCenterPosition for the centred view.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnPickerSelectedListener listener;

    /**
     * 用于获取选取器选定的项目的位置
     *
     * @return 位置，如果没有居中的项目，则为0
     */
    public int getCenterPosition() {
        View view = snapHelper.findSnapView(this);
        // 0 is also the first item's position, so callers cannot tell "nothing centred" from
        // "first item centred".
        return view != null ? getPosition(view) : 0;
    }

    /**
     * 设置一个新的监听器来监听选择器的选择事件
     *
     * @param listener {@link OnPickerSelectedListener}
     */
    public void setOnPickerSelectedListener(OnPickerSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // True only when visibleCount is 0, the same case in which onMeasure skips sizing from the first
        // item.
        return visibleCount == 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after the super call, so it uses child positions from after this scroll
        // step.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyHorizontalScale();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        applyVerticalScale();
        return scrolled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Lets children draw into the padding that onMeasure adds, so the first and last items stay
        // visible when scrolled to the centre.
        view.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Only the two known orientation values get scaling; any other value leaves children
        // unscaled.
        if (getItemCount() >= 0 && !state.isPreLayout()) {
            if (orientation == HORIZONTAL) {
                applyHorizontalScale();
            } else if (orientation == VERTICAL) {
                applyVerticalScale();
            }
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {

        int width = RecyclerView.LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), ViewCompat.getMinimumWidth(recyclerView));
        int height = RecyclerView.LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), ViewCompat.getMinimumHeight(recyclerView));
        // With no items, or with visibleCount 0, the size comes from the specs and padding alone.
        if (state.getItemCount() == 0 || visibleCount == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // Measures only the first item and assumes every item has its size.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, widthSpec, heightSpec);

        if (orientation == HORIZONTAL) {
            int measuredWidth = scrap.getMeasuredWidth();
            // (visibleCount - 1) / 2 item sizes of padding on each side let the first and last
            // items reach the centre slot. With 5 items of 40 px, that is 80 px of padding at each
            // end and 200 px in total. An even count leaves the centre off by half an item.
            int padding = (visibleCount - 1) / 2;
            recyclerView.setPadding(measuredWidth * padding, 0, measuredWidth * padding, 0);
            setMeasuredDimension(measuredWidth * visibleCount, height);
        } else if (orientation == VERTICAL) {
            int measuredHeight = scrap.getMeasuredHeight();
            int padding = (visibleCount - 1) / 2;
            recyclerView.setPadding(0, measuredHeight * padding, 0, measuredHeight * padding);
            setMeasuredDimension(width, measuredHeight * visibleCount);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 0: scrolling has stopped
        if (state == 0 && listener != null) {
            listener.onPositionSettled(recyclerView, getCenterPosition());
        }
    }

    private void applyHorizontalScale() {
        // The centre line of the layout. Each child's scale depends on how far its own centre is
        // from this line.
        float offset = getWidth() / 2.0F;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                float childOffset = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2.0F;
                float scale = getScale(offset, childOffset);
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (alphaEnabled) {
                    view.setAlpha(scale);
                }
            }
        }
    }

    private void applyVerticalScale() {
        float offset = getHeight() / 2.0F;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                float childOffset = (getDecoratedTop(view) + getDecoratedBottom(view)) / 2.0F;
                float scale = getScale(offset, childOffset);
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (alphaEnabled) {
                    view.setAlpha(scale);
                }
            }
        }
    }

    /**
     * Falls linearly from 1 at the centre to scaleFactor at half the layout size or beyond. With
     * scaleFactor 0.5 and offset 100, distance 0 gives 1, 50 gives 0.75, and 100 or more gives
     * 0.5. Alpha, when enabled, takes the same value.
     */
    private float getScale(float offset, float childOffset) {
        float distance = Math.abs(offset - childOffset);
        float clamped = Math.min(offset, distance);
        return ((-1 * (1 - scaleFactor) * clamped) / offset) + 1;
    }

    /**
     * Private; instances come from PickerBuilder.
     */
    private PickerLayoutManager(Context context, int orientation, boolean reverseLayout, int visibleCount, float scaleFactor, boolean alphaEnabled) {
        super(context, orientation, reverseLayout);
        this.visibleCount = visibleCount;
        this.orientation = orientation;
        this.alphaEnabled = alphaEnabled;
        this.scaleFactor = scaleFactor;
    }

    public static final class PickerBuilder {

        private int orientation = VERTICAL;
        private int visibleCount = 3;
        private float scaleFactor = 0.6F;
        private boolean alphaEnabled = true;
        private boolean reverse;
        private OnPickerSelectedListener listener;

        private final Context context;

        /**
         * Create a new PickerBuilder instance,
         * with default values following
         * <li>orientation = LinearLayoutManager.VERTICAL</li>
         * <li>visibleCount = 3</li>
         * <li>scaleFactor = 0.6F</li>
         * <li>alphaEnabled = true</li>
         * <li>reverse = false</li>
         *
         * @param context 用于创建LayoutManager的上下文
         */
        public PickerBuilder(Context context) {
            this.context = context;
        }

        /**
         * Supported orientations are {@link LinearLayoutManager#VERTICAL} or {@link LinearLayoutManager#HORIZONTAL}
         *
         * @param orientation 排列方向
         * @return {@link PickerBuilder}
         */
        public PickerBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 可见项目的数量，值为0时使用默认测量. 数量应为奇数，使选中项目位于列表中间
         *
         * @param visibleCount 可见项目的数量
         * @return {@link PickerBuilder}
         */
        public PickerBuilder setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
            return this;
        }

        /**
         * 设置是否反向布局
         *
         * @param reverse Whether or not the layout should be reversed.
         * @return {@link PickerBuilder}
         */
        public PickerBuilder setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        /**
         * 离中心最远的项目将按这个系数进行缩放. <strong>Must be</strong> between 0 and 1.
         *
         * @param scaleFactor The factor to scale
         * @return {@link PickerBuilder}
         */
        public PickerBuilder setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
            return this;
        }

        /**
         * 用于设置项目透明度是否随缩放变化
         *
         * @param alphaEnabled 是否应该实现透明度
         * @return {@link PickerBuilder}
         */
        public PickerBuilder setAlphaEnabled(boolean alphaEnabled) {
            this.alphaEnabled = alphaEnabled;
            return this;
        }

        /**
         * 设置选择监听器
         *
         * @param listener {@link OnPickerSelectedListener}
         * @return {@link PickerBuilder}
         */
        public PickerBuilder setOnPickerSelectedListener(OnPickerSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 构建PickerLayoutManager实例.
         *
         * @return {@link PickerLayoutManager}
         */
        public PickerLayoutManager build() {
            PickerLayoutManager manager = new PickerLayoutManager(context, orientation, reverse, visibleCount, scaleFactor, alphaEnabled);
            // A null listener leaves the manager without one, and onScrollStateChanged checks for null before
            // calling it.
            if (listener != null) {
                manager.setOnPickerSelectedListener(listener);
            }
            return manager;
        }

        /**
         * 生成PickerLayoutManager实例，并将其设置为选取器的管理器.
         *
         * @param recyclerView Where the computed Layout should be set to.
         */
        public void attachTo(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(build());
        }
    }

    /**
     * 用于从{@link PickerLayoutManager}接收选定事件.
     * <strong>Note:</strong> This callback will only be notified when scrolling has stopped.
     */
    public interface OnPickerSelectedListener {
        /**
         * 滚动停止时回调居中项目的位置.
         *
         * @param view     选择器所在的RecyclerView
         * @param position 居中项目的位置
         */
        void onPositionSettled(RecyclerView view, int position);
    }
}
