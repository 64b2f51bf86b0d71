package com.prinotix.turn.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds horizontal spacing between items, so it assumes a horizontal list; vertical offsets are
 * never set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int dp,Context context) {
       spacing=dpToPx(dp,context);
    }

    //根据手机分辨率从 dp 的单位 转成为 px(像素)
    public int dpToPx(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest instead of truncating: 8dp at density 2.75 gives 22.0 +
        // 0.5, so 22px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Index of the last item; with a single item pos 0 matches the first branch, so it gets
        // only a right half-gap.
        int size = parent.getAdapter().getItemCount() - 1;
        if (pos == 0) { // the first item gets no left offset
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (pos == size) { // the last item gets no right offset
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            // Each side gets half the gap, so two neighbours together add up to the full spacing.
            outRect.left = spacing / 2; // item column's left padding
            outRect.right = spacing / 2; // item column's right padding
        }
    }
}
