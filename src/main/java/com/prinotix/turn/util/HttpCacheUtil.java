/*
 * Returns response text for a URL, first from DXHCache.INSTENCE and otherwise from a synchronous
 * OkHttpUtils request whose string result is handed back directly. The GET methods key the cache
 * by the bare URL. The form POST methods key it by DXHCache.getUrl(url, params), so the same URL
 * with different params looks up different entries. Network exceptions are printed and swallowed,
 * so a cache miss followed by a failed request gives the caller null.
 */
package com.prinotix.turn.util;

import android.content.Context;

import com.renrevex.enc.DXHEnc;
import com.prinotix.data.api.okhttp.OkHttpUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.cache.DXHCache;
import com.prinotix.turn.util.httpmime.FormParam;

import java.util.List;
import java.util.Map;

public class HttpCacheUtil {
	public static String getCachedText(String url) {
		// A non-null hit returns at once and no request is made; only null counts as a miss.
		String result = DXHCache.INSTENCE.get(url);
		if (result != null) {
			return result;
		}

		try {
			result = OkHttpUtils.getInstance().httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	public static String getCachedTextWithContext(String url,Context mContext) {
		String result = DXHCache.INSTENCE.get(url);
		if (result != null) {
			return result;
		}

		try {
			result = OkHttpUtils.getInstance().httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	public static String getCachedOrFetch(String url) {
		String result = DXHCache.INSTENCE.get(url);
		if (result != null) {
			return result;
		}
		
		try {
			result = OkHttpUtils.getInstance().httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	

    /**
     * Adds two headers before the request: signatureFlag holds the current time in milliseconds as
     * a decimal string, and signature holds DXHEnc.encode of that same string, so both come from
     * one timestamp.
     */
    public static String getSignedCachedText(String url,Context mContext) {
		String tmp = DXHCache.INSTENCE.get(url);
		if (tmp != null) {
			return tmp;
		}
		
		DataAccessDao dao=DataAccessDao.getInstance();
		// The map returned here is written to below, so it must be non-null and mutable or the put
		// calls throw.
		Map<String, String> headers=dao.getHttpGetHeader(url);
		String signTime=""+System.currentTimeMillis();
		headers.put("signatureFlag",signTime);
		String signMing=DXHEnc.encode(signTime);
		headers.put("signature",signMing);
		String result=null;
		try {
			result = OkHttpUtils.getInstance().httpGet(url,headers);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String postFormCachedText(String url, List<FormParam> params) {
		// The key combines URL and params, while the request below still goes to the plain url.
		String key = DXHCache.getUrl(url, params);
		String result = DXHCache.INSTENCE.get(key);
		if (result == null) {
			try {
				result = OkHttpUtils.getInstance().httpPostForm(url,params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String postFormCachedTextWithContext(String url, List<FormParam> params,Context mContext) {
		String key = DXHCache.getUrl(url, params);
		String result = DXHCache.INSTENCE.get(key);
		if (result == null) {
			try {
				result = OkHttpUtils.getInstance().httpPostForm(url,params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 当有缓存时，不用访问网络。
	 */
	public static String postFormCachedOrFetch(String url, List<FormParam> params) {
		String key = DXHCache.getUrl(url, params);
		String result = DXHCache.INSTENCE.get(key);
		if (result == null) {
			try {
                   result = OkHttpUtils.getInstance().httpPostForm(url,params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
