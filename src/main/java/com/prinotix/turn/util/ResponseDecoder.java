/*
 * Fetches a URL through HttpHelper, either as a GET or as a POST with name-value pairs, and turns
 * the body into an org.json JSONObject or a fastjson bean. Most variants pass the body to
 * checkRelogin, which posts an EventRelogin on the event bus when errorcode is 100 or 101;
 * decodeJsonRaw and decodeJsonWithParamsAndContext skip it. The variants differ mainly in error
 * handling: some return null for an empty body, some catch every exception and return null, and
 * others let errors propagate. The Context parameters are never read.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinotix.data.api.okhttp.OkHttpUtils;
import com.prinotix.data.event.EventRelogin;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.util.List;

import org.json.JSONObject;

public class ResponseDecoder {


    public static JSONObject decodeJsonObject(String url) throws Exception {
        String response = HttpHelper.get(url);
        if (TextUtils.isEmpty(response)) return null;
        JSONObject obj = new JSONObject(response);
        // Parsing comes before checkRelogin, so a body that is not JSON throws to the caller and
        // posts no event.
        checkRelogin(response);
        return obj;
    }

    public static Object decodeBean(String url, Class type) {
        try {
            String response = HttpHelper.get(url);
            if (TextUtils.isEmpty(response)) return null;
            // Here checkRelogin runs before the bean parse, so a session error still posts the
            // relogin event even when the body does not fit the bean type.
            checkRelogin(response);
            Object bean = JSON.parseObject(response, type);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject decodeJsonSafe(String url) {
        // The request sits outside the try, so only unchecked exceptions from HttpHelper.get reach
        // the caller, while parse errors return null.
        String response = HttpHelper.get(url);
        try {
            if (TextUtils.isEmpty(response)) return null;
            JSONObject obj = new JSONObject(response);
            checkRelogin(response);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject decodeJsonWithContext(String url, Context context) {
        try {
            String response = HttpHelper.get(url);
            if (TextUtils.isEmpty(response)) return null;
            JSONObject obj = new JSONObject(response);
            checkRelogin(response);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject decodeJsonRaw(String url, Context context) {
        // There is no empty check: a null or empty body makes the JSONObject constructor throw,
        // which is caught and gives null.
        String response = HttpHelper.get(url);
        try {
            JSONObject obj = new JSONObject(response);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // posts a relogin event when the server reports an expired or invalid session
    private static void checkRelogin(String response) {
        if (response==null) return;
        try {
            JSONObject obj = new JSONObject(response);
            // A non-numeric errorcode or a missing message field throws into the empty catch
            // below, and then no event is posted.
            if (obj.has("errorcode") && (obj.getInt("errorcode") == ErrorCodes.CODE_SESSION_EXPIRED || obj.getInt("errorcode") == ErrorCodes.CODE_SESSION_INVALID)){
                EventRelogin e = new EventRelogin();
                String message = obj.getString("message");
                e.setMessage(message);
                EventBusUtils.post(e);
            }
        }catch (Exception e){

        }

    }

    public static Object decodeBeanWithParams(String url, List<NameValuePair> params, Class type) throws Exception {
        String response = HttpHelper.post(url, params);
        if (TextUtils.isEmpty(response)) return null;
        checkRelogin(response);
        Object bean = JSON.parseObject(response, type);
        return bean;
    }

    public static JSONObject decodeJsonWithParams(String url, List<NameValuePair> params) throws Exception {
        String response = HttpHelper.post(url, params);
        if (TextUtils.isEmpty(response)) return null;
        checkRelogin(response);
        return new JSONObject(response);
    }

    /**
     * Skips checkRelogin, so a session error in this response posts no event.
     */
    public static JSONObject decodeJsonWithParamsAndContext(String url, List<NameValuePair> params, Context context) throws Exception {
        String response = HttpHelper.post(url, params);
        if (TextUtils.isEmpty(response)) return null;
        return new JSONObject(response);
    }

    /**
     * Returns the raw response string, or the initial empty string if the request throws; headers
     * and data are passed straight to OkHttpUtils.httpPostMutiPart.
     */
    public static String postMultipart(String url, List<NameValuePair> headers, List<NameValuePair> data, Context context) {
        String response = "";
        try {
            response = OkHttpUtils.getInstance().httpPostMutiPart(url, headers, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public static JSONObject decodeJsonStrict(String url,List<NameValuePair> headers) throws Exception {
        // With no empty check, a null or empty body makes the JSONObject constructor throw to the
        // caller after checkRelogin has already run.
        String response = HttpHelper.post(url, headers);
        checkRelogin(response);
        return new JSONObject(response);
    }

}
