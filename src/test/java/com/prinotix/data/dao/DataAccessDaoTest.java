/*
 * Exercises the DataAccessDao singleton. saveUserInfo writes the user to the "SHARE_USERINFO"
 * preferences, checkUserInfo reads each field back, and clearUserInfo resets the session. Request
 * headers are built from the saved token and openId, and their signature must equal DXHEnc over
 * the URL, or over the form fields as a map, keyed by the token. Both tests share the singleton
 * and its preferences, so each saves its own user before checking.
 */
package com.prinotix.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;
import com.renrevex.enc.DXHEnc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The logged-in user as the app keeps it, and the session and signature each request carries. */
@RunWith(RobolectricTestRunner.class)
public class DataAccessDaoTest {

    /**
     * Robolectric's application context, whose preferences are the ones the DAO writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loggedInUserIsStoredReadBackAndForgotten() {
        UserInfo user = new UserInfo();
        user.setId("1042");
        user.setToken("t0k3n");
        user.setOpenId("open/42");
        user.setPhone("13912345678");
        user.setNickName("小明");
        user.setGrade(4);
        user.setRole(0);
        user.setQid("lamp-7");
        user.setCountrycode(86);
        user.setCitycode(21);
        user.setIsTest(1);
        DataAccessDao dao = DataAccessDao.getInstance();
        dao.saveUserInfo(user);

        // Reading the raw stored value shows the phone is not kept in plain text; only
        // checkUserInfo restores it.
        String stored = context.getSharedPreferences("SHARE_USERINFO", 0).getString("phone", "");
        assertFalse(stored.contains("13912345678"));
        UserInfo read = dao.checkUserInfo();
        assertEquals(Arrays.asList("1042", "t0k3n", "open/42", "13912345678", "小明", "lamp-7"),
                Arrays.asList(read.getId(), read.getToken(), read.getOpenId(), read.getPhone(), read.getNickName(), read.getQid()));
        assertEquals(Arrays.asList(4, 0, 86, 21, 1),
                Arrays.asList(read.getGrade(), read.getRole(), read.getCountrycode(), read.getCitycode(), read.getIsTest()));
        // The slash in "open/42" is percent-encoded as %2F.
        assertEquals("open%2F42", dao.getOpenIdEncoded());

        dao.clearUserInfo();
        // After clearing, the token is empty and the role reads 1, not the 0 that was saved.
        assertEquals("", dao.getUserInfo().getToken());
        assertEquals(1, dao.getUserInfo().getRole());
    }

    @Test
    public void requestsCarryTheSessionAndTheirSignature() {
        UserInfo user = new UserInfo();
        user.setToken("t0k3n");
        user.setOpenId("open42");
        user.setNickName("小明");
        DataAccessDao dao = DataAccessDao.getInstance();
        dao.saveUserInfo(user);

        String url = "https://api.learning.example/LFT-GuidanceLearn/quest/v2.0/openQuestion?dxh=10002001";
        Map<String, String> get = dao.getHttpGetHeader(url);
        assertEquals("t0k3n", get.get("token"));
        assertEquals("open42", get.get("openId"));
        // The nickname is percent-encoded as UTF-8, three %XX bytes per Chinese character.
        assertEquals("%E5%B0%8F%E6%98%8E", get.get("nickName"));
        assertEquals(DXHEnc.encodeText(context, url, "t0k3n"), get.get("signature"));

        // The list gives comment_id first while the map is filled userId first; the list's
        // signature must equal encodeMapText over the same fields.
        List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("comment_id", "501"),
                new BasicNameValuePair("userId", "open42"));
        Map<String, String> fields = new HashMap<>();
        fields.put("userId", "open42");
        fields.put("comment_id", "501");
        assertEquals(DXHEnc.encodeMapText(context, fields, "t0k3n"), dao.getHttpGetHeader(form).get("signature"));
    }
}
