/*
 * Rewrites top-level Long and BigDecimal values as strings in place and returns the same object; a
 * Long 12345678901 under "id" becomes "12345678901", while nested objects and other number types
 * stay unchanged.
 */
package com.renrevex.webview;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

public class JSONConvert {
  public static JSONObject convertNumber2String(JSONObject data) {
    if (data == null) {
      return null;
    }

    for (String key : data.keySet()) {
      Object value = data.get(key);
      if (value == null) {
        continue;
      }
      if (value instanceof Long) {
        data.put(key, value.toString());
        continue;
      }
      if (value instanceof BigDecimal) {
        data.put(key, value.toString());
      }
    }
    return data;
  }
}
