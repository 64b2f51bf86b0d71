package com.prinotix.turn.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinotix.turn.util.httpmime.NameValuePair;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口结果的本地缓存：按请求地址（和参数）保存返回的JSON，可设有效时间（秒）。
 * init之前读不到也存不进。
 */
public enum DXHCache {
    INSTENCE;

    private static final String PREFS = "dxh_cache";
    private static final String KEY_EXPIRES = "expires";
    private static final String KEY_VALUE = "value";

    private SharedPreferences mPrefs;

    public void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 缓存的文本；没有或已过期时为null
     */
    public String get(String key) {
        if (mPrefs == null || key == null) {
            return null;
        }
        String entry = mPrefs.getString(key, null);
        if (entry == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(entry);
            long expires = json.optLong(KEY_EXPIRES, 0);
            if (expires > 0 && expires < System.currentTimeMillis()) {
                mPrefs.edit().remove(key).apply();
                return null;
            }
            return json.optString(KEY_VALUE, null);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getJSON(String key) {
        String text = get(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @param seconds 有效时间，0为一直有效
     */
    public void put(String key, JSONObject value, int seconds) {
        if (mPrefs == null || key == null || value == null) {
            return;
        }
        try {
            JSONObject entry = new JSONObject();
            entry.put(KEY_EXPIRES, seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0);
            entry.put(KEY_VALUE, value.toString());
            mPrefs.edit().putString(key, entry.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putJSONObject(String key, JSONObject value) {
        put(key, value, 0);
    }

    public void putJSONObject(String url, List<? extends NameValuePair> params, JSONObject value) {
        put(getUrl(url, params), value, 0);
    }

    /**
     * 带参数请求的缓存键：url?name=value&...
     */
    public static String getUrl(String url, List<? extends NameValuePair> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            char separator = url.indexOf('?') < 0 ? '?' : '&';
            for (NameValuePair param : params) {
                builder.append(separator).append(param.getName()).append('=').append(param.getValue());
                separator = '&';
            }
        }
        return builder.toString();
    }
}
