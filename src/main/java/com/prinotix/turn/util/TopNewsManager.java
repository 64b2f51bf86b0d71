/*
 * Keeps the new-top-news state in a private SharedPreferences file: the time of the last check, a
 * has-new flag, and the read ids as a JSON array string. fetchNewStatus queries the server on a
 * ThreadPool thread with the user's encoded open id and the stored last time. On a success answer
 * it sets the flag and shows the TAB_TOPNEW badge. clearNew reverses both, and resetNew also
 * stores a new last time.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopNewsManager {

    private static String PREFS_NAME = "toutiao";
    private static String KEY_LAST_TIME = "last_time";
    private static String KEY_HAVE_NEW = "have_new";
    private static String KEY_TOP_NEWS_READ_IDS = "KEY_TOP_NEW_READED";

    /**
     * The context is not used; the id comes from the user info held by DataAccessDao.
     */
    private String getOpenId(Context context) {
        return DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        public static TopNewsManager INSTANCE = new TopNewsManager();
    }

    public static TopNewsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getLastTime(Context context) {
        // Returns an empty string until setLastTime has run, and that empty value is what the
        // first server query sends.
        return getPrefs(context).getString(KEY_LAST_TIME, "");

    }

    public String getReadIds(Context context) {
        return getPrefs(context).getString(KEY_TOP_NEWS_READ_IDS, "");

    }

    public void fetchNewStatus(Context context) {

        // Read on the calling thread before the task is queued, whereas getLastTime runs later on
        // the pool thread.
        String ope_id = getOpenId(context);

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String last_time = getLastTime(context);
                    JSONObject obj = HttpRequest.getInstance().haveNewMessage(ope_id, last_time);
                    // Only a true success value raises the state; a false answer, a null result or
                    // any exception leaves the stored flag and badge as they were.
                    if (obj != null && obj.getBoolean("success")) {
                        setHasNew(context, true);
                        BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.TAB_TOPNEW, true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean hasNew(Context context) {
        return getPrefs(context).getBoolean(KEY_HAVE_NEW, false);

    }

    /**
     * Stores ids as a JSON array string, for example [3,7] for ids 3 and 7, replacing any earlier
     * list; getReadIds returns that string unparsed.
     */
    public void saveReadIds(Context context, List<Integer> ids) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        JSONArray jsonArray = new JSONArray();
        for (Integer id : ids) {
            jsonArray.put(id.intValue());
        }
        editor.putString(KEY_TOP_NEWS_READ_IDS, jsonArray.toString());
        // commit writes synchronously and blocks until the preferences file is written, unlike
        // apply.
        editor.commit();
    }

    public void setHasNew(Context context, boolean has_new) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(KEY_HAVE_NEW, has_new);
        editor.commit();
    }

    public void setLastTime(Context context, String last_time) {

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(KEY_LAST_TIME, last_time);
        editor.commit();

    }

    public void clearNew(Context context) {
        clearHasNew(context);

        BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.TAB_TOPNEW, false);
    }

    /**
     * The flag and badge are cleared first, then the given time becomes the last time sent by the
     * next fetchNewStatus.
     */
    public void resetNew(Context context, String last_time) {
        clearNew(context);
        setLastTime(context, last_time);

    }

    public void clearHasNew(Context context) {
        setHasNew(context, false);

    }


}
