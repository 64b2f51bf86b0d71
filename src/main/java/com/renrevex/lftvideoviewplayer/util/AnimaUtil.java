/*
 * Slides a top and a bottom view in or out together. showTopBottom passes each view, with its own
 * enter and out animation resources, to one shared show routine that uses the caller's Handler for
 * the delayed hide.
 */
package com.renrevex.lftvideoviewplayer.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renrevex.lftvideoviewplayer.R;

public class AnimaUtil {

    /**
     * Delay in milliseconds between starting the out animation and setting the view GONE.
     */
    private final static int TIMER_GAP = 500;

    private static void show(View view, boolean visible, int inId, int outId, Handler mHandler, Context context) {
        if (visible) {
            // An already visible view is left alone, so repeated show calls don't replay the enter
            // animation.
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            Animation anim = AnimationUtils.loadAnimation(context, inId);
            view.startAnimation(anim);
            view.setVisibility(View.VISIBLE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, outId);
            view.startAnimation(anim);
            // GONE is deferred so the out animation can play while the view still takes up layout
            // space.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, TIMER_GAP);
        }
    }

    private static void showBottom(View view, boolean visible, Context context, Handler mHandler) {
        show(view, visible, R.anim.lft_video_view_anim_bottom_enter, R.anim.lft_video_view_anim_bottom_out, mHandler, context);
    }

    private static void showTop(View view, boolean visible, Context context, Handler mHandler) {
        show(view, visible, R.anim.lft_video_view_anim_top_enter, R.anim.lft_video_view_anim_top_out, mHandler, context);
    }

    /**
     * Both views get the same visible flag and share one Handler for their delayed hides.
     */
    public static void showTopBottom(View top, View bottom, boolean visible, Context context, Handler mHandler) {
        showTop(top, visible,context, mHandler);
        showBottom(bottom, visible,context, mHandler);
    }
}
