/*
 * Keeps app settings in one private SharedPreferences file through an enum singleton. init must be
 * called with a Context before use; until then the getters return false, 0 or an empty string, and
 * the putters do nothing. Each put opens a new editor and commits it synchronously. The inner
 * MemberSawFlags, created on demand by getOper, stores one flag through the same getBoolean and
 * putBoolean.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类；包含了一些的常用设置项
 *
 */
public enum SharePreUtils {
    SELF;

    /** 教材id */
    public static final String KEY_BOOK_ID = "KEY_BOOK_ID";
    /** 教材授权 */
    public static final String KEY_BOOK_PERMISSIONS = "KEY_BOOK_PERMISSIONS";
    /** 教材免费页数 */
    public static final String KEY_BOOK_FREEPAGENUM = "KEY_BOOK_FREEPAGENUM";
    /** 教材页数 */
    public static final String KEY_BOOK_PAGES = "KEY_BOOK_PAGES";
    /** 新答案引导使用的种子 */
    public static final String KEY_NEWANSWER_GUIDE_SEED = "KEY_NEWANSWER_GUIDE_SEED";
    /** 字典的年级 */
    public static final String KEY_DICT_GRADE = "KEY_DICT_GRADE";
    /** 试卷市场的年级 */
    public static final String KEY_TEST_MARKET_GRADE = "KEY_TEST_MARKET_GRADE";

    /**
     * Name of the single preferences file that every read and write goes to.
     */
    private static final String SHARE_NAME = "dxh-share-bundle";

    /**
     * Null until init; every getter and putter checks it first.
     */
    private Context mContext;

    private SharePreUtils() {
    }

    private SharedPreferences.Editor getEditor() {
        return getshare().edit();
    }

    private SharedPreferences getshare() {
        return getshre(SHARE_NAME);
    }

    private SharedPreferences getshre(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Unlike the other methods it does not check mContext, so calling it before init throws
        // NullPointerException; otherwise it removes every key in the file.
        SharedPreferences.Editor ed = getEditor();
        ed.clear();
        ed.commit();
    }

    public boolean getBoolean(String key) {
        if (mContext == null)
            return false;
        // A missing key also yields false, so an absent flag and a stored false read the same.
        return getshare().getBoolean(key, false);
    }

    public int getInt(String key) {
        if (mContext == null)
            return 0;
        return getshare().getInt(key, 0);
    }

    public long getLong(String key) {
        if (mContext == null)
            return 0;
        return getshare().getLong(key, 0);
    }

    /**
     * Creates the MemberSawFlags on the first call and returns that same instance afterwards.
     */
    public MemberSawFlags getOper() {
        if (mOper == null)
            mOper = new MemberSawFlags();
        return mOper;
    }

    public String getString(String key) {
        if (mContext == null)
            return "";
        return getshare().getString(key, "");
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void putBoolean(String key, boolean value) {
        if (mContext == null)
            return;
        SharedPreferences.Editor ed = getEditor();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public void putInt(String key, int value) {
        if (mContext == null)
            return;
        SharedPreferences.Editor ed = getEditor();
        ed.putInt(key, value);
        ed.commit();
    }

    public void putLong(String key, long value) {
        if (mContext == null)
            return;
        SharedPreferences.Editor ed = getEditor();
        ed.putLong(key, value);
        ed.commit();
    }

    public void putString(String key, String value) {
        if (mContext == null)
            return;
        SharedPreferences.Editor ed = getEditor();
        ed.putString(key, value);
        ed.commit();
    }

    /**会员标识*/
    public class MemberSawFlags {

        public boolean isSaw() {
            return getBoolean("member-saw");
        }

        public void markSaw() {
            // Writes only while the flag is not yet true, which avoids a commit on repeat calls;
            // before init isSaw reads false and the put is ignored.
            if (!isSaw()) {
                putBoolean("member-saw", true);
            }
        }
    }

    private MemberSawFlags mOper;

}
