/*
 * Stores the signed-in user's profile and several app flags in SharedPreferences, and wraps server
 * calls that confirm a login, look up and change favorites, and change a password. One lazily
 * created instance is shared through getInstance. The user profile is cached in a static field, so
 * every instance sees the same user, and init must give the shared instance a Context before any
 * preference or header method runs. Request headers are built from the cached profile plus app and
 * device details, then signed by the DXHEnc helper with the user's token. Login calls copy the
 * server reply into the UserInfo and persist it through saveUserInfo, which also refreshes the
 * cache.
 */
package com.prinotix.data.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renrevex.enc.DXHEnc;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.QuestList;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.turn.member.data.MemberLevel;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * DAO 用于网络与本地的数据存取
 */
public class DataAccessDao implements IRenreVexDao {
    public static final String ALGORITHM_DES = "DXH/DES/JM";
    private static final String SHARE_USERINFO = "SHARE_USERINFO";
    private static final String UPDATE = "update";
    private static final String KEY_UPDATE = "newVersion";
    private static final String ALI_OSS = "ali-oss";
    private static final String ALI_OSS_TOKEN_BEAN = "ali-oss-token-bean";
    private static final String SHARE_PUBLISH_NAME = "PUBLISH_NAME";
    private static final String KEY_PUBLISH_NAME = "KEY_NAME";
    private static final String PROMOTION_FIRST_ENTER = "PROMOTION_FIRST_ENTER";
    private static final String KEY_PROMOTION_FIRST_ENTER = "KEY_PROMOTION_FIRST_ENTER";
    private static final String TOP_NEWS_COUNT = "top_news_count";
    private static final String NEW_PROMOTION = "new_promotion";
    private static final String NEW_PROMOTION_TITLE = "new_promotion_title";
    private static final String NEW_PROMOTION_IMG_URL = "new_promotion_img_url";
    private static final String NEW_PROMOTION_ID = "new_promotion_id";

    /**
     * Lazy holder: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization guarantees that happens once, even across threads.
     */
    private static class InstanceHolder {
        public static final DataAccessDao INSTANCE = new DataAccessDao();
    }

    /**
     * Needed by every preference and header method. It is set through the Context constructor or
     * init, and stays null after the no-argument constructor that the shared instance uses.
     */
    private Context mContext;

    /**
     * Copies the login fields from a server bean onto an existing UserInfo and returns that same
     * object. The numeric id becomes text, so 42 becomes "42". The vip part is stored as a
     * fastjson string so getMemberInfo can parse it back; when the bean has no vip, the target
     * keeps whatever vip it already had.
     */
    public static UserInfo convert(UserInfoBean src, UserInfo target) throws Exception {
        target.setId(src.getId() + "");
        target.setHead(src.getHead());
        target.setNickName(src.getNickName());
        target.setSource(src.getSource());
        target.setPhone(src.getPhone());
        target.setGrade(src.getGrade());
        target.setToken(src.getToken());
        target.setOpenId(src.getOpenId());
        target.setCustodyPassword(src.getCustodyPassword());
        target.setIsTest(src.getIsTest());
        target.setIsDszd(src.getIsDszd());
        target.setPassword(src.getPassword());
        target.setRole(src.getRole());
        UserInfoBean.VipBean vipBean = src.getVip();
        if (vipBean != null) {
            String s = JSON.toJSONString(vipBean);
            target.setVip(s);
        }
        return target;
    }

    public static DataAccessDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Leaves mContext null, so init must be called before the instance is used.
     */
    public DataAccessDao() {
    }

    /**
     * Static, so the cached profile is shared by all instances; null means it is not loaded yet or
     * has been cleared.
     */
    private static UserInfo mUserInfo;
    private boolean DEBUG = false;

    public DataAccessDao(Context context) {
        this.mContext = context;
    }

