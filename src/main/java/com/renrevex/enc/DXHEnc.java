/*
 * Loading the DXHUtils native library in the static block comes first, so any use of the class
 * needs that library present. The Java side only reshapes input before each native call. Query
 * strings and maps become one flat String array alternating key and value for encode1 or encode4.
 * Plain text goes to encode3 with no reshaping. For signing, a map is split into parallel key and
 * value arrays for getRequestSignJni. parseUrlQuery and signUrl share the URL parsing path but
 * keep pairs in a map, while encodeQuery keeps them as an ordered array.
 */
package com.renrevex.enc;

import android.content.Context;
import android.text.TextUtils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXHEnc {
    static {
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found, which
        // makes initialization of this class fail before any native method can be reached.
        System.loadLibrary("DXHUtils");
    }

    public static String encodeQuery(Context context, String query, String ex) {
        // A null or empty ex becomes "", so the native call never receives null for ex from this
        // path.
        if (TextUtils.isEmpty(ex)) ex = "";

        // A null or empty query, or a null context, returns "" without calling native code.
        if (query == null || query.length() == 0 || context == null) {
            return "";
        }
        String encodeStr = encodeFromUrl(context, query, ex);

        return encodeStr;
    }

    public static String encodeParams(Context context, Map<String, String> params, String ex) {
        if (TextUtils.isEmpty(ex)) ex = "";

        // params must be non-null, since flattenMap iterates over its entries directly.
        String[] paramsStr = flattenMap(params);
        String encodeStr = encode1(context, ex, paramsStr);
        return encodeStr;
    }

    private static String encodeFromUrl(Context context, String url, String ex) {
        String[] paramsStr = null;
        try {
            // getQuery returns null for a URL with no '?', so the query becomes "", and
            // parseQueryPairs then returns null. If parsing or decoding throws, paramsStr also
            // stays null, and encode1 is still called with it.
            String query = new URL(url).getQuery();
            if (query == null) {
                query = "";
            }

            paramsStr = parseQueryPairs(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encodeStr = encode1(context, ex, paramsStr);
        return encodeStr;
    }

    public static native byte[] ocrKey();

    public static native String encode(String str);

    public static native String decode(String str);

    public static native String md5(String str);

    public static native String getRequestSignJni(Context context, String[] keys, String[] values);

    public static String encodeText(Context context, String content, String ex) {
        return encode3(context, content, ex);
    }

    public static String encodeMapText(Context context, Map<String, String> content, String ex) {
        String[] paramsStr = flattenMap(content);
        return encode4(context, ex, paramsStr);
    }

    private static native String encode1(Context context, String ex, String[] params);

    private static native String encode2(Context context, String url, String ex);

    private static native String encode3(Context context, String ex, String content);

    private static native String encode4(Context context, String ex, String[] content);

    /**
     * Order follows the map's iteration order, so a map iterating a=1 then b=2 gives [a, 1, b, 2].
     * Null values are copied as null.
     */
    private static String[] flattenMap(Map<String, String> params) {
        List<String> paramsList = new ArrayList<String>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            paramsList.add(param.getKey());
            paramsList.add(param.getValue());
        }
        String[] paramsStr = new String[paramsList.size()];
        return paramsList.toArray(paramsStr);
    }

    /**
     * An empty query returns null, not an empty array. Keys are kept raw and only values are
     * URL-decoded. For example, "a=1&b" gives [a, 1, b, ""], and "a=" also gives an empty value.
     */
    private static String[] parseQueryPairs(String query) throws Exception {
        if (query.length() == 0)
            return null;
        List<String> params = new ArrayList<String>();
        // String.split drops trailing empty pieces, so "a=1&" yields one pair. An empty piece in
        // the middle, as in "a=1&&b=2", becomes an empty key with an empty value.
        String[] queryPairs = query.split("&");
        for (String pair : queryPairs) {
            // The limit of 2 keeps later '=' signs in the value, so "a=b=c" gives key "a" and
            // value "b=c".
            String[] kv = pair.split("=", 2);
            if (kv.length == 1) {
                params.add(kv[0]);
                params.add("");
            } else {
                params.add(kv[0]);
                params.add(URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String[] resParams = new String[params.size()];
        return params.toArray(resParams);
    }

    //从url里面取key,value值,转成Maps
    public static Map parseUrlQuery(String url) {
        // Unlike parseQueryPairs, this decodes both keys and values. A repeated key keeps its last
        // value, so "a=1&a=2" maps a to "2". If decoding throws partway, the pairs read so far are
        // returned.
        Map<String, String> urlQueryMaps = new HashMap<>();
        if (url == null || url.length() == 0) {
            return urlQueryMaps;
        }
        try {

            String query = new URL(url).getQuery();
            if (query == null || query.length() == 0) {
                return urlQueryMaps;
            }
            String[] queryPairs = query.split("&");
            for (String pair : queryPairs) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 1) {
                    String keyUrlDecode = URLDecoder.decode(kv[0], "UTF-8");
                    urlQueryMaps.put(keyUrlDecode, "");
                } else {
                    String keyUrlDecode = URLDecoder.decode(kv[0], "UTF-8");
                    String valueUrlDecode = URLDecoder.decode(kv[1], "UTF-8");
                    urlQueryMaps.put(keyUrlDecode, valueUrlDecode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlQueryMaps;
    }

    /**
     * A URL without a query gives an empty map, so the result is "".
     */
    public static String signUrl(Context context, String url) {
        return getRequestSign(context, parseUrlQuery(url));
    }

    public static String getRequestSign(Context context, Map<String, String> maps) {
        if (maps == null || maps.size() == 0) {
            return "";
        }
        // Keys and values are kept at the same index in two lists, so the native side can pair
        // them by position. A null value is sent as "".
        List<String> mapKeys = new ArrayList<String>();
        List<String> mapValues = new ArrayList<String>();
        for (Map.Entry map1 : maps.entrySet()) {
            mapKeys.add(map1.getKey().toString());
            if (map1.getValue() == null) {
                mapValues.add("");
            } else {
                mapValues.add(map1.getValue().toString());
            }
        }
        String[] mapKeysStrings = new String[mapKeys.size()];
        String[] mapValuesStrings = new String[mapValues.size()];
        return getRequestSignJni(context, mapKeys.toArray(mapKeysStrings), mapValues.toArray(mapValuesStrings));
    }
}
