/*
 * Background step of a promotion load: downloads the URL, decodes the bytes into the loader's
 * shared movie field, and posts a placeholder or display task through the handler, which runs it
 * on the thread that created the handler.
 */
package com.prinotix.turn.util;

import android.graphics.Movie;
import android.os.Handler;
import android.widget.TextView;

import com.prinotix.turn.view.GifMovieView;

class FetchAndDecodeTask implements Runnable {
    final PromotionImageLoader loader;
    final String url;
    final Handler handler;
    final GifMovieView view;
    final TextView textView;

    FetchAndDecodeTask(PromotionImageLoader loader, String url, Handler h,
                       GifMovieView view, TextView textView) {
        this.loader = loader;
        this.url = url;
        this.handler = h;
        this.view = view;
        this.textView = textView;
    }

    @Override public void run() {
        byte[] bytes = PromotionImageLoader.download(url);
        if (bytes == null) {
            handler.post(new PlaceholderTask(this));
        } else {
            loader.movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            handler.post(new GifDisplayTask(this));
        }
    }
}
