/*
 * Holds the app's endpoint addresses, relative page paths and version strings, and sends each
 * absolute URL constant through server() so one system property can redirect them all to a local
 * server. Each URL constant is computed once, when the class loads. Relative paths are left as
 * they are, for callers to append to a base URL. The one mutable field, useTestServer, is shared
 * with SettingActivity, which flips it and reads it to decide what to show.
 */
package com.prinotix.turn;

public class ApiConstants {

    /**
     * System property that points the app at a server on this machine, e.g.
     * {@code -Dturn.server=http://127.0.0.1:8123}. Unset, every address stays as written.
     */
    public final static String SERVER_PROPERTY = "turn.server";

    /**
     * The one place where an address the code names is pointed at the local server: with
     * turn.server set, "https://host:port/path?query" becomes "{turn.server}/host/path?query" (the
     * original host is kept as the first path segment, so the server can tell the hosts apart).
     * Without it, or for a relative path, the url is returned as it is. The property is read at
     * each call; the constants below read it when this class loads.
     */
    public static String server(String url) {
        // Read afresh on every call. An empty value counts as unset, and a null url comes back as
        // null.
        String local = System.getProperty(SERVER_PROPERTY);
        if (local == null || local.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        // A url with no "://" (a relative path such as "dxh/v1.0/proto") is left alone. One that
        // already starts with the local address is also returned as is, so rewriting a url twice
        // does not nest it.
        if (scheme < 0 || url.startsWith(local)) {
            return url;
        }
        int hostStart = scheme + 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd);
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        String rest = url.substring(hostEnd);
        // Puts back the slash when a query, a fragment or nothing follows the host: rest "?x=1"
        // becomes "/?x=1", and "" becomes "/".
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        if (local.endsWith("/")) {
            local = local.substring(0, local.length() - 1);
        }
        return local + "/" + host + rest;
    }

    public final static String bindWeChatUrl = server("https://api.studyplatform.example/lottery-api/v3/activity/bindWeChat");

    // 用户协议
    public final static String userProtocolPath      = "dxh/v1.0/proto";
    /**
     * These paths have no scheme or leading slash and do not go through server(). SettingActivity
     * appends them to HttpRequestManger's getDXHUrl(), so that base decides their host.
     */
    public final static String userProtocolPathV2      = "dxh/v2.0/proto";
    public final static String privacyPath            = "dxh/v1.0/priva";
    public final static String childrenPrivacyPath = "dxh/v1.0/childrenPrivacy";
    // 隐私政策

    public final static String privacyPathV2            = "dxh/v2.0/priva";

    public final static String payVipPath            = "dxh/v2.0/payVip";
    public final static String commonProblemPath            = "dxh/v2.0/commonProblem";



    /**
     * Also an entry of FILTER_KEYWORDS, so the flag and the filter list use the same text.
     */
    public final static String QRCODE_FLAG_KEY = "dxhpcqrcodeflag";

    public static final String updateEquipmentUrl = server("https://api.studyplatform.example/LFT-GuidanceLearn/user/v2.0/updateUserEquipment");
    public static final String API_VERSION_V2 = "v2";

    /**
     * These three end in an empty query value so callers can append the id. server() keeps
     * everything after the host, so the trailing "=" survives rewriting.
     */
    public static final String selectQuestKnowUrl = server("http://radar.studyportal.example/statistic/v2/web/selectQuestKnowInfoByDxhId?dxhId=");
    public static final String zipBookUrl = server("http://radar.studyportal.example/statistic/v2/web/zipBook?dxh=");
    public static final String questKnowBySidUrl = server("http://radar.studyportal.example/statistic/v2/web/QuestKnowInfoBySid?sid=");

    // radar接口：正式、测试
    public static final String radarBaseUrl = server("https://radar.studyportal.example/statistic/v2/web/");

    public static final String radarTestBaseUrl = server("https://radar-test.studyportal.example/statistic/v2/web/");

    // daoxueke-API基本地址
    private final static String DAOXUEKE_PATH = "/daoxueke/";
    // 基本路径(正式环境)
    public final static String daoxuekeBaseUrl = server(ApiConstants.HTTPS_PREFIX + ApiConstants.PROD_HOST + DAOXUEKE_PATH);
    // 基本路径(测试环境)
    public final static String daoxuekeTestBaseUrl = server(ApiConstants.HTTPS_PREFIX + ApiConstants.TEST_HOST + DAOXUEKE_PATH);

    public final static String logoUrl = server("https://resources.studyportal.example/android/shareimg/dxh_logo.png");

    // 导学号案预览
    public final static String lessonPlanPreviewPath = "bookcontent/v2.0/lessonPlanPreview?version=v4.0&dxhs=";

    // 错题巩固练习册预览
    public final static String increaseManualPreviewPath = "wrong/v2.0/increaseManualPreview?version=v4.0&id=";

    // 热点问题
    public final static String hotQuestionPath = "bookstore/v2.0/getHotQuestion?version=v4.0&bookId=";

    // 疑学卡绑定
    public final static String yixueCardUrl = server("https://m.10010.com/sma/daoxueyixuecard/html/daoxueyixue.html?randomCode=S2io3k&openid=");

    // 疑学卡
    public final static String yxkIndexUrl = server("https://oss.studyportal.example/web/yxk/index.html?");


    /**
     * Not final, so unlike the constants it can change at run time. SettingActivity's server
     * button flips it, and initView shows the test section while it is true. Flipping it leaves
     * every URL constant here as it was computed at class load.
     */
    public static boolean useTestServer = false;
    public final static String MALL_TYPE = "mall";

