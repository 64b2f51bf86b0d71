/*
 * Final step of a GIF display: replaces the view's layout params with the scaled size, centred
 * horizontally, then shows the view and its title.
 */
package com.prinotix.turn.util;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

class LayoutSizeTask implements Runnable {
    final  GifDisplayTask       displayTask;
    final Point size;

    LayoutSizeTask(GifDisplayTask displayTask, Point size) {
        this.displayTask = displayTask;
        this.size = size;
    }

    @Override public void run() {
        // New LinearLayout params replace any existing ones, so the parent is expected to be a
        // LinearLayout. The size is in pixels from scaledSize.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size.x, size.y);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        displayTask.task.view.setLayoutParams(params);
        displayTask.task.view.setVisibility(View.VISIBLE);
        if (displayTask.task.textView != null) {
            displayTask.task.textView.setVisibility(View.VISIBLE);
        }
    }
}
