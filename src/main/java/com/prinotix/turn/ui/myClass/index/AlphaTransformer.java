/*
 * Fades ViewPager pages by distance from the centre. The centred page is fully opaque, alpha falls
 * linearly to minAlpha at one page width away, and pages farther off stay at minAlpha.
 */
package com.prinotix.turn.ui.myClass.index;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 透明效果
 */

public class AlphaTransformer implements ViewPager.PageTransformer {
    private float minAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)  当前页面左边的页面
            view.setAlpha(minAlpha);
        } else if (position <= 1) {// [-1,1]
            if (position < 0) {
                float scale = 1 + position;
                // Example: position -0.5 gives scale 0.5 and alpha 0.5 + 0.5 * 0.5 = 0.75.
                view.setAlpha(minAlpha + (1 - minAlpha) * scale);
            } else {
                float scale = 1 - position;
                view.setAlpha(minAlpha + (1 - minAlpha) * scale);
            }
        } else {//(1,+Infinity) 右边的页面
            view.setAlpha(minAlpha);
        }
    }
}