    /**
     * Gives the shared instance its Context. Call it before getUserInfo or any header method,
     * because getLftHttpRequestParam always reads the profile through the shared instance.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Sent as the call-type header on every request built after it is set.
     */
    private String mCallType = "android";

    public void setCallType(String callType) {
        this.mCallType = callType;
    }

    /**
     * Persists the new-version flag with a synchronous commit; hasNewVersion reads it back and
     * defaults to false.
     */
    public void findNewVersion(boolean hasNew) {
        SharedPreferences settings = mContext.getSharedPreferences(UPDATE, 0);
        SharedPreferences.Editor editor = settings.edit();
        if (hasNew) {
            editor.putBoolean(KEY_UPDATE, true);
        } else {
            editor.putBoolean(KEY_UPDATE, false);
        }
        editor.commit();
    }

    /**
     * Signs a list of name/value parameters. list2Map first collapses duplicate names, then the
     * map is signed with the user's token and added as the signature header next to the common
     * headers.
     */
    public Map<String, String> getHttpGetHeader(List<NameValuePair> params) {
        Map<String, String> headers = this.getLftHttpRequestParam();

        String token = headers.get("token");
        String signature = DXHEnc.encodeMapText(this.mContext, this.list2Map(params), token);
        headers.put("signature", signature);

        return headers;
    }

    /**
     * Same as the list form, but the caller's map is signed as given.
     */
    public Map<String, String> getHttpGetHeader(Map params) {
        Map<String, String> headers = this.getLftHttpRequestParam();

        String token = headers.get("token");
        String signature = DXHEnc.encodeMapText(this.mContext, params, token);
        headers.put("signature", signature);

        return headers;
    }


    /**
     * Signs a single text through DXHEnc.encodeText instead of a parameter map; the token and the
     * common headers are handled as in the other overloads.
     */
    public Map<String, String> getHttpGetHeader(String content) {
        Map<String, String> headers = this.getLftHttpRequestParam();

        String token = headers.get("token");
        String signature = DXHEnc.encodeText(this.mContext, content, token);
        headers.put("signature", signature);

        return headers;
    }

    // -1 until the screen type is known, then 1 for large screens and 0 otherwise
    private static int PAD = -1;

