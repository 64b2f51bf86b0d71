/*
 * Animates a view open or closed by changing its layout height: expand grows it from 0 to a fixed
 * height given in dp, and collapse shrinks it from its current height to 0. toggle chooses between
 * them by visibility, and both steps use one animator factory.
 */
package com.prinotix.turn.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ExpandToggle {

    private View view;
    private int heightPx;
    private RotateAnimation arrowAnimation;

    private ExpandToggle(Context context, View view, int heightDp) {
        this.view = view;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = heightDp * (metrics.density);

        // Adding 0.5 before the int cast rounds to the nearest pixel: 33 dp at density 1.5 is 49.5
        // px, which is stored as 50.
        this.heightPx = (int) (px + 0.5);
    }

    private void collapse(final View view) {
        ValueAnimator va = animateHeight(view, view.getHeight(), 0);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only at the end, so the view stays visible while it shrinks and then
                // stops taking layout space.
                view.setVisibility(View.GONE);
            }
        });
        va.start();
    }

    private ValueAnimator animateHeight(final View view, int fromHeight, int toHeight) {
        ValueAnimator vaFrom = ValueAnimator.ofInt(fromHeight, toHeight);
        vaFrom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes the value an Integer. Each frame writes it into the existing layout
                // params, so the view needs params from a parent before toggling.
                int animatedValue = Integer.valueOf(animation.getAnimatedValue().toString());
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });

        return vaFrom;
    }

    public static ExpandToggle create(Context context, View view, int heightDp) {
        return new ExpandToggle(context, view, heightDp);
    }

    private void expand(View view) {
        // The view is made visible before the first frame so the growth can be seen. Expansion
        // always ends at heightPx, not at the content's own height.
        view.setVisibility(View.VISIBLE);
        ValueAnimator va = animateHeight(view, 0, this.heightPx);
        va.start();
    }

    private void animateArrow() {

        if (view.getVisibility() == View.VISIBLE) {
            this.arrowAnimation = new RotateAnimation(180.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            this.arrowAnimation = new RotateAnimation(0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        this.arrowAnimation.setDuration(30);
        this.arrowAnimation.setInterpolator(new LinearInterpolator());
        this.arrowAnimation.setRepeatMode(Animation.REVERSE);
        this.arrowAnimation.setFillAfter(true);
    }

    public void toggle() {
        // Only visibility is checked: VISIBLE collapses, while INVISIBLE or GONE expands.
        if (view.getVisibility() == View.VISIBLE) {
            collapse(view);
        } else {
            expand(view);
        }
    }

}
