package com.renrevex.webview;

import java.net.MalformedURLException;
import java.net.URL;

public class JSUrlChecker {
  /**
   * Returns false for malformed URLs or for paths containing the quest, bookcontent or bookstore
   * segments; true otherwise.
   */
  public static boolean check(String url) {
    try {
      URL curl = new URL(url);
      String path = curl.getPath();
      // ">= 0" matches the segment anywhere in the path, including at index 0, so both
      // "/LFT-GuidanceLearn/quest/x" and "/app/LFT-GuidanceLearn/quest/x" are rejected.
      if (path.indexOf("/LFT-GuidanceLearn/quest/") >= 0) {
        return false;
      }
      if (path.indexOf("/LFT-GuidanceLearn/bookcontent/") >= 0) {
        return false;
      }
      if (path.indexOf("/LFT-GuidanceLearn/bookstore/") >= 0) {
        return false;
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
