package com.renrevex.browser;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the address BrowserActivity was started with: asks a web address's server what it serves
 * first, then plays a video in the player, hands a document to the app that opens it, and shows
 * anything else in the page.
 */
public class PageLoadTask extends AsyncTask<String, Void, String> {

    private final BrowserActivity activity;
    private String url;

    public PageLoadTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        url = params[0];
        if (!activity.isHttpUrl(url)) {
            // Addresses that are not web addresses skip the check and load as a page.
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches only the headers, so a large video or document is not downloaded just
            // to learn its type.
            connection.setRequestMethod("HEAD");
            // Allows 10 s to connect and 10 s to read. Past either limit the type is null and the
            // address loads as a page.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getContentType();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                // Disconnecting releases the connection on both success and failure.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String contentType) {
        // The screen may have closed while the request was running.
        if (activity.isFinishing()) {
            return;
        }
        if (contentType != null && contentType.startsWith("video/")) {
            activity.startVideo(url, "");
            activity.finish();
        } else if (contentType != null && contentType.startsWith("application/")
                && !contentType.contains("json") && !contentType.contains("xhtml")) {
            activity.openFile(url);
            activity.finish();
        } else {
            activity.loadLFTURL(url);
        }
    }
}
