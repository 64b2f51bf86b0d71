/*
 * Wraps a set of backend HTTP endpoints and returns their JSON, or beans parsed from that JSON, to
 * callers. Most calls build their URL from the static SERVER template, replacing the BODY and
 * ACTION segments, then hand it to a ResponseDecoder variant and return null when anything throws.
 * A few calls build complete URLs themselves and rewrite the host for the test server. Some calls
 * also write responses into DXHCache, keyed by URL. findServer sets the template and the dev flag
 * from ApiConstants.useTestServer; both are static, so every instance sees a switch. Calls that
 * pass mContext send null when the instance came from the no-argument constructor.
 */
package com.prinotix.data.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renrevex.paita.net.ServerUrls;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.data.dto.DictGradeInfo;
import com.prinotix.data.dto.MemberCarActive;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberIntro;
import com.prinotix.data.dto.MemberOrderInfo;
import com.prinotix.data.dto.MemberPayData;
import com.prinotix.data.dto.MemberSpecail;
import com.prinotix.data.dto.Promotion;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketGradeSubjectBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.cache.DXHCache;
import com.prinotix.turn.util.ResponseDecoder;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HttpRequest implements IApiService {

	/**
	 * Lazily created shared instance; the public getInstance builds it with the no-argument
	 * constructor, so its mContext stays null.
	 */
	private static HttpRequest INSTANCE;
	/**
	 * Application context, not the caller's, so it is not tied to one screen; passed to the
	 * ResponseDecoder variants that take a context.
	 */
	private Context mContext;
	/**
	 * URL template holding the placeholders BODY and ACTION; static, so findServer on any instance
	 * changes it for all of them.
	 */
	private static String SERVER;
	
	/**
	 * Copy of ApiConstants.useTestServer taken in findServer; it is only refreshed there, so it
	 * can differ from the flag if the flag changes without findServer running.
	 */
	private static boolean isDevMode;

	/**
	 * Rebuilds SERVER from the production template, swaps in the test host when useTestServer is
	 * set, then lets ApiConstants.server rewrite the result, and records the mode in isDevMode.
	 */
	private static void findServer() {
		SERVER = "https://api.studyservice.example/LFT-GuidanceLearn/BODY/v2.0/ACTION";
		if (ApiConstants.useTestServer) {
			SERVER = SERVER.replace("https://api.studyservice.example/LFT-GuidanceLearn/", "https://api-test.studyservice.example/LFT-GuidanceLearn/");
		}
		SERVER = ApiConstants.server(SERVER);
		isDevMode = ApiConstants.useTestServer;
	}
	
	public boolean isDevMode() {
		return isDevMode;
	}
	
	/**
	 * 切换测试服务器
	 */
	public void switchServer() {
		// The global flag has to be flipped before findServer, because findServer reads it to pick
		// the host and to set isDevMode again.
		ApiConstants.useTestServer = !isDevMode;
		isDevMode = !isDevMode;
		findServer();
	};

	/**
	 * Resolves the server template on every construction, so a new instance reflects the current
	 * useTestServer value.
	 */
	public HttpRequest() {
		findServer();
	}
	public HttpRequest(Context context){
		this();
		// Stores the application context so the instance does not keep the caller's context alive.
		mContext = context.getApplicationContext();
	}
	/**
	 * Double-checked creation: only the first call that sees INSTANCE as null, inside the class
	 * lock, constructs it; later calls return the same object.
	 */
	public static HttpRequest getInstance() {
		if (INSTANCE == null) {
			synchronized (HttpRequest.class) {
				if (INSTANCE == null) {
					INSTANCE = new HttpRequest();
				}
			}
		}
		return INSTANCE;
	}
	/**
	 * Same lazy creation, but with a context; it has no effect once INSTANCE already exists,
	 * because the context is used only when the instance is first built.
	 */
	private static HttpRequest getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (HttpRequest.class) {
				if (INSTANCE == null) {
					INSTANCE = new HttpRequest(context);
				}
			}
		}
		return INSTANCE;
	}
	
	/**
	 * Fills the template by plain text replacement; for example body "user" and action
	 * "phoneVerify" turn the path into .../user/v2.0/phoneVerify.
	 */
	private String getUrlPrefix(String body, String action) {
		String url = SERVER.replace("BODY", body).replace("ACTION", action);
		return url;
	}

	public String getCurrentHost(){
		// The production host name does not occur inside the test host name, so the two checks
		// cannot both match; a host rewritten by ApiConstants.server to something else gives
		// unknownHost.
		if (SERVER.contains("api.studyservice.example")) {
			return "api.studyservice.example";
		} else if (SERVER.contains("api-test.studyservice.example")) {
			return "api-test.studyservice.example";
		} else {
			return "unknownHost";
		}
	}
	
	/**
	 * 校验是否是有效的登陆帐号接口
	 * 
	 * @param phone
	 * @return
	 */
	@Override
	public JSONObject phoneVerify(String phone) {
		// The phone number is appended without URL encoding, so it must not contain reserved query
		// characters.
		String url = getUrlPrefix("user", "phoneVerify");
		url += "?phone=" + phone;

		JSONObject jsonObject = null;

		try {
			// Uses the raw decoder with the context; any exception from it is only logged and the
			// method returns null.
			jsonObject = ResponseDecoder.decodeJsonRaw(url, mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Sends the login profile as query parameters; every placeholder is replaced in turn, and only
	 * the nickname is URL-encoded.
	 */
	@Override
	public JSONObject grantLogin(UserInfo userInfo) {
		JSONObject jsonObject = null;

		String url = getUrlPrefix("user", "grantLogin");

		url += "?token={token}&source={source}&nickName={nickName}&sex={sex}&phone={phone}&qq={qq}&head={head}&macAddress="
				+ "{macAddress}";

		// String.replace throws NullPointerException for a null replacement, and this runs before
		// the try block, so a null field in userInfo reaches the caller.
		url = url.replace("{token}", userInfo.getExternalToken())
				.replace("{source}", userInfo.getSource())
				.replace("{nickName}", URLEncoder.encode(userInfo.getNickName()))
				.replace("{sex}", userInfo.getSex() + "")
				.replace("{phone}", userInfo.getPhone())
				.replace("{qq}", userInfo.getQq())
				.replace("{head}", userInfo.getHead())
				.replace("{macAddress}", userInfo.getMacAddress());

		try {
			// Exceptions from the request are caught and logged, leaving jsonObject null.
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Calls the same grantLogin action as grantLogin, but with only token, source and nickname,
	 * and caches the answer.
	 */
	@Override
	public JSONObject confirmLogin(UserInfo userInfo) {
		JSONObject jsonObject = null;
		// Built with getUrlPrefix, so the host follows the current SERVER template.
		String url = getUrlPrefix("user", "grantLogin");
		url += "?token={token}&source={source}&nickName={nickName}";
		url = url.replace("{token}", userInfo.getExternalToken())
				.replace("{source}", userInfo.getSource())
				.replace("{nickName}", URLEncoder.encode(userInfo.getNickName()));

		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
			// 登录授权缓存三天
			DXHCache.INSTENCE.put(url, jsonObject, 3 * 24 * 60 * 60);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getQuestBySID(String sid) {
		// The sid is appended unencoded; the full URL, query included, becomes the cache key
		// below.
		String url = getUrlPrefix("quest", "openQuestionBySid") + "?sid=" + sid;
		JSONObject jsonObject = null;

		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
			// Stores the fetched response under its URL, so a different sid gives a separate cache
			// entry.
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject openQuestion(String dxh) {
		// The version parameter is fixed at v4.0, so it is part of the cache key as well.
		String url = getUrlPrefix("quest", "openQuestion") + "?dxh=" + dxh + "&version=v4.0";
		JSONObject jsonObject = null;

		try {
			// 获取数据
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
			// 保存数据
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Posts the caller's parameter list unchanged to the favoritesQuest action.
	 */
	@Override
	public JSONObject favoritesQuest(List<NameValuePair> params) {
		JSONObject jsonObject = null;
		String url = getUrlPrefix("quest", "favoritesQuest");

		try {
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject editUserInfo(List<NameValuePair> params, List<NameValuePair> multiParams) {
		JSONObject jsonObject = null;
		String url = getUrlPrefix("user", "editUserInfo");

		try {
			// Sends plain and multipart parameters in one request and gets the body back as a
			// string.
			String json = ResponseDecoder.postMultipart(url, params, multiParams, mContext);
			// A body that is not a JSON object throws here; the catch logs it and null is
			// returned.
			jsonObject = new JSONObject(json);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject editUserHeadNickName(List<NameValuePair> params, List<NameValuePair> multiParams) {
		JSONObject jsonObject = null;
		String url = getUrlPrefix("user", "editUserHeadNickName");

		try {
			// Same multipart flow as editUserInfo, aimed at the editUserHeadNickName action.
			String json = ResponseDecoder.postMultipart(url, params, multiParams, mContext);
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public JSONObject editDXHLog(List<NameValuePair> params) {
		JSONObject jsonObject = null;
		String url = getUrlPrefix("quest", "editDXHLog");

		try {
			// Posts the caller's list to editDXHLog and returns the decoded reply, or null on any
			// exception.
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Builds URLs on a separate base path rather than the SERVER template; the host is chosen from
	 * ApiConstants.useTestServer at call time, and ApiConstants.server may still rewrite it.
	 */
	private JSONObject getDXKeCommon(String action, String dxh) {

		String HOST;

		if (ApiConstants.useTestServer) {
			HOST = ApiConstants.server("https://api-test.studyservice.example/daoxueke/");
		} else {
			HOST = ApiConstants.server("https://api.studyservice.example/daoxueke/");
		}

		// The action is appended as given, so "tixing/readable" adds two path segments; dxh is
		// appended unencoded.
		String url = HOST + action + "?dxh=" + dxh;

		JSONObject jsonObject = null;

		try {
			// Uses the decoder variant without a context; failures are logged and null is
			// returned.
			jsonObject = ResponseDecoder.decodeJsonSafe(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;

	}

	@Override
	public JSONObject getDXHKeStatus(String dxh) {
		// Queries the readable status endpoint for one dxh through the shared helper.
		return getDXKeCommon("tixing/readable", dxh);
	}

	@Override
	public JSONObject dxhke(String dxh) {

		return getDXKeCommon("dxhke", dxh);
	}

	@Override
	public JSONObject dxhkeOrder(String dxh) {

		// Same helper with the dxhke_order action.
		return getDXKeCommon("dxhke_order", dxh);
	}

	@Override
	public JSONObject favoriteExport(String dxhs) {

		JSONObject jsonObject = null;
		String url = getUrlPrefix("quest", "favoriteExport");

		// The dxh list goes as a single posted parameter named dxhs, not one pair per item.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("dxhs", dxhs));

		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param rows
	 * @return
	 */
	@Override
	public JSONObject obtainFavorites(String userId, String startTime, String endTime,
			int page, int rows) {

		String url = ApiConstants.server("https://api.studyservice.example/LFT-GuidanceLearn/quest/v2.0/obtainFavorites?"
				+ "userId={userId}&startTime={startTime}&endTime={endTime}&page={page}&rows={rows}");

		// Each placeholder is replaced by plain text; page 2 and rows 20 give "&page=2&rows=20",
		// and dates are not encoded.
		url = url.replace("{userId}", userId).replace("{startTime}", startTime)
				.replace("{endTime}", endTime).replace("{page}", page + "")
				.replace("{rows}", rows + "");

		// test mode replace
		if (isDevMode && url.contains("api.studyservice.example")) {
			// Runs only in dev mode and only while the production host is still in the URL after
			// ApiConstants.server.
			url = url.replace("api.studyservice.example", "api-test.studyservice.example").replace("", "");
		}

		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
			// The cache key is the final URL, so the test and production responses are stored
			// apart.
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * @param userId
	 * @return
	 */
	@Override
	public JSONObject getActivity(String userId) {

		// Complete URL with the userId appended; the host is rewritten below when isDevMode is
		// set.
		String url = ApiConstants.server("https://api.studyservice.example/lottery-api/v5/activity/list?userId=" + userId);

		// 如果是测试环境，则替换
		if (isDevMode && url.contains("api.studyservice.example")) {
			url = url.replace("api.studyservice.example", "api-test.studyservice.example").replace("", "");
		}

		JSONObject jsonObject = null;
		try {
			// No cache write here, so each call goes to the network.
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * 展示活动入口list
	 *
	 * @return
	 */
	@Override
	public JSONObject getActivityList() {

		// Same activity list endpoint without a userId, with the same dev-mode host rewrite.
		String url = ApiConstants.server("https://api.studyservice.example/lottery-api/v5/activity/list");

		// 如果是测试环境，则替换
		if (isDevMode && url.contains("api.studyservice.example")) {
			url = url.replace("api.studyservice.example", "api-test.studyservice.example").replace("", "");
		}

		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Promotion getActivityObject(String userId) {

		// Same URL as getActivity, but the response is decoded straight into a Promotion bean.
		String url = ApiConstants.server("https://api.studyservice.example/lottery-api/v5/activity/list?userId=" + userId);

		// 如果是测试环境，则替换
		if (isDevMode && url.contains("api.studyservice.example")) {
			url = url.replace("api.studyservice.example", "api-test.studyservice.example").replace("", "");
		}

		try {

			// The decoder returns a general object, so it is cast to Promotion; a failure in
			// decoding or the cast is logged and null is returned.
			return (Promotion) ResponseDecoder.decodeBean(url, Promotion.class);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	@Override
	public JSONObject checkUpdate(int versionCode) {
		// Maps the test flag to the type parameter: 0 on the test server, 1 otherwise.
		int type = ApiConstants.useTestServer ? 0 : 1;
		// Here BODY becomes checkUpdate and ACTION becomes android, giving
		// .../checkUpdate/v2.0/android plus the query.
		String url = getUrlPrefix("checkUpdate", "android") + "?versionCode=" + versionCode
				+ "&type=" + type;

		JSONObject jsonObject = null;

		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getKnowList(int bookId) {
		// The int bookId is appended directly, for example bookId 7 gives "?bookId=7".
		String url = getUrlPrefix("examSecret", "getKnowList") + "?bookId=" + bookId;

		JSONObject jsonObject = null;
		try {

			jsonObject = ResponseDecoder.decodeJsonSafe(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getTopicList(int grade, int subject, int section, int knowId, int examType) {
		// All filters are ints and the version is fixed at v4.0; no cache write.
		String url = getUrlPrefix("examSecret", "getTopicList") + "?grade="
				+ grade + "&subject=" + subject + "&section=" + section
				+ "&knowId=" + knowId + "&examType=" + examType + "&version=v4.0";;

		JSONObject jsonObject = null;
		try {

			jsonObject = ResponseDecoder.decodeJsonSafe(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public DictGradeInfo getDictGradeInfo() {
		String url = getUrlPrefix("examSecret", "getDirectory");
		DXHCache cache = DXHCache.INSTENCE;
		JSONObject json = cache.getJSON(url);

		if (json != null) {
			try {
				// A cached entry that fails to parse returns null at once, without falling back to
				// the network.
				return JSON.parseObject(json.toString(), DictGradeInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		try {
			// Cache miss: fetch the directory.
			JSONObject data = ResponseDecoder.decodeJsonSafe(url);
			// 保存一天
			cache.put(url, data, 24 * 60 * 60);
			// A null response makes toString throw here; the catch turns that into a null result.
			return JSON.parseObject(data.toString(), DictGradeInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public JSONObject obtainStinger() {
		String url = getUrlPrefix("stinger", "obtainStinger");
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public MemberInfo getUserVip() {
		String url = getUrlPrefix("uservip", "getUserVip");
		try {
			// A null response skips parsing and falls through to return null.
			JSONObject object = ResponseDecoder.decodeJsonSafe(url);
			if (object != null) {
				return JSON.parseObject(object.toString(), MemberInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public MemberIntro getMemberIntro() {
		String url = getUrlPrefix("uservip", "getVipCenter");
		try {
			// Same pattern as getUserVip, parsed into MemberIntro.
			JSONObject object = ResponseDecoder.decodeJsonSafe(url);
			if (object != null) {
				return JSON.parseObject(object.toString(), MemberIntro.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public MemberPayData getMemberPayInfo() {
		String url = getUrlPrefix("uservip", "getVipCombos");
		try {
			// Fetches the VIP combos and parses them into MemberPayData when present.
			JSONObject object = ResponseDecoder.decodeJsonSafe(url);
			if (object != null) {
				return JSON.parseObject(object.toString(), MemberPayData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public MemberSpecail getMemberSpecail() {
		String url;
		// Host chosen from ApiConstants.useTestServer at call time, not from isDevMode.
		if (ApiConstants.useTestServer) {
			url = ApiConstants.server("https://api-test.studyservice.example/lottery-api/v1/member/activity");
		} else {
			url = ApiConstants.server("https://api.studyservice.example/lottery-api/v1/member/activity");
		}
		try {
			JSONObject object = ResponseDecoder.decodeJsonSafe(url);
			if (object != null) {
				return JSON.parseObject(object.toString(), MemberSpecail.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public JSONObject createOrder(int id) {
		String url = getUrlPrefix("bookcontent", "createOrder");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The int id is posted as text under the key bookId.
		params.add(new BasicNameValuePair("bookId", id + ""));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public MemberOrderInfo createVipOrder(String vipNumber) {
		String url = getUrlPrefix("uservip", "createVipOrder");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("vipNumber", vipNumber));
		try {
			// The decoder returns a general object that is cast to MemberOrderInfo; any failure
			// gives null.
			return (MemberOrderInfo) ResponseDecoder.decodeBeanWithParams(url, params, MemberOrderInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public TestMarkMainBean getTestMarketMainData(String page, String grade, String subject) {
		// Rows is fixed at 20; page, grade and subject strings are appended unencoded.
		String url = getUrlPrefix("paper", "getUserPaper") + "?page=" + page
				+ "&grade=" + grade + "&subject=" + subject + "&rows=20";
		try {
			JSONObject jsonObject = ResponseDecoder.decodeJsonSafe(url);
			// The response is cached before parsing; a null response then fails at toString and
			// the method returns null.
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
			return JSON.parseObject(jsonObject.toString(), TestMarkMainBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public TestMarkMainBean getTestMarketMainNewData(String page, String grade, String subject) {
		// Builds the same URL and follows the same steps as getTestMarketMainData, so both share
		// one cache key for equal arguments.
		String url = getUrlPrefix("paper", "getUserPaper") + "?page=" + page
				+ "&grade=" + grade + "&subject=" + subject + "&rows=20";
		try {

			JSONObject jsonObject = ResponseDecoder.decodeJsonSafe(url);
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
			return JSON.parseObject(jsonObject.toString(), TestMarkMainBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public TestMarketGradeSubjectBean getTestMarketGradeSubjects(String phase) {
		// The phase argument is sent under the query key grade.
		String url = getUrlPrefix("paper", "getUserPaperClassify") + "?grade=" + phase;
		try {   
			JSONObject jsonObject = ResponseDecoder.decodeJsonSafe(url);
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
			return JSON.parseObject(jsonObject.toString(), TestMarketGradeSubjectBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public BookPagesData getQuestionByPage(String bookId,String page) {
		String url = getUrlPrefix("bookcontent", "getQuestionByPage");
		try {
			// The query is added at the call site, so getUrlPrefix only supplies the base action
			// URL.
			JSONObject jsonObject = ResponseDecoder.decodeJsonSafe(url + "?id="+bookId+"&page="+page);
			// A null response returns null without a parse attempt.
			if (jsonObject != null) {
				return JSON.parseObject(jsonObject.toString(), BookPagesData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取目录内容
	 * 
	 * @return
	 */
	@Override
	public JSONObject getBookCatalog() {
		String url = getUrlPrefix("bookcontent", "getBookCatalog");
		JSONObject jsonObject = null;
		try {
			// No parameters and no caching; each call fetches the full catalog.
			jsonObject = ResponseDecoder.decodeJsonSafe(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getBookPageCatalog(int id) {
		// Fetches the page-number list for one book id.
		String url = getUrlPrefix("bookcontent", "getBookPageNumList") + "?id=" + id;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonSafe(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void deleteVip() {
		String url = getUrlPrefix("uservip", "deleteVip");
		// An empty list is still posted so the params-based decoder is used; the reply is
		// discarded.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	@Override
	public void updateOverdueVip() {
		String url = getUrlPrefix("uservip", "updateOverdueVip");
		// Same empty post as deleteVip; errors are only logged, and the caller gets no result.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * @param userId
	 * @param messageMaxTime
	 * @return
	 */
	@Override
	public JSONObject getTouTiaoUpdated(String userId, String messageMaxTime) {
		// Only messageMaxTime is URL-encoded; URLEncoder.encode throws on null, before the try, so
		// a null value reaches the caller.
		String url = getUrlPrefix("message", "haveNewMessage") + "?userId=" + userId
				+ "&messageMaxTime=" + URLEncoder.encode(messageMaxTime);
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getTouTiaoComments(String userId) {
		// The type parameter is fixed at 1.
		String url = getUrlPrefix("message", "ObtainNotices") + "?userId=" + userId
				+ "&type=1";
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 获取消息列表
	 * 
	 * @param userId
	 * @param page 页数
	 * @param rows 每页条数
	 * @return
	 */
	@Override
	public JSONObject obtainMessageforAndroid(String userId, int page, int rows) {
		// Page and rows pass straight into the query, for example page 1 and rows 10 give
		// "&page=1&rows=10&type=1".
		String url = getUrlPrefix("message", "ObtainMessagePaging") + "?userId=" + userId
				+ "&page=" + page + "&rows=" + rows + "&type=1";
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 获取消息更新量
	 * 
	 * @param userId
	 * @param messageMaxTime
	 * @return
	 */
	@Override
	public JSONObject haveNewMessage(String userId, String messageMaxTime) {
		// Same query shape as getTouTiaoUpdated, but under the headline path instead of message.
		String url = getUrlPrefix("headline", "haveNewMessage") + "?userId=" + userId
				+ "&messageMaxTime=" + URLEncoder.encode(messageMaxTime);
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject userCommentPraise(String userId, int id, String commentId) {
		String url = getUrlPrefix("headline", "userCommentPraise");
		// Three posted values; the int id goes under messageId.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("messageId", id + ""));
		params.add(new BasicNameValuePair("commentId", commentId));
		JSONObject jsonObject = null;
		try {
			// Uses the strict decoder variant; any exception it throws is logged and null is
			// returned.
			jsonObject = ResponseDecoder.decodeJsonStrict(url, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject userComment(String userId, int id, String content, String pId,
			String userName, String commentedUserId, String commentedUserName) {
		String url = getUrlPrefix("headline", "userComment");
		// Seven posted values in fixed order; the int id is sent as messageId and the other
		// strings pass unchanged.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("messageId", id + ""));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("pId", pId));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("commentedUserId", commentedUserId));
		params.add(new BasicNameValuePair("commentedUserName", commentedUserName));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonStrict(url, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject userPraise(String userId, int id) {
		String url = getUrlPrefix("headline", "userPraise");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("messageId", id + ""));
		JSONObject jsonObject = null;
		try {
			// Unlike userCommentPraise, this uses the plain params decoder rather than the strict
			// one.
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject urlBrowse(String userId, int id) {
		// The int id is appended as the id parameter; the response comes from the safe decoder.
		String url = getUrlPrefix("headline", "urlBrowse") + "?userId=" + userId
				+ "&id=" + id;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonSafe(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getlist(String userId, int rows, int page) {
		// Type is fixed at 1 and version at v4.0, so only userId, rows and page vary the cache
		// key.
		String url = getUrlPrefix("headline", "getlist") + "?userId=" + userId + "&rows="
				+ rows + "&page=" + page + "&type=1" + "&version=v4.0";
		JSONObject jsonObject = null;
		try {

			//通过网络获取
			jsonObject = ResponseDecoder.decodeJsonObject(url);
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getOneComment(String userId, int rows, int page, int id) {
		// Query order is userId, id, rows, page; no caching.
		String url = getUrlPrefix("headline", "getOneComment") + "?userId=" + userId
				+ "&id=" + id + "&rows=" + rows + "&page=" + page;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonObject(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject deleteCommentNotice(List<NameValuePair> mparams) {
		String url = getUrlPrefix("message", "deleteCommentNotice");
		JSONObject jsonObject = null;
		try {
			// Posts the caller's list with the context attached.
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, mparams, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getComment(String userId, int id, int rows, int page) {
		// Paged comment query using the context-taking decoder.
		String url = getUrlPrefix("headline", "getComment") + "?userId=" + userId + "&id="
				+ id + "&rows=" + rows + "&page=" + page;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject notices(String userId) {
		// Type is fixed at 1; the decoder is the one without a context.
		String url = getUrlPrefix("headline", "notices") + "?userId=" + userId + "&type=1";
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonObject(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject cleanNotices(String userId) {
		String url = getUrlPrefix("headline", "cleanNotices");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only userId is posted, through the strict decoder.
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonObject = null;
		try {

			jsonObject = ResponseDecoder.decodeJsonStrict(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject addUserRegion(List<NameValuePair> params) {
		String url = getUrlPrefix("user", "addUserRegion");

		JSONObject jsonObject = null;
		try {

			// The caller supplies the full region parameter list.
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getDownloadInfo(String path, List<NameValuePair> params) {
		JSONObject jsonObject = null;
		try {
			// The path is fetched as a complete URL, without the SERVER template or any host
			// rewrite.
			jsonObject = ResponseDecoder.decodeJsonSafe(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 拍题历史 list 记录
	 * 
	 * @param userId
	 * @param page
	 * @return
	 */
	@Override
	public JSONObject takePhotoHistory(String userId, long page) {
		// Base URL comes from ServerUrls, so neither switchServer nor isDevMode affects it.
		String url = ServerUrls.searchServiceUrl + "history";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		// The long page is turned into text, for example 3 becomes "3".
		params.add(new BasicNameValuePair("page", page + ""));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
			// The parameters are posted rather than placed in the URL, so they are part of the
			// cache key to keep pages and users apart.
			DXHCache.INSTENCE.putJSONObject(url, params, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 拍题历史 清空历史
	 * 
	 * @param userId
	 * @return
	 */
	@Override
	public JSONObject photoHistoryClear(String userId) {
		// Posts only the userId to the clear endpoint on the same ServerUrls base.
		String url = ServerUrls.searchServiceUrl + "history/clear";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 拍题历史 删除历史
	 * 
	 * @param userId
	 * @param delTime
	 * @return
	 */
	@Override
	public JSONObject deletePhotoHistory(String userId, List<Long> delTime) {
		String url = ServerUrls.searchServiceUrl + "history/delete";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		// Adds one timestamp pair per entry, repeating the key; an empty list posts only userId.
		for (long ndelTime : delTime) {
			params.add(new BasicNameValuePair("timestamp", ndelTime + ""));
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getthinkingTrainList(int grade, int subject, int section, int knowId,
			int examType) {
		// Same filter set as getTopicList, sent to the getThinkingTraining action.
		String url = getUrlPrefix("examSecret", "getThinkingTraining") + "?grade=" + grade
				+ "&subject=" + subject + "&section=" + section + "&knowId=" + knowId
				+ "&examType=" + examType + "&version=v4.0";
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonSafe(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 从服务器端获得历史列表
	 * 
	 * @param page
	 * @param pageSize
	 * @return
	 */
	@Override
	public JSONObject historyRecord(int page, int pageSize) {
		// Page and pageSize go into the query, so each page has its own cache key.
		String url = getUrlPrefix("quest", "historyRecord") + "?page=" + page + "&pageSize="
				+ pageSize;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
			// Cache write happens only when the request did not throw.
			DXHCache.INSTENCE.putJSONObject(url, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 从服务器端清空历史列表
	 * 
	 * @return
	 */
	@Override
	public JSONObject clearHistory() {
		String url = getUrlPrefix("quest", "clearHistory");
		// Empty parameter list; the action itself is the command.
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, mparams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 从服务器端删除历史单个历史记录
	 * 
	 * @param dxh
	 * @return
	 */
	@Override
	public JSONObject removeHistory(String dxh) {
		String url = getUrlPrefix("quest", "removeHistory");
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		// The single dxh to remove is posted, not put in the URL.
		mparams.add(new BasicNameValuePair("dxh", dxh));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, mparams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject selectDXH(String userId, String dxh) {
		// Both values are appended unencoded.
		String url = getUrlPrefix("quest", "selectDXH") + "?userId=" + userId + "&dxh="
				+ dxh;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 添加评论
	 */
	@Override
	public JSONObject insertDxhComment(List<NameValuePair> mparams,
			List<NameValuePair> mMulparams) {
		String url = getUrlPrefix("dxhComment", "insertDxhComment");
		JSONObject jsonObject = null;
		try {
			// Same multipart flow as editUserInfo; a reply that is not a JSON object yields null.
			String json = ResponseDecoder.postMultipart(url, mparams, mMulparams, mContext);
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject updateUserEquipment(String userId, String equipment) {
		String url = getUrlPrefix("user", "updateUserEquipment");
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("equipment", equipment)); // 设备
		// The userId is posted under the key id, not userId.
		params.add(new BasicNameValuePair("id", userId));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params,
					mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject updateUserJHPassword(List<NameValuePair> params) {
		String url = getUrlPrefix("user", "updateUserJHPassword");

		JSONObject jsonObject = null;
		try {
			// The caller builds the full parameter list for the password update.
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getPressInfo(String userId, String pressId) {
		// The press id is sent under the key id.
		String url = getUrlPrefix("headline", "getPressInfo") + "?userId=" + userId
				+ "&id=" + pressId;

		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonObject(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject selectQuestKnowInfoBySidssss(String dxh, String userId) {
		// The URL is fixed outside the template, so only ApiConstants.server may change its host;
		// switchServer has no effect here.
		String url = ApiConstants.server("http://203.0.113.1:9003/statistic" + "/v2/json/client/selectQuestKnowInfoBySid?sid=" + userId);
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}


	@Override
	public JSONObject selectQuestKnowInfoBySidNew(String dxh, String userId) {
		// Same fixed base as selectQuestKnowInfoBySidssss, with the selectQuestKnowInfoByDxhId
		// action.
		String url = ApiConstants.server("http://203.0.113.1:9003/statistic" + "/v2/json/client/" + "selectQuestKnowInfoByDxhId?dxhId=" + userId);
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}



	@Override
	public JSONObject getPressHistorylist(String userId, String pressId, int rows,
			int page) {
		// Type is fixed at 1 and version at v4.0; no caching.
		String url = getUrlPrefix("headline", "getPressHistorylist") + "?userId="
				+ userId + "&pressId=" + pressId + "&rows=" + rows + "&page=" + page
				+ "&type=1" + "&version=v4.0";

		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonObject(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * @param postId
	 * @return
	 */
	@Override
	public JSONObject insertDxhCommentPraise(String postId, String userId) {
		String url = getUrlPrefix("dxhComment", "insertDxhCommentPraise");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The postId argument is posted under the key comment_id.
		params.add(new BasicNameValuePair("comment_id", postId));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonObject = null;
		try {

			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject selectDxhComments(String sId, int rows, int page, String order) {
		// The order string is appended unencoded along with paging values.
		String url = getUrlPrefix("dxhComment", "selectDxhComments") + "?sid=" + sId
				+ "&rows=" + rows + "&page=" + page + "&order=" + order;

		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 题目分享
	 */
	@Override
	public JSONObject questShare(String dxh) {
		String url = getUrlPrefix("reflect", "questShare");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("dxh", dxh));
		// The version goes as a posted value here rather than in the query.
		params.add(new BasicNameValuePair("version", "v4.0"));
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParamsAndContext(url, params, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject testMarketDownloadCount(List<NameValuePair> params) {
		// Posts the caller's list to the paper download action.
		String url = getUrlPrefix("paper", "download");
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public JSONObject selectUserPressLabel(String userId){
		// The query key is lower-case userid.
		String url = getUrlPrefix("user", "selectUserPressLabel") + "?userid=" + userId;
		JSONObject jsonObject = null;
		try {
			jsonObject = ResponseDecoder.decodeJsonWithContext(url,mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	

    @Override
    public JSONObject questKnowledge(String questionId) {
        // Shares getDXKeCommon, so questionId is sent as the dxh parameter under the tixing
        // action.
        return getDXKeCommon("tixing", questionId);
    }

	@Override
	public MemberCarActive memberCardActive(String code) {
		// The action name cradActivate is used as it stands on the server side.
		String url = getUrlPrefix("uservip", "cradActivate");
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("activateCode", code));
			JSONObject object = ResponseDecoder.decodeJsonWithParams(url, params);
			if (object != null) {
				// A null reply returns null without parsing.
				return JSON.parseObject(object.toString(), MemberCarActive.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public JSONObject bindWeChat(String code,String openid){
		// Fixed production URL with no dev-mode rewrite; code is posted as userOpenId and openid
		// as weChatOpenId.
		String url = ApiConstants.server("https://api.studyservice.example/lottery-api/v3/activity/bindWeChat");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userOpenId", code));
		params.add(new BasicNameValuePair("weChatOpenId", openid));
		JSONObject object = null;
		try {
			object =  ResponseDecoder.decodeJsonWithParams(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return object;
		
	}
}