    /**
     * Builds the headers common to every request from the cached profile, the app version and the
     * device build fields. The profile comes from the shared instance, not from this one, so the
     * shared instance must be initialised even when this object has its own Context.
     */
    private Map<String, String> getLftHttpRequestParam() {
        UserInfo ui = DataAccessDao.getInstance().getUserInfo();

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", ui.getToken());
        params.put("openId", ui.getOpenId());
        params.put("lampQid", ui.getQid());//当前灯端编号
        params.put("call-type", mCallType);

        params.put("serviceVersion", "v4.0");
        params.put("versionName", AppUtils.getVersionName(this.mContext));
        params.put("versionCode", AppUtils.getVersionCode(this.mContext) + "");
        params.put("version", "v4.0");
        params.put("grade", ui.getGrade() + "");
        params.put("macAddress", ui.getMacAddress() + "");
        params.put("OS", android.os.Build.VERSION.RELEASE);

        // URL-encoding keeps non-ASCII nicknames and brands fit for a header. UTF-8 is always
        // supported, so the catch should not run; if it did, nickName and brand would both be left
        // out.
        try {
            params.put("nickName", "" + URLEncoder.encode(ui.getNickName(), "UTF-8"));
            params.put("brand", URLEncoder.encode(android.os.Build.BRAND, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        params.put("model", android.os.Build.MODEL);
        params.put("product", android.os.Build.PRODUCT);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("dxhChannel", AppUtils.getMetaData(this.mContext, "UMENG_CHANNEL"));

        // The screen check runs once per process and its result is cached in the static field.
        // With no Context the value stays -1, is sent as "-1", and the check is tried again on the
        // next call.
        if (PAD == -1) {
            if (mContext != null) {
                if (AppUtils.isLargeScreen(mContext)) {
                    PAD = 1;
                } else {
                    PAD = 0;
                }
            }
        }

        params.put("pad", PAD + "");

        // The student id comes from a separate preference helper, not from UserInfo.
        String studentId = SharePreUtils.SELF.getString("studentId");
        params.put("studentId", studentId);

        return params;
    }

    /**
     * Flattens parameters into a raw map for signing. For repeated names the last value wins, so
     * a=1 then a=2 gives {a=2}; an empty list gives an empty map.
     */
    private Map list2Map(List<NameValuePair> params) {
        Map map = new HashMap();
        for (NameValuePair param : params) {
            String name = param.getName();
            String value = param.getValue();
            map.put(name, value);
        }
        return map;
    }

    /**
     * Returns the cached profile and loads it from preferences on first use. It never returns
     * null: when nothing is saved, checkUserInfo yields a UserInfo of empty strings and zeros.
     */
    @Override
    public UserInfo getUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }
        UserInfo user = this.checkUserInfo();
        mUserInfo = user;

        return mUserInfo;
    }

    @Override
    public void saveUserInfo(UserInfo user) {
        DataAccessDao.mUserInfo = user;
        SharedPreferences settings = mContext.getSharedPreferences(SHARE_USERINFO, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id", user.getId());
        editor.putString("token", user.getToken());
        editor.putString("source", user.getSource());
        editor.putString("nickName", user.getNickName());
        editor.putInt("sex", user.getSex());
        editor.putString("phone", AppUtils.desEncrypt(user.getPhone()));
        editor.putString("qq", user.getQq());
        editor.putString("head", user.getHead());
        editor.putInt("grade", user.getGrade());
        // The millisecond clock is narrowed to int, which keeps only its low 32 bits.
        editor.putInt("saveTime", (int) System.currentTimeMillis());
        editor.putString("macAddress", user.getMacAddress());
        editor.putString("openId", user.getOpenId());
        editor.putString("externalToken", user.getExternalToken());
        editor.putString("custodyPassword", user.getCustodyPassword());
        editor.putString("vip", user.getVip());
        editor.putInt("isDszd", user.getIsDszd());
        editor.putString("city", user.getCity());
        editor.putString("province", user.getProvince());
        editor.putString("country", user.getCountry());
        editor.putString("district", user.getDistrict());
        editor.putString("ip", user.getIp());
        editor.putString("latitude", user.getLatitude());
        editor.putString("longitude", user.getLongitude());
        editor.putInt("countrycode", user.getCountrycode());
        editor.putInt("citycode", user.getCitycode());
        editor.putInt("isTest", user.getIsTest());
        editor.putString("versionInfo", user.getVersionInfo());
        editor.putString("password", user.getPassword());
        editor.putBoolean("reSetPass", user.isReSetPass());
        editor.putInt("role", user.getRole());
        editor.putString("qid", user.getQid());
        editor.putString("lampSn", user.getLampSn());
        editor.putString("lampVersion", user.getLampVersion());
        editor.commit();
    }

    /**
     * Builds a fresh UserInfo from the saved preferences on every call and does not touch the
     * cache. Missing keys fall back to empty strings and zeros, except role, which defaults to 1.
     */
    public UserInfo checkUserInfo() {
        UserInfo userInfo = new UserInfo();
        SharedPreferences threadSharePre = mContext.getSharedPreferences(SHARE_USERINFO, 0);
        String token = threadSharePre.getString("token", "");
        String source = threadSharePre.getString("source", "");
        String nickName = threadSharePre.getString("nickName", "");
        int sex = threadSharePre.getInt("sex", 0);
        String phone = AppUtils.desDecrypt(threadSharePre.getString("phone", ""));
        String qq = threadSharePre.getString("qq", "");
        String head = threadSharePre.getString("head", "");
        String jhPassWord = threadSharePre.getString("jhPassWord", "");
        String custodyPassword = threadSharePre.getString("custodyPassword", "");
        int saveTime = threadSharePre.getInt("saveTime", 0);
        String externalToken = threadSharePre.getString("externalToken", "");
        int grade = threadSharePre.getInt("grade", 0);
        String vip = threadSharePre.getString("vip", "");
        int isDszd = threadSharePre.getInt("isDszd", 0);
        String password = threadSharePre.getString("password", "");

        userInfo.setId(threadSharePre.getString("id", ""));
        userInfo.setToken(token);
        userInfo.setSource(source);
        userInfo.setNickName(nickName);
        userInfo.setSex(sex);
        userInfo.setPhone(phone);
        userInfo.setQq(qq);
        userInfo.setHead(head);
        userInfo.setSaveTime(saveTime);
        userInfo.setGrade(grade);
        userInfo.setExternalToken(externalToken);
        userInfo.setOpenId(threadSharePre.getString("openId", ""));
        userInfo.setCustodyPassword(custodyPassword);
        userInfo.setVip(vip);
        userInfo.setIsDszd(isDszd);
        userInfo.setPassword(password);

        userInfo.setCity(threadSharePre.getString("city", ""));
        userInfo.setProvince(threadSharePre.getString("province", ""));
        userInfo.setCountry(threadSharePre.getString("country", ""));
        userInfo.setDistrict(threadSharePre.getString("district", ""));
        userInfo.setIp(threadSharePre.getString("ip", ""));
        userInfo.setLatitude(threadSharePre.getString("latitude", ""));
        userInfo.setLongitude(threadSharePre.getString("longitude", ""));
        userInfo.setCountrycode(threadSharePre.getInt("countrycode", 0));
        userInfo.setCitycode(threadSharePre.getInt("citycode", 0));
        userInfo.setIsTest(threadSharePre.getInt("isTest", 0));
        userInfo.setReSetPass(threadSharePre.getBoolean("reSetPass", false));
        userInfo.setRole(threadSharePre.getInt("role", 1));
        userInfo.setQid(threadSharePre.getString("qid", ""));
        userInfo.setLampSn(threadSharePre.getString("lampSn", ""));
        userInfo.setLampVersion(threadSharePre.getString("lampVersion", ""));

        return userInfo;
    }

    @Override
    public void clearUserInfo() {
        mUserInfo = null;
        SharedPreferences settings = mContext.getSharedPreferences(SHARE_USERINFO, 0);
        SharedPreferences.Editor editor = settings.edit();
        try {
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms a login with the server and, on success, copies the reply into userInfo and
     * persists it. If a reply field is missing, the copy stops at that field and keeps the fields
     * already set; the profile is still saved and true is returned. A missing success flag throws
     * to the caller, and a null reply returns false.
     */
    public boolean updateUserInfo(UserInfo userInfo) throws Exception {
        // When the external token is empty, it falls back to the login token before the request is
        // sent.
        if (userInfo.getExternalToken() == null || userInfo.getExternalToken().length() == 0) {
            userInfo.setExternalToken(userInfo.getToken());
        }

        JSONObject resultObject = HttpRequest.getInstance().confirmLogin(userInfo);
        if (resultObject != null) {
            if (resultObject.getBoolean("success")) {

                try {
                    userInfo.setId(resultObject.getString("id"));
                    userInfo.setHead(resultObject.getString("head"));
                    userInfo.setNickName(resultObject.getString("nickName"));
                    userInfo.setSource(resultObject.getString("source"));
                    userInfo.setPhone(resultObject.getString("phone"));
                    userInfo.setGrade(resultObject.getInt("grade"));
                    userInfo.setToken(resultObject.getString("token"));
                    userInfo.setOpenId(resultObject.getString("openId"));
                    userInfo.setIsDszd(resultObject.getInt("isDszd"));
                    userInfo.setCustodyPassword(resultObject.getString("custodyPassword"));
                    userInfo.setIsTest(resultObject.getInt("isTest"));
                    userInfo.setVip(resultObject.getString("vip"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.saveUserInfo(userInfo);
                return true;
            }
        }
        return false;

    }

    /**
     * Follows the same flow as updateUserInfo but calls grantLogin and reports the outcome in an
     * HttpResult. success is set only on a successful reply, while any message in the reply is
     * copied either way.
     */
    public HttpResult uploadUserInfo(UserInfo userInfo) throws Exception {
        HttpResult uploadResult = new HttpResult();

        if (userInfo.getExternalToken() == null || userInfo.getExternalToken().length() == 0) {
            userInfo.setExternalToken(userInfo.getToken());
        }
        JSONObject resultObject = HttpRequest.getInstance().grantLogin(userInfo);
        if (resultObject != null) {
            if (resultObject.getBoolean("success")) {

                try {
                    userInfo.setId(resultObject.getString("id"));
                    userInfo.setHead(resultObject.getString("head"));
                    userInfo.setNickName(resultObject.getString("nickName"));
                    userInfo.setSource(resultObject.getString("source"));
                    userInfo.setPhone(resultObject.getString("phone"));
                    userInfo.setGrade(resultObject.getInt("grade"));
                    userInfo.setToken(resultObject.getString("token"));
                    userInfo.setOpenId(resultObject.getString("openId"));
                    userInfo.setCustodyPassword(resultObject.getString("custodyPassword"));
                    userInfo.setVip(resultObject.getString("vip"));
                    userInfo.setIsTest(resultObject.getInt("isTest"));
                    userInfo.setIsDszd(resultObject.getInt("isDszd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.saveUserInfo(userInfo);
                uploadResult.success = true;
            }
        }
        if (resultObject != null && resultObject.has("message")) {
            uploadResult.message = (String) resultObject.get("message");
        }
        return uploadResult;
    }

    @Override
    public QuestInfo getQuestInfo(QuestInfo qInfo, UserInfo uInfo) {
        JSONObject resultObject = HttpRequest.getInstance().selectDXH(
                uInfo.getOpenIdEncoded(), qInfo.getDxh());

        if (resultObject != null) {
            try {
                System.out.println(resultObject);
                if (resultObject.getBoolean("success")) {
                    QuestInfo result = new QuestInfo();
                    String sid = resultObject.getString("sid");
                    int stowState = resultObject.getInt("favoritesState");
                    result.setFavoritesState(stowState);
                    result.setSid(sid);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean stowQuestByAction(QuestInfo qInfo, int action) {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
        httpParams.add(new BasicNameValuePair("userId", qInfo.getUserId()));
        httpParams.add(new BasicNameValuePair("dxh", qInfo.getDxh()));
        httpParams.add(new BasicNameValuePair("action", action + ""));
        httpParams.add(new BasicNameValuePair("sid", qInfo.getSid() + ""));

        try {
            JSONObject resultObject = HttpRequest.getInstance().favoritesQuest(httpParams);
            if (resultObject != null) {
                if (resultObject.getBoolean("success")) {
                    return true;
                }
            }
        } catch (Exception e) {
            OkHttpLogger.debug(e.toString());
        }

        return false;

    }

    @Override
    public boolean deleteStowQuestsByDXHs(UserInfo u, List<String> var) {
        String dxhString = "";
        // Joins the values with commas and no trailing comma, so [a, b, c] gives "a,b,c"; an empty
        // list sends an empty string.
        for (int i = 0; i < var.size(); i++) {
            if (i != var.size() - 1) {
                dxhString += var.get(i) + ",";
            } else {
                dxhString += var.get(i);
            }
        }

        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
        httpParams.add(new BasicNameValuePair("dxh", dxhString));
        httpParams.add(new BasicNameValuePair("action", 0 + ""));

        try {
            JSONObject resultObject = HttpRequest.getInstance().favoritesQuest(httpParams);
            if (resultObject != null) {
                if (resultObject.getBoolean("success")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public QuestList getStowQuests(String userId, String token, String lrPage, int page,
                                   int pageSize) {

        QuestList stowQuests = null;

        try {
            JSONObject resultObject = HttpRequest.getInstance().obtainFavorites(userId, token,
                    lrPage, page, pageSize);
            stowQuests = JSON.parseObject(resultObject.toString(), QuestList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stowQuests;
    }

    @Override
    public boolean modifyJHPassword(UserInfo uInfo) {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
        httpParams.add(new BasicNameValuePair("jhPassword", uInfo.getCustodyPassword()));
        try {
            JSONObject resultObject = HttpRequest.getInstance().updateUserJHPassword(httpParams);
            if (resultObject != null) {
                if (resultObject.getBoolean("success")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empties the whole promotion preference file, then the first-enter flag, so both promotion
     * states reset together.
     */
    public void clearLocalPromotion() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NEW_PROMOTION, 0).edit();
        editor.clear();
        editor.commit();
        clearPromotionFirstEnter();
    }

    /**
     * Stores the title under the NEW_PROMOTION key, which getNewPromotion reads;
     * getNewPromotionTitle reads a different key.
     */
    public void saveNewPromotion(String title) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NEW_PROMOTION, 0).edit();
        editor.putString(NEW_PROMOTION, title);
        editor.commit();
    }

    public void savePromotionImgUrl(String url) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NEW_PROMOTION, 0).edit();
        editor.putString(NEW_PROMOTION_IMG_URL, url);
        editor.commit();
    }

    /**
     * The promotion getters return an empty string when nothing has been saved.
     */
    public String getPromotionImgUrl() {
        String url = mContext.getSharedPreferences(NEW_PROMOTION, 0)
                .getString(NEW_PROMOTION_IMG_URL, "");
        return url;
    }

    public void saveNewPromotionId(String id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NEW_PROMOTION, 0).edit();
        editor.putString(NEW_PROMOTION_ID, id);
        editor.commit();
    }

    public String getNewPromotionId() {
        String title = mContext.getSharedPreferences(NEW_PROMOTION, 0).getString(NEW_PROMOTION_ID,
                "");
        return title;
    }

    /**
     * Returns the fixed default text whenever the NEW_PROMOTION_TITLE key holds no value.
     */
    public String getNewPromotionTitle() {
        String title = mContext.getSharedPreferences(NEW_PROMOTION, 0)
                .getString(NEW_PROMOTION_TITLE, "书苑有新活动啦~");
        return title;
    }

    public String getNewPromotion() {
        String title = mContext.getSharedPreferences(NEW_PROMOTION, 0).getString(NEW_PROMOTION, "");
        return title;
    }

    /**
     * Sets the flag that isPromotionFirstEnter reports; only clearPromotionFirstEnter or
     * clearLocalPromotion resets it to false.
     */
    public void promotionFirstEnter() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PROMOTION_FIRST_ENTER, 0)
                .edit();
        editor.putBoolean(KEY_PROMOTION_FIRST_ENTER, true);
        editor.commit();
    }

    public void clearPromotionFirstEnter() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PROMOTION_FIRST_ENTER, 0)
                .edit();
        editor.clear();
        editor.commit();
    }

    public boolean isPromotionFirstEnter() {
        boolean isFirst = mContext.getSharedPreferences(PROMOTION_FIRST_ENTER, 0)
                .getBoolean(KEY_PROMOTION_FIRST_ENTER, false);
        return isFirst;
    }

    /**
     * Stays false until findNewVersion(true) has been stored.
     */
    public boolean hasNewVersion() {
        SharedPreferences settings = mContext.getSharedPreferences(UPDATE, 0);
        return settings.getBoolean(KEY_UPDATE, false);
    }

    /**
     * URL-encodes the cached openId with the single-argument URLEncoder.encode, which uses the
     * platform default charset. Any exception, such as one from a null openId, gives an empty
     * string.
     */
    public String getOpenIdEncoded() {

        try {
            return URLEncoder.encode(
                    getUserInfo().getOpenId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The preference file and the key share the same name.
     */
    public void saveTopNewsCount(int count) {
        SharedPreferences settings = mContext.getSharedPreferences(TOP_NEWS_COUNT, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(TOP_NEWS_COUNT, count);
        editor.commit();
    }

    /**
     * @return 当前是否是vip用户
     */
    public boolean isVip() {
        MemberInfo member = this.getMemberInfo();
        if (member != null) {
            // Only an isvip value of 1 counts as vip; any other value, or no member info at all,
            // gives false.
            return member.getIsvip() == 1;
        } else {
            return false;
        }
    }

    /**
     * True only when the parsed member level equals MemberLevel.TEACHAER's value; no member info
     * gives false.
     */
    public boolean isTeacher() {
        MemberInfo member = this.getMemberInfo();
        if (member != null) {
            return member.getLevel() == MemberLevel.TEACHAER.value();
        } else {
            return false;
        }
    }

    /**
     * The same test as isTeacher, against the EXCARD level.
     */
    public boolean isEasyCardUser() {
        MemberInfo member = this.getMemberInfo();
        if (member != null) {
            return member.getLevel() == MemberLevel.EXCARD.value();
        } else {
            return false;
        }
    }

    /**
     * Reads the flag straight from the profile rather than from the vip JSON; only 1 means true.
     */
    public boolean isDszdUser() {
        return this.getUserInfo().getIsDszd() == 1;
    }

    /**
     * Parses the profile's vip JSON into a MemberInfo on every call. An empty string, or JSON that
     * fastjson cannot parse, gives null.
     */
    public MemberInfo getMemberInfo() {
        UserInfo userInfo = getUserInfo();
        if (userInfo.getVip().length() > 0) {
            try {
                MemberInfo member = JSON.parseObject(userInfo.getVip(), MemberInfo.class);
                return member;
            } catch (Exception e) {
                return null;
            }

        }
        return null;
    }

    /**
     * Replaces the vip JSON on the cached profile and persists the whole profile; serialization or
     * save errors are silently ignored.
     */
    public void updateMemberInfo(MemberInfo info) {
        UserInfo userInfo = getUserInfo();
        try {
            userInfo.setVip(JSON.toJSONString(info));
            saveUserInfo(userInfo);
        } catch (Exception e) {
        }

    }

    /**
     * Returns -1 when no count has been saved, boxed into an Integer.
     */
    public Integer getTopNewsCount() {
        int count = mContext.getSharedPreferences(TOP_NEWS_COUNT, 0).getInt(TOP_NEWS_COUNT, -1);
        return count;
    }

    /**
     * 保存发布人姓名
     */
    public void setPublishName(String name) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARE_PUBLISH_NAME, 0)
                .edit();
        editor.putString(KEY_PUBLISH_NAME, name);
        editor.commit();
    }

    /**
     * 获得发布人姓名
     */
    public String getPublishName() {
        String name = mContext.getSharedPreferences(SHARE_PUBLISH_NAME, 0)
                .getString(KEY_PUBLISH_NAME, "");
        return name;
    }

    /**
     * Ignores null or empty input. It updates the cached profile only if that profile is already
     * loaded, then writes the phone under the profile file's phone key.
     */
    public void modifyPhone(String phone){
        if (TextUtils.isEmpty(phone)){
            return;
        }

        //刷新当前内存数据
        if (mUserInfo != null){
            mUserInfo.setPhone(phone);
        }

        //存储
        SharedPreferences settings = mContext.getSharedPreferences(SHARE_USERINFO, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("phone", phone);
        editor.commit();
    }
}
