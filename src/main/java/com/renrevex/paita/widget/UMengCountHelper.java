/*
 * Reports analytics events to MobclickAgent through one shared instance that holds a context.
 * Callers get that instance from getInstance or with, which binds the application context. They
 * then call trackEvent or onEvent, plus onResume and onPause. trackEvent sends ordinary names
 * straight to MobclickAgent, but it routes names beginning with "member_pay" to the inner
 * MemberPayTracker. The tracker also counts a total and remembers the last pay event, so
 * recordPaySuccess can report its success variant. The string constants and the EventName enum
 * hold the names that get reported.
 */
package com.renrevex.paita.widget;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMengCountHelper {

    /**
     * Every MobclickAgent call uses this context. It is null until a constructor or bindContext
     * sets it, and each bindContext call replaces it.
     */
    private Context appContext = null;

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile UMengCountHelper instance = null;

    /**
     * Inner-class tracker that reads appContext from this instance at call time, so rebinding the
     * context also changes where pay events go.
     */
    private MemberPayTracker payTracker;

    public UMengCountHelper() {
        payTracker = new MemberPayTracker();
    }

    /**
     * Stores the context exactly as given, without switching to the application context the way
     * bindContext does.
     */
    public UMengCountHelper(Context context) {
        appContext = context;
        payTracker = new MemberPayTracker();
    }
    
    /**
     * 获取支付追踪器
     * @return MemberPayTracker
     */
    public MemberPayTracker getPayTracker() {
        // Both constructors already set the tracker, so this normally returns the existing one and
        // only creates one if the field is null.
        if (payTracker == null) {
            payTracker = new MemberPayTracker();
        }
        return payTracker;
    }
    
    /**
     * Keeps the application context rather than the one passed in, so the shared instance does not
     * hold an Activity. It returns this for chaining, and context must not be null.
     */
    public UMengCountHelper bindContext(Context context) {
        appContext = context.getApplicationContext();
        return this;
    }

    /**
     * The outer test skips the lock once the instance exists. The inner test stops two threads
     * that both saw null from each creating one.
     */
    public static UMengCountHelper getInstance() {
        if (instance == null) {
            synchronized (UMengCountHelper.class) {
                if (instance == null) {
                    instance = new UMengCountHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The context is used only when this call creates the instance; if one already exists, the
     * argument is ignored and the old context stays.
     */
    public static UMengCountHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UMengCountHelper.class) {
                if (instance == null) {
                    instance = new UMengCountHelper(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * The shared helper reporting through this context's application context.
     */
    public static UMengCountHelper with(Context context) {
        // Always rebinds, so the most recent call to with decides the context for every later
        // report, including reports from other callers.
        return getInstance().bindContext(context);
    }

    public void onPause() {
        MobclickAgent.onPause(appContext);
    }
    
    public void onResume() {
        MobclickAgent.onResume(appContext);
    }
    
    /**
     * 记录事件
     */
    public void trackEvent(String eventName) {
        // The prefix decides the route: "member_pay_juan" goes to the tracker and yields two
        // events, itself and "member_pay_total", while "main_scan_dxh" yields one event. eventName
        // must not be null.
        if (eventName.startsWith("member_pay")) {
            payTracker.recordPayEvent(eventName);
        } else {
            MobclickAgent.onEvent(appContext, eventName);
        }
    }
    
    public void onEvent(String eventName) {
        trackEvent(eventName);
    }

    /**
     * 记录支付过程中的一些事件
     */
    public class MemberPayTracker {
        /**
         * Holds the name of the latest recorded pay event. recordPaySuccess builds its name from
         * this, so call recordPayEvent first.
         */
        private String lastEventName = "";
        
        /**
         * Each pay event is reported twice, once under its own name and once as MEMBER_PAY_TOTAL,
         * giving a per-source count and an overall count.
         */
        public void recordPayEvent(String eventName) {
            lastEventName = eventName;
            MobclickAgent.onEvent(appContext, eventName);
            MobclickAgent.onEvent(appContext, UMengCountHelper.EventName.MEMBER_PAY_TOTAL.toString());
        }
        
        /**
         * Works the same as the String overload, but uses the enum's lower-case value rather than
         * its constant name.
         */
        public void recordPayEvent(UMengCountHelper.EventName eventName) {
            lastEventName = eventName.toString();
            MobclickAgent.onEvent(appContext, eventName.toString());
            MobclickAgent.onEvent(appContext, UMengCountHelper.EventName.MEMBER_PAY_TOTAL.toString());
        }
        
        /**
         * Appends "_s" to the last pay event, so "member_pay_bang" becomes "member_pay_bang_s",
         * and also counts MEMBER_PAY_TOTAL_SUCCESS.
         */
        public void recordPaySuccess() {
            MobclickAgent.onEvent(appContext, lastEventName + "_s");
            MobclickAgent.onEvent(appContext, UMengCountHelper.EventName.MEMBER_PAY_TOTAL_SUCCESS.toString());
        }
    }

    public static final String PERSONAL_USUAL_QUESTION = "personal_usual_question";
    public static final String PERSONAL_FEEDBACK = "personal_feedback";
    public static final String PERSONAL_SETTING = "personal_setting";
    public static final String PERSONAL_CLICK_HEAD = "personal_click_head";

    public static final String LOGIN_GET_VERIFY_CODE = "login_get_verify_code";

    public static final String TOP_NEW_CLICK_ONE = "top_new_click_one";

    public static final String RADAR_BOOK_DXH_LIST_CLICK = "radar_book_dxh_list_click";
    public static final String RADAR_DXH_LIST_CLICK = "radar_dxh_list_click";

    public static final String TEST_MARKET_VISIT = "test_market_visit";
    public static final String TEST_MARKET_DOWNLOAD = "test_market_download";
    public static final String TEST_MARKET_QUERY_DXH = "test_market_query_dxh";
    public static final String TEST_MARKET_MORE = "test_market_more";

    public static final String THINKING_TRAIN_FROM_NEW_ANSWER = "thinking_train_from_new_answer";
    public static final String THINKING_TRAIN_FROM_BOOK = "thinking_train_from_book";
    public static final String TEST_EVENT = "test_event";
    public static final String TIXING_SHELF_CLICK = "tixing_shelf_click";
    public static final String EXPORT_XI_TI_JUAN = "export_xi_ti_juan";

    public static final String SUMMER_BOOK_OPEN_ANSWER = "summer_book_open_answer";
    public static final String SUMMER_BOOK_BUY_SUCCESS = "summer_book_buy_success";

    /**
     * In this group the values are the upper-case constant names themselves. Names are sent
     * exactly as written, so case is part of the event name.
     */
    public static final String BOOK_MAIN_RECENT = "BOOK_MAIN_RECENT";
    public static final String BOOK_MAIN_ENTER_BOOK_CENTER = "BOOK_MAIN_ENTER_BOOK_CENTER";
    public static final String BOOK_QUEST_ENTER = "BOOK_QUEST_ENTER";
    public static final String BOOK_ENTER_ONE = "BOOK_ENTER_ONE";
    public static final String BOOK_XUEBA_HOT = "BOOK_XUEBA_HOT";
    public static final String BOOK_JIAOCAI_BANLV = "BOOK_JIAOCAI_BANLV";
    public static final String FUDAO_TIXING = "FUDAO_TIXING";
    public static final String COMMON_SCAN_DXH = "common_scan_dxh";
    public static final String BOOK_JIAOKESHU = "BOOK_JIAOKESHU";
    public static final String BOOK_ALL_CLICK = "BOOK_ALL_CLICK";
    public static final String BOOK_SEARCH_CLICK = "BOOK_SEARCH_CLICK";

    public static final String VIP_TIFEN = "VIP_TIFEN";
    public static final String VIP_CUOTI = "VIP_CUOTI";
    public static final String VIP_FANZHUAN_KETANG = "VIP_FANZHUAN_KETANG";
    public static final String VIP_JINRI_KETANG = "VIP_JINRI_KETANG";
    public static final String VIP_XINTI_SUDI = "VIP_XINTI_SUDI";
    public static final String VIP_TIXING_KAODIAN = "VIP_TIXING_KAODIAN";
    public static final String VIP_WU_ZHONGKAO = "VIP_WU_ZHONGKAO";
    public static final String VIP_WU_GAOKAO = "VIP_WU_GAOKAO";
    public static final String VIP_DAOXUE_JUAN = "VIP_DAOXUE_JUAN";

    //会员，vip购买页面分类统计
    public static final String VIP_TYPE_YXK = "VIP_TYPE_YXK";
    public static final String VIP_TYPE_ONLINE = "VIP_TYPE_ONLINE";
    public static final String VIP_TYPE_LIANTONG_PAY = "VIP_TYPE_LIANTONG_PAY";
    public static final String VIP_TYPE_CARD = "VIP_TYPE_CARD";

    //会员购买相关
    public enum EventName {
        /**
         * Every value starts with "member_pay", so passing one as a string to trackEvent routes it
         * to the tracker.
         */
        MEMBER_PAY_BANG("member_pay_bang"),
        MEMBER_PAY_JUAN("member_pay_juan"),
        MEMBER_PAY_MEM_CENTER("member_pay_mem_center"),
        MEMBER_PAY_KAODIAN("member_pay_kaodian"),
        MEMBER_PAY_JIANDING("member_pay_jianding"),
        MEMBER_PAY_TOTAL("member_pay_total"),
        /**
         * Equals MEMBER_PAY_TOTAL's value plus "_s", the same suffix that recordPaySuccess adds.
         */
        MEMBER_PAY_TOTAL_SUCCESS("member_pay_total_s");

        private final String value;

        EventName(String name) {
            value = name;
        }

        /**
         * Returns the reported value, so concatenation and toString give "member_pay_bang" rather
         * than the constant name MEMBER_PAY_BANG.
         */
        @Override
        public String toString() {
            return value;
        }
    }
    //主界面
    public static final String MAIN_CLICK_USERHEAD = "main_click_userhead";
    public static final String MAIN_VOICE_INPUT = "main_voice_input";
    public static final String MAIN_SCAN_DXH = "main_scan_dxh";
    public static final String MAIN_CLICK_PROMOTION = "main_click_promotion";
    //题目索引界面
    public static final String NEWANSWER_CLICK_NEXT_STEP = "newanswer_click_next_step";
    public static final String NEWANSWER_CLICK_NEXT_STEP_FINAL = "newanswer_click_next_step_final";
    //题目索引界面相关
    public static final String NEWANSWER_GET_DETAIL_ANSWER = "newanswer_get_detail_answer";
    public static final String NEWANSWER_OPEN_WEIKE = "newanswer_open_weike";//视频
    public static final String NEWANSWER_INPUT_DXH = "newanswer_input_dxh";
    public static final String NEWANSWER_VOICE_INPUT_DXH = "newanswer_voice_input_dxh";
    public static final String NEWANSWER_GET_DETAIL_ANSWER_SUCCESS = "newanswer_get_detail_answer_success";
    public static final String NEWANSWER_SCAN_DXH = "newanswer_scan_dxh";
    public static final String NEW_ANSWER_ENTER_MYFEEDBACK = "new_answer_enter_myfeedback";
    public static final String NEWANSWER_CLICK_PROMOTION = "newanswer_click_promotion";
    public static final String NEWANSWER_EXPAND_JIEHOUFANSI = "newanswer_expand_jiehoufansi";
    public static final String NEWANSWER_BUY_TIXINGKE = "newanswer_buy_tixingke";
    public static final String NEWANSWER_OPEN_TIXINGKE = "newanswer_open_tixingke"; //微课

    //拍题结果界面
    public static final String CAMERA_OPEN_DXH = "camera_open_dxh";
    public static final String CAMERA_OPEN_CAIDAN = "camera_open_caidan";
    public static final String CAMERA_RECAPTURE = "camera_recapture";
    public static final String CAMERA_OPEN_WEIKE = "camera_open_weike";//视频



    //发现界面
    public static final String PERSONAL_VIEW_FAVORITES = "personal_view_favorites";//我的加油站
    public static final String PERSONAL_SCAN = "personal_scan";//扫一扫
    public static final String PERSONAL_HISTORY = "personal_history";//历史查题
    public static final String PERSONAL_INVITE = "personal_invite";//邀请码
}
