package com.prinotix.turn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays an animated GIF (an android.graphics.Movie), scaled to fit the view; it can be paused
 * and resumed where it stopped. Without a movie it shows its image like any ImageView.
 */
public class GifMovieView extends ImageView {

    private Movie movie;
    private long movieStart;
    private int pausedTime;
    private boolean paused;

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie drawing needs the software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        // If decoding fails, movie is null and onDraw shows the plain ImageView content.
        setMovie(Movie.decodeStream(getResources().openRawResource(resId)));
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        // 0 means the clock starts at the next draw.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    public Movie getMovie() {
        return movie;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Paused, the current frame stays; resumed, the animation goes on from it. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Moves the start back by the stored position, so playback resumes at the same frame.
            // Paused at 300 ms and resumed at uptime 10000, the start becomes 9700.
            movieStart = SystemClock.uptimeMillis() - pausedTime;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A movie with zero width or height would make the scale below divide by zero.
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A zero duration becomes 1000 ms so the modulo never divides by zero.
            int duration = movie.duration() == 0 ? 1000 : movie.duration();
            // Loops; while paused, the position is left untouched and the same frame is drawn.
            pausedTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(pausedTime);
        // Fits the view while keeping the aspect ratio. On a 400×300 view, a 200×200 movie gets
        // scale 1.5 and is drawn at (33.3, 0) in scaled units, which centres it.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
        canvas.restore();
        if (!paused) {
            // The redraw loop runs only while playing.
            postInvalidateOnAnimation();
        }
    }
}
