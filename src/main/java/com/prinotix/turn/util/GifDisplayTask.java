package com.prinotix.turn.util;

import android.graphics.Point;
import android.view.View;

import com.squareup.picasso.Picasso;

class GifDisplayTask implements Runnable {
    final FetchAndDecodeTask task;

    GifDisplayTask(FetchAndDecodeTask task) {
        this.task = task;
    }

    @Override public void run() {
        // Null means the bytes did not decode as a Movie, so Picasso fetches the same URL again as
        // a static bitmap.
        if (task.loader.movie == null) {
            // Cann't decode the bytes to gif.
            Picasso.get().load(task.url).noFade().transform(task.loader.createTransformation(task.loader.widthDivisor))
                    .into(task.view);
        } else {
            // Both views stay hidden until LayoutSizeTask has applied the new size.
            task.view.setVisibility(View.GONE);
            if (task.textView != null) {
                task.textView.setVisibility(View.GONE);
            }

            //更新大小
            Point size = task.loader.scaledSize(task.loader.movie.width(), task.loader.movie.height(), task.loader.widthDivisor);
            task.view.setMovie(task.loader.movie);
            task.view.post(new LayoutSizeTask(GifDisplayTask.this, size));
        }
    }
}