    /**
     * Copied from AppConfig.IS_RELEASE_FLAG, a compile-time constant, so it is fixed at build
     * time.
     */
    public final static boolean IS_ONLINE_ENV = AppConfig.IS_RELEASE_FLAG;

    // 题目答案
    public final static String questIntroPagePath = "versions/static/dest/page/quest/intro.html";

    // API协议格式
    public final static String VERSION_V2_0_PREFIX = "v2.0/";
    public final static String openVipPagePath = "uservip/v2.0/openPage";

    public final static String VERSION_V1_0_PREFIX = "v1.0/";
    // 辅导信息H5
    public final static String coachingInfoPath = "photograph/v2.0/getSidCoachingInfo?version=v4.0&sid=";

    /**
     * Picks the versions/ segment of inviteUrl's page path; VERSION_V2_8 does the same for the
     * tutorial pages.
     */
    public final static String VERSION_V2_2 = "v2.2";
    // 更多推荐
    public final static String pageAnswerListPath = "bookcontent/v2.0/getPageAnswerList?version=v4.0";

    public final static String VERSION_V2_8 = "v2.8";

    // 维权投诉
    public final static String reportUrl = server("https://www.12389.gov.cn");
    /**
     * Used in the tutorial URLs, and appended to the version text that SettingActivity shows.
     */
    public final static String VERSION_V4_0 = "v4.0";

    // 讨伐
    public final static String conquerPath = "homework/v2.0/conquer?version=v4.0";

    public final static String HTTP_PREFIX = "http://";


    // 售后服务H5接口
    public final static String serviceCenterPath = "homework/v2.0/serviceCenter?version=v4.0";





    /**
     * HTTPS_PREFIX, PROD_HOST and TEST_HOST are compile-time constants, so the daoxueke base URLs
     * declared above them can use them. The compiler inlines their values, so the static
     * initializer never sees them unset.
     */
    public final static String HTTPS_PREFIX = "https://";

    // 开启锁页H5
    public final static String openLockPath = "bookcontent/openLock?bookId=";

    public final static String EMPTY_PREFIX = "";

    // 第三方SDK
    public final static String thirdPartyListPath = "dxh/v2.0/thirdPartyList";

    // 正式域名
    public final static String PROD_HOST = "api.studyplatform.example";

    // 个人信息收集清单
    public final static String infoCollectionPath = "dxh/v2.0/infoCollection";

    public final static String EMPTY_SUFFIX = "";

    // 应用权限的说明   app权限的说明
    public final static String appPermissionsPath = "dxh/v2.0/appPermissions";
    // 测试域名
    public final static String TEST_HOST = "api-test.studyplatform.example";




    // 导学号-API基本地址
    public final static String GUIDANCE_LEARN_PATH = "/LFT-GuidanceLearn/";
    // 基本路径(正式环境)
    public final static String prodGuidanceBaseUrl = server(HTTPS_PREFIX + PROD_HOST + GUIDANCE_LEARN_PATH);
    // API基本路径(正式环境)
    public final static String prodGuidanceApiUrl = server(HTTPS_PREFIX + PROD_HOST + GUIDANCE_LEARN_PATH);
    // 基本路径(测试环境)
    public final static String testGuidanceBaseUrl = server(HTTPS_PREFIX + TEST_HOST + GUIDANCE_LEARN_PATH);
    // 辅导信息(测试环境)
    public final static String testCoachingInfoUrl = server(HTTPS_PREFIX + TEST_HOST + GUIDANCE_LEARN_PATH + "openDxh/v2.0/coachingInfo?&dxh=");
    // 辅导信息(正式环境)
    public final static String prodCoachingInfoUrl = server(HTTPS_PREFIX + PROD_HOST + GUIDANCE_LEARN_PATH + "openDxh/v2.0/coachingInfo?&dxh=");
    // 新手教程
    public static final String testTutorialWebUrl = server(HTTPS_PREFIX + TEST_HOST + GUIDANCE_LEARN_PATH + "versions/" + ApiConstants.VERSION_V2_8 + "/dest/android/page/quest/tutorialWeb.html?version=" + ApiConstants.VERSION_V4_0);
    // 新手教程
    public static final String prodTutorialWebUrl = server(HTTPS_PREFIX + PROD_HOST + GUIDANCE_LEARN_PATH + "versions/" + ApiConstants.VERSION_V2_8 + "/dest/android/page/quest/tutorialWeb.html?version=" + ApiConstants.VERSION_V4_0);
    // 删除评价和评价回复
    public final static String deleteCommentNoticeUrl = server("https://api.studyplatform.example/LFT-GuidanceLearn/message/v2.0/deleteCommentNotice");
    // 邀请Url
    public final static String inviteUrl = server("https://api.studyplatform.example/LFT-GuidanceLearn/versions/" + ApiConstants.VERSION_V2_2 + "/dest/android/page/quest/invite.html?version=v4.0&userName=NAME");
    // 抽奖微服务接口
    public final static String lotteryActivityListUrl = server("https://api.studyplatform.example/lottery-api/v5/activity/list");

    /**
     * Test and production forms of one endpoint that differ only in host.
     */
    public final static String testMemberActivityUrl = server("https://api-test.studyplatform.example/lottery-api/v1/member/activity");

    public final static String memberActivityUrl = server("https://api.studyplatform.example/lottery-api/v1/member/activity");

    /**
     过滤
     */
    public final static String[] FILTER_KEYWORDS = new String[]{"daoxueedu", "renrevex",
            QRCODE_FLAG_KEY, "?dxh", "&dxh", "dxh.red"};
}
