/*
 * Fades and lowers ViewPager pages by distance from the centre. Within one page width, alpha goes
 * linearly from 1 to minAlpha and card elevation from maxElevation to 0. Every page inside that
 * range must be a CardView, or the cast throws ClassCastException.
 */
package com.prinotix.turn.ui.myClass.index;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;

/**
 * 透明和缩放
 */

public class ScaleTransformer implements ViewPager.PageTransformer {
    private Context context;
    private float maxElevation;
    private float minAlpha = 0.5f;

    public ScaleTransformer(Context context) {
        this.context = context;
        // 20 dp converted to pixels for the current display, used as the elevation of the centred
        // page.
        maxElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)  当前页面左边的页面
            view.setAlpha(minAlpha);
        } else if (position <= 1) {// [-1,1]
            if (position < 0) {
                float scale = 1 + position;
                view.setAlpha(minAlpha + (1 - minAlpha) * scale);
                CardView cardView = ((CardView) view);
                cardView.setCardElevation(maxElevation * scale);
            } else {
                CardView cardView = ((CardView) view);
                float scale = 1 - position;
                cardView.setCardElevation(maxElevation * scale);
                view.setAlpha(minAlpha + (1 - minAlpha) * scale);
            }
        } else {//(1,+Infinity) 右边的页面
            // Pages beyond one width only get minAlpha; their elevation stays at whatever was last
            // set.
            view.setAlpha(minAlpha);
        }
    }
}
