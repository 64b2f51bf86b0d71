package com.renrevex.webview;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: what a web view under Robolectric does not do itself. It fetches the page the view
 * was told to load (with the headers it was given) from the local server, and reads the data the
 * page's load script hands the app.
 */
public final class WebPage {
    /**
     * The match is non-greedy, so only the first script block is taken. Without DOTALL, the JSON
     * must fit on one line or nothing matches.
     */
    private static final Pattern QUEST_DATA = Pattern.compile("<script id=\"quest-data\" type=\"application/json\">(.*?)</script>");

    private WebPage() {
    }

    public static String fetch(WebView view) throws IOException {
        return fetch(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastAdditionalHttpHeaders());
    }

    public static String fetch(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Null headers are allowed, and a header with a null value is not sent.
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getValue() != null) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
        }
        // Any status other than 200 throws, so a test fails at the fetch instead of on the page
        // text.
        if (connection.getResponseCode() != 200) {
            throw new IOException(url + " answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read blocks until at least one byte arrives and gives -1 at the end, so > 0 ends the
            // loop only at the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The argument of the page's window.androiddaoxuehao.setQuestData call. */
    public static String questData(String html) {
        Matcher m = QUEST_DATA.matcher(html);
        // Gives null when the page has no quest-data block.
        return m.find() ? m.group(1) : null;
    }
}
