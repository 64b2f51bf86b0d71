/*
 * Loads a promotion image into a GifMovieView, sized from the screen width divided by
 * widthDivisor. loadPromotion sets up the optional title and hands a FetchAndDecodeTask to
 * ThreadPool. That task downloads the bytes, stores the decoded Movie here, and posts
 * GifDisplayTask or PlaceholderTask back to the calling thread, and those tasks size the result
 * with scaledSize or createTransformation.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.view.GifMovieView;
import com.squareup.picasso.Transformation;

import common.base.util.ScreenUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PromotionImageLoader {

    private Context context;
    /**
     * Holds the latest decoded Movie; FetchAndDecodeTask writes it on a worker thread and
     * GifDisplayTask reads it.
     */
    Movie movie;
    /**
     * The target width is the screen width divided by this value, so the default of 5 gives one
     * fifth.
     */
    int widthDivisor = 5;

    public PromotionImageLoader(Context context) {
        this.context = context;
    }

    public static byte[] download(String urlString) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(6000);
            // getInputStream throws IOException for HTTP error statuses, so those reach the catch
            // and return null. The 200 check also turns away other success codes such as 204.
            inputStream = urlConnection.getInputStream();
            if (urlConnection.getResponseCode() == 200) {
                return readStream(inputStream);
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) urlConnection.disconnect();
        }
        return null;
    }

    public static PromotionImageLoader getInstance(Context context) {
        // Only the first call's context is kept; later calls return the same loader whatever
        // context they pass.
        if (instance == null) {
            synchronized (PromotionImageLoader.class) {
                if (instance == null) {
                    instance = new PromotionImageLoader(context);
                }
            }
        }
        return instance;
    }

    private static PromotionImageLoader instance = null;

    final Point scaledSize(int width, int height, int desiredWidth) {
        Point p = new Point();
        // desiredWidth must be non-zero, or this integer division throws ArithmeticException.
        int targetWidth = ScreenUtils.getScreenWidth(context) / desiredWidth;
        // Resizes only when the height differs from the target width by more than a tenth of the
        // width. With a reported width of 1080 and divisor 5, the target is 216. A 100x100 image
        // gives |100-216| = 116 > 10, a ratio of 2.16, and 216x216. A 200x210 image gives 6 <= 20
        // and keeps 200x210.
        if ((Math.abs(height - targetWidth) > width / 10)) {
            double ratio = targetWidth / (double) width;
            p.set((int) (width * ratio), (int) (height * ratio));
        } else {
            p.set(width, height);
        }
        return p;
    }

    final Transformation createTransformation(int desiredWidth) {
        return new Transformation() {
            @Override public Bitmap transform(Bitmap source) {
                Point size = scaledSize(source.getWidth(), source.getHeight(), desiredWidth);
                // This only enlarges; a target no bigger in either dimension returns the source
                // untouched.
                if (size.x > source.getWidth() || size.y > source.getHeight()) {
                    Bitmap result = Bitmap.createScaledBitmap(source, size.x, size.y, false);
                    // Picasso expects the source to be recycled when a different bitmap is
                    // returned. createScaledBitmap may return the source itself, which must not be
                    // recycled.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                } else {
                    return source;
                }
            }

            @Override public String key() {
                // Picasso adds this key to the cache key of the transformed image. The text is
                // fixed and does not include desiredWidth.
                return "transformation desiredWidth";
            }
        };
    }

    private void showGifResource(GifMovieView image, int resId) {
        try {
            image.setMovieResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGifFile(GifMovieView image, String path) {
        try {
            Movie movie = Movie.decodeFile(path);
            this.movie = movie;
            image.setMovie(movie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
        } catch (IOException e) {
            // After a read error, the bytes copied so far are still returned.
            e.printStackTrace();
        }
        byte[] data = outStream.toByteArray();
        try {
            inStream.close();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static byte[] readFile(File aFile) throws IOException {
        if (!aFile.exists()) {
            throw new FileNotFoundException("file not exists");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) aFile.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(aFile));
            byte[] buffer = new byte[1024];
            int size = -1;
            while (-1 != (size = in.read(buffer, 0, 1024))) {
                bos.write(buffer, 0, size);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // The error is logged and then rethrown, so callers still receive the IOException.
            throw e;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }

    public void loadPromotion(final GifMovieView gifView, final String url, final TextView textView,
                              String tile) {
        // An empty or null URL leaves every view unchanged.
        if (TextUtils.isEmpty(url)) return;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tile)) {
                // A non-empty title is shown in the promotion colour at 15 sp, and an empty one
                // hides the text view.
                textView.setTextColor(context.getResources().getColor(R.color.promotion_name));
                textView.setTextSize(15);
                textView.setText(tile);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        // Handler() binds to the calling thread's Looper, so this must be called on a thread with
        // a Looper, normally the main thread, where the result tasks will run.
        Handler mHandler = new Handler();
        ThreadPool.getInstance().execute(new FetchAndDecodeTask(this, url, mHandler, gifView, textView));
    }

    public PromotionImageLoader setWidthDivisor(int widthDivisor) {
        // Returns this for chaining, e.g. setWidthDivisor(3) before loadPromotion gives a third of
        // the width. The result tasks read the field when they run, so a change also affects loads
        // still in progress.
        if (this.widthDivisor != widthDivisor) {
            this.widthDivisor = widthDivisor;
        }
        return this;
    }

}
