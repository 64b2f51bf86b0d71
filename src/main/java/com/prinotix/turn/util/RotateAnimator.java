/*
 * Animates a view's rotation property with ObjectAnimator, either between given angles or as a
 * half turn between 0 and 180 degrees, over 500 ms unless a duration is passed.
 */
package com.prinotix.turn.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateAnimator {
    //旋转
    public static void rotate(View view, final float from, final float to) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", from,
                to);

        rotate.setDuration(500);
        rotate.start();
    }

    //翻转
    public static void flip(final boolean side, View view) {

        ObjectAnimator rotate = null;
        // true turns 0 to 180 and false turns 180 back to 0, so alternating calls toggle the view;
        // each run first jumps to its start angle.
        if (side) {
            rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        } else {
            rotate = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
        }
        rotate.setDuration(500);
        rotate.start();
    }

    public static void flipWithDuration(final boolean side, View view, int duration) {
        ObjectAnimator rotate = null;
        if (side) {
            rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        } else {
            rotate = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
        }
        rotate.setDuration(duration);
        rotate.start();
    }

}
