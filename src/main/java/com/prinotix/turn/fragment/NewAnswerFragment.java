/*
 * Shows a quest's coaching content in a web view and turns messages from the page's JavaScript
 * bridge into native actions: purchases, feedback, audio and video playback, and opening other
 * screens. onCreate reads the quest id and page options from the arguments. onCreateView binds the
 * views and builds the web view with its bridge. localShow then loads the coaching URL. Bridge
 * messages reach the single handler, which dispatches on msg.what and mostly fills buyData before
 * calling handleBuyAction. Payment results arrive as EventPay events and lead to re-checking the
 * book or membership and reloading the page. Quest JSON delivered before the page is ready waits
 * in pageInfo until onPageFinish sends it.
 */
package com.prinotix.turn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.NetworkUtil;
import common.widget.popup.BottomDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebVeiwClientListener;
import com.renrevex.webview.DXHWebView;
import com.lorvaro.wedgit.CustomEditDialog;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.okhttp.OkHttpUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookInfo;
import com.prinotix.data.dto.BookOrderInfo;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberIntro;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MyFeedBackListActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.pagelist.BookPageListActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.member.MemeberPayActivity;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.pay2.PayListener;
import com.prinotix.turn.radar.RadarQuestActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ItemInfo;
import com.prinotix.turn.util.JsonFormatter;
import com.prinotix.turn.util.KeyboardSwitcher;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.PromptDialog;
import com.prinotix.turn.util.QuestBuyData;
import com.prinotix.turn.util.ScatteredLayoutManager;
import com.prinotix.turn.util.SingletonCustomAlertDlg;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;
import com.prinotix.turn.view.TitleMenuPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Fragment hosted by NewAnswerActivityExt; onCreate casts getActivity() to that class, so any
 * other host activity fails there.
 */
public class NewAnswerFragment extends Fragment {

    /**
     * Argument key for the source value sent as the source parameter of the coaching URL.
     * KEY_FIRST, KEY_SECOND and KEY_THIRD are the values declared here, and KEY_FIRST is the
     * default.
     */
    public static final String KEY_FROM_SOURCE = "from_source";
    static public int KEY_FIRST = 1;
    static public int KEY_SECOND = 2;
    static public int KEY_THIRD = 3;
    public static final String KEY_BOOK_ID = "bookId";
    public static final String SID_FOR_FEEDBACK = "sid-for-feedback";
    public static final String CUOTI_STATUS = "cuoti_status";
    public static final String KEY_TITLE = "KEY_TITLE";
    private static final int DXH_CODE_15 = 15;
    private static final int DXH_CODE_16 = 16;
    private static final int DXH_CODE_18 = 18;
    private static final int DXH_CODE_19 = 19;
    private static final int DXH_CODE_25 = 25;

    private static final int BUFFER_SIZE_512 = 512;

    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    /**
     * Handler message codes. MSG_GET_DATA is also the code the JS bridge uses when it delivers
     * quest JSON, and initWebView intercepts that code to parse the payload first.
     */
    public static final int MSG_GET_DATA = 27;
    public static final int MSG_BUY_BOOK = 28;
    public static final int MSG_FEED_BACK = 29;
    public static final int MSG_COUNT_DOWN = 30;
    /**
     * Possible values of the first entry in the string array of bridge message 30877. Only
     * TIXING_PAYED is compared; any other value makes the next onRestart refresh the quest status.
     */
    public static final String TIXING_PAYED = "payed";
    public static final String TIXING_NO_PAYED = "nopaye";

    public static final int MSG_ENBER_BOOK_PAGE = 31;

    public static final int REQUESTCODE_GET_OCRCODE = 39033;
    public static final int REQUESTCODE_GET_QRCODE = 39032;
    /**
     * Request code used when bridge message 30869 opens the feedback list for a result.
     */
    public static final int REQUEST_CODE_GO_TO_REPORT = 0x0100;

    private int fromSource = KEY_FIRST;


    /**
     * Argument keys read in onCreate; KEY_DXH is also the extra that carries the quest id when
     * bridge message 30872 opens another answer screen.
     */
    public static final String KEY_DXH_PERMISSIONS = "KEY_DXH_PERMISSIONS";
    public static final String KEY_DXH_ERROR_CODE = "ERROR_CODE";
    public static final String KEY_DXH_TYPE = "KEY_DXH_TYPE";
    public static final String KEY_DXH = "questId";
    /**
     * Page types read from KEY_DXH_TYPE. Any type other than DXH_TYPE_0 hides the search bar in
     * init, and with DXH_TYPE_4 a title passed in the arguments replaces the web page title.
     */
    public static final int DXH_TYPE_0 = 0;
    public static final int DXH_TYPE_1 = 1;
    public static final int DXH_TYPE_2 = 2;
    public static final int DXH_TYPE_3 = 3;
    public static final int DXH_TYPE_4 = 4;

    String inputText = "";
    String pagePath = "versions/v2.1/dest/page/";
    /**
     * Voice player for the current audio payload. handleMediaPayload releases it and replaces it
     * for each new audio payload. The lifecycle methods and stopMedia pause, resume and close it,
     * and onBackPressed releases it.
     */
    public PlayerController mController;
    private NewAnswerActivityExt activity;

    private PromptDialog payGuide;
    /**
     * -1 means no permissions argument was given; in that case loadCoachingPage leaves the
     * permissions parameter out of the URL.
     */
    private int permissions = -1;
    /**
     * Stays "-1" until bridge message 30870 or a successful parse with a sid field replaces it.
     */
    private String sessionId = "-1";
    private String questId;
    private String bookId = "";
    /**
     * 页面类型
     */
    private int dxhType = DXH_TYPE_0;

    private ArrayList<String> pendingUrls = new ArrayList<String>();
    private ArrayList<String> historyUrls = new ArrayList<String>();
    private LoadingDialog2 progressHelper;
    private TitleMenuPop titleMenu;
    EditText searchEdit = null;
    TextView goButton = null;
    TextView titleView;
    TextView addCtView;
    private TextView addCtLabel;
    private View buyBookLayout, feedbackLayout;
    private View titleMenuAnchor, rootView, textWrapper;
    private TextView feedbackHint, buyBookText;
    private TextView feedbackButton, skipButton, questTextFlag;
    private TextView bookFanButton;
    private TextView memberButton;
    private TextView memberHint;
    private TextView secondHint;
    private ImageView notFoundIcon;
    private SwipeRefreshLayout refreshLayout;
    private DXHWebView webView;
    private ErrorCorrectionAdapter errorCorrectionAdapter;
    private TitleMenuPop.TitleMenuItem cuotiItem;
    private TitleMenuAdapter titleAdapter;
    private RecyclerView recyclerView;
    private LinearLayout mainLayout;
    private BottomDialog bottomDialog;
    /**
     * Once true, later loadAnwser calls are ignored. onCreateView loads the quest if it is already
     * true, and onEvent ignores payment events while it is false.
     */
    private boolean needLoad = false;
    private DefalutPlayerView playerView;
    /**
     * Set by bridge message 30877 when the browsed page is not marked as paid, so that onRestart
     * calls refreshQuestStatus once and clears it.
     */
    private boolean refreshOnRestart = false;

    /**
     * Quest knowledge JSON that arrived while pageFinished was false; onPageFinish sends it to the
     * page. localShow and onDestroy empty it.
     */
    private String pageInfo = "";
    private boolean initialized = false;
    /**
     * Set false when a page starts loading and true only by onPageFinish, which loadQuestPage
     * calls, not by the web client's own finish callback.
     */
    private boolean pageFinished = false;
    private String pageTitle = "";
    private String feedbackText = "";
    private String countDownText = "";

    /**
     * 为 "1" 时由页面处理返回键
     */
    private String goBackFlag = "";
    private String pendingText = "";
    private ItemInfo questResult;

    CustomEditDialog editDialog;
    private PayListener payCallback;
    /**
     * Last quest JSON parsed by the bridge callback. If a later payload fails to parse, the
     * previous object stays and is what MSG_GET_DATA uses.
     */
    private JSONObject webJson;
    /**
     * Purchase context shared by the bridge handler cases and handleBuyAction: a case stores its
     * payload and question type, then handleBuyAction switches on that type. localShow resets only
     * the type.
     */
    private QuestBuyData buyData = new QuestBuyData();
    UserInfo userInfo;

    /**
     * Bound to the looper of the thread that constructs the fragment. It also serves as the post
     * target for every background result in this class, so UI updates from the thread pool all go
     * through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Literal 16, the same value as DXH_CODE_16, only shows a failure toast.
                case 16:
                    UIUtils.toast("处理失败");
                    break;

                case MSG_BUY_BOOK:
                    createBookOrder2(msg.arg1);
                    break;

                case MSG_FEED_BACK: {
                    final String info = (String) msg.obj;
                    submitFeedback(questId, info);
                }
                break;
                case MSG_COUNT_DOWN:
                    try {
                        // The skip button's tag holds the seconds left. Each tick lowers it by one
                        // and rewrites the button text with AppUtils.replaceCountdown. Example: a
                        // tag of 3 gives 2, then 1, then 0, and at 0 the text becomes the plain
                        // skip label.
                        int remaining = ((Integer) skipButton.getTag()) - 1;
                        skipButton.setTag(remaining);
                        String newText = "" + remaining;
                        String countDownBtn;
                        countDownBtn = AppUtils.replaceCountdown(newText, countDownText);
                        if (remaining == 0) {
                            countDownBtn = "跳过";
                        }
                        skipButton.setText(ViewHelper.formatText(countDownBtn));
                        if (remaining > 0) {
                            // Reschedules itself one second later while time remains. Any
                            // exception, such as a missing or non-integer tag, is swallowed and
                            // the countdown simply stops.
                            handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                        } else {
                            handler.removeMessages(MSG_COUNT_DOWN);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case MSG_ENBER_BOOK_PAGE: {
                    openBookChoose((Integer) msg.obj);
                }
                break;
                case MSG_GET_DATA:
                    // The payload was already parsed into webJson by the bridge callback; the
                    // result then follows the same path as a direct question request.
                    handleQuestResult(parseQuestResult(webJson, questId));
                    break;

                // 以下消息来自页面的 JS 桥
                case 30865:
                    // Bridge asks the web view to load the URL carried in obj.
                    webView.loadUrl((String) msg.obj);
                    break;
                case 30866:
                    // obj is a HashMap of parameters that RadarQuestActivity.getRadarUrlByDxh
                    // turns into the URL it opens.
                    Intent intent = new Intent(activity, RadarQuestActivity.class);
                    intent.putExtra(RadarQuestActivity.KEY_URL, RadarQuestActivity.getRadarUrlByDxh((HashMap) msg.obj));
                    UIUtils.startLFTActivityCheckNet(activity, intent);
                    break;
                case 30870:
                    // Marks the current quest as stowed through the title menu, if that menu
                    // exists yet, and takes the new session id from obj.
                    if (titleMenu != null) {
                        titleMenu.stowCurrentQuest();
                    }
                    sessionId = (String) msg.obj;
                    break;
                case 30873:
                    if (titleMenu != null) {
                        titleMenu.stowCurrentQuest();
                    }
                    break;
                case 30872:
                    // Opens a new answer screen for the quest id in obj instead of reloading this
                    // fragment.
                    final String dxhid = (String) msg.obj;
                    Intent intentAnswer = new Intent(activity, NewAnswerActivityExt.class);
                    intentAnswer.putExtra(KEY_DXH, dxhid);
                    activity.startActivity(intentAnswer);
                    break;
                case 30871:
                    String media_paylout = (String) msg.obj;
                    handleMediaPayload(media_paylout);
                    break;
                case 30876:
                    String requestUpGradeDxh = (String) msg.obj;
                    createVideoOrder(requestUpGradeDxh);
                    break;
                case 30877:

                    // Expects at least two strings: a paid marker and a browser path. Example:
                    // {"payed", path} opens the path without a later refresh, while {"nopaye",
                    // path} opens it and sets refreshOnRestart. Shorter arrays are ignored.
                    Bundle data = msg.getData();
                    if (data != null) {
                        String[] paths = (String[]) data.getCharSequenceArray("KEY_BUNDLE_STRING_ARRAY");
                        if (paths != null && paths.length > 1) {

                            if (paths[0].equals(TIXING_PAYED)) {
                                refreshOnRestart = false;
                            } else {
                                refreshOnRestart = true;
                            }
                            String path = paths[1];
                            Intent intentE = new Intent(getActivity(), DXHWebBrowserAcitivy.class);
                            intentE.putExtra("key_dxh_Browser_path", path);
                            UIUtils.startLFTActivity(getActivity(), intentE);
                        }
                    }

                    break;

                case 30868:
                    // Unlocks the answer: handleBuyAction shows the refresh layout and asks the
                    // web view for its password flow.
                    buyData.setQuestionType(QuestBuyData.Type.OPEN_ANWSER);
                    handleBuyAction(true);
                    break;
                case 30869: {
                    // A null id only shows a toast; otherwise the feedback list is opened for a
                    // result with REQUEST_CODE_GO_TO_REPORT.
                    Intent intentFeedback = new Intent(activity, MyFeedBackListActivity.class);
                    final String sid = (String) msg.obj;
                    if (sid != null) {
                        intentFeedback.putExtra(SID_FOR_FEEDBACK, sid);
                        startActivityForResult(intentFeedback, REQUEST_CODE_GO_TO_REPORT);
                    } else {
                        UIUtils.toast("无法获取ID");
                    }
                }
                break;
                case 30878: {
                    final String dxhInfo = (String) msg.obj;
                    // The cases from here to 30880 store their payload in a different buyData
                    // field and set the matching type, and handleBuyAction then opens that path in
                    // the browser or plays the media.
                    buyData.setQuestionTitle(dxhInfo);
                    buyData.setQuestionType(QuestBuyData.Type.TIXING);
                    handleBuyAction(true);
                }
                break;
                case 30879: {
                    final String dxhInfo = (String) msg.obj;
                    buyData.setQuestionAnswer(dxhInfo);
                    buyData.setQuestionType(QuestBuyData.Type.XUEBARETI);
                    handleBuyAction(true);
                }
                break;
                case 30880: {
                    final String dxhInfo = (String) msg.obj;
                    buyData.setQuestionHint(dxhInfo);
                    buyData.setQuestionType(QuestBuyData.Type.OPEN_LISTENING);
                    handleBuyAction(true);
                }
                break;

                case 30881: {
                    // Stored as text; onBackPressed compares it with FLAG_ON.
                    final String counts = String.valueOf((msg.obj));
                    goBackFlag = counts;

                }
                break;
            }
        }
    };



    /**
     * Fills the purchase panel from a parsed result. Each text or button is shown only when its
     * field is non-empty, and the book button orders the book whose id parseQuestResult stored as
     * the count. With hasCountdown the skip button shows the button text and starts a
     * once-per-second countdown.
     */
    private void showQuestResult(ItemInfo questResult, boolean hasCountdown) {
        setFeedbackVisible(false, true);
        setRefreshVisible(false);
        textWrapper.setVisibility(TextUtils.isEmpty(questResult.getAddress()) ? View.GONE : View.VISIBLE);
        buyBookText.setVisibility(TextUtils.isEmpty(questResult.getRemark()) ? View.GONE : View.VISIBLE);
        buyBookText.setText(ViewHelper.formatText(questResult.getAddress()));
        feedbackHint.setVisibility(View.GONE);
        feedbackButton.setVisibility(View.GONE);
        bookFanButton.setVisibility(TextUtils.isEmpty(questResult.getRemark()) ? View.GONE : View.VISIBLE);
        bookFanButton.setText(questResult.getRemark());
        bookFanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createBookOrder2(questResult.getCount());
            }
        });
        secondHint.setVisibility(TextUtils.isEmpty(questResult.getAvatar()) ? View.GONE : View.VISIBLE);
        secondHint.setText(ViewHelper.formatText(questResult.getAvatar()));
        memberButton.setVisibility(TextUtils.isEmpty(questResult.getSubtitle()) ? View.GONE : View.VISIBLE);
        memberButton.setVisibility(TextUtils.isEmpty(questResult.getSubtitle()) ? View.GONE : View.VISIBLE);
        memberHint.setVisibility(TextUtils.isEmpty(questResult.getExtra()) ? View.GONE : View.VISIBLE);
        memberHint.setText(ViewHelper.formatText(questResult.getExtra()));
        if (hasCountdown) {
            skipButton.setVisibility(TextUtils.isEmpty(questResult.getTag()) ? View.GONE : View.VISIBLE);
            countDownText = questResult.getTag();
            skipButton.setText(ViewHelper.formatText(questResult.getTag()));
            // The seconds come from parsing the button text. If the result is 0 or less, no tag is
            // set, so a click on the skip button goes straight to handleBuyAction.
            int seconds = AppUtils.parseCountdown(questResult.getTag());
            if (seconds > 0) {
                // On the test server the wait is cut to 5 seconds whatever the text says.
                if (ApiConstants.useTestServer) {
                    seconds = 5;
                }
                skipButton.setTag(seconds);
                handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            }
        } else {
            skipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the not-found state: the feedback panel replaces the buy panel and the menu list is
     * hidden. The title becomes the typed quest id, and the feedback button opens book search.
     */
    private void showNotFound() {
        setFeedbackVisible(true, false);
        setRefreshVisible(false);
        String text = searchEdit.getText().toString();
        updateTitle(text);
        feedbackHint.setVisibility(View.VISIBLE);
        buyBookText.setVisibility(View.GONE);
        secondHint.setVisibility(View.GONE);
        bookFanButton.setVisibility(View.GONE);
        notFoundIcon.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        feedbackHint.setText(ViewHelper.getNotFoundText());
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.startLFTActivity(activity, BookSearchActivity.class);
            }
        });
    }

    /**
     * Splits long text into pieces of 1800 characters before logging each piece trimmed. Example:
     * a 4000-character string is logged as 0–1800, 1800–3600 and 3600–4000. Null or empty input
     * logs nothing.
     */
    private void logLongText(String string) {
        if (TextUtils.isEmpty(string)) return;
        String log = string.trim();
        int index = 0;
        int maxLength = 1800;
        String sub;
        while (index < log.length()) {
            if (log.length() <= index + maxLength) {
                sub = log.substring(index);
            } else {
                sub = log.substring(index, index + maxLength);
            }
            index += maxLength;
            OkHttpLogger.info(sub.trim());
        }
    }

    /**
     * Showing the refresh layout hides both the feedback and buy panels first, so the web content
     * replaces them. Hiding it leaves the panels as they are.
     */
    private void setRefreshVisible(boolean refreshVisible) {
        if (refreshVisible)
            hideFeedbackPanel();
        refreshLayout.setVisibility(refreshVisible ? View.VISIBLE : View.GONE);
    }

    private void setFeedbackVisible(boolean feedbackVisible, boolean buyBookVisible) {
        feedbackLayout.setVisibility(feedbackVisible ? View.VISIBLE : View.GONE);
        buyBookLayout.setVisibility(buyBookVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes any dialog that is already open before rewiring it. The negative button re-checks the
     * book payment only when the current pay project is the book project.
     */
    private void showPayGuide(final EventPay event) {
        if (payGuide.isShowing()) {
            payGuide.dismiss();
        }
        payGuide.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("dxh-user-book".equals(PayBaseActivity.PROJECT_NAME)) {
                    checkBookPayment(event, payCallback);
                }
            }
        });
        payGuide.showPayConfirm();
    }

    /**
     * Posts feedback for the quest with a progress dialog. On success it hides the button, shows a
     * thank-you text and calls the page's feedback-success function so the web content can update
     * too.
     */
    private void submitFeedback(String dxh, String text) {
        HttpRequestManger.getInstance().getDXHApis()
                .dxhFeedBack(dxh, text)
                .compose(RxSchedulerHelper.<HttpResult>cacheIoMain())
                .subscribe(new ProgressSubscriber<HttpResult>(progressHelper) {

                    @Override
                    public void onNext(HttpResult httpResult) {
                        feedbackButton.setVisibility(View.GONE);
                        feedbackHint.setText("反馈成功啦,谢谢!");
                        // The JS call runs after the native views change; if the page lacks that
                        // function, only the native state reflects success.
                        webView.evaluateJavascript("daoxuehaojs.dxhFeedBackSuccess()");
                    }
                });
    }

    /**
     * Sends the chosen error-correction id for the current quest. Errors are ignored silently. A
     * non-null reply closes the bottom menu and passes the server message and a thank-you text to
     * ToastMgr.
     */
    private void submitCorrection3(int id) {
        HttpRequestManger.getInstance().getDXHApis()
                .submitCorrection(questId, id)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean payMessage) {
                        if (payMessage != null) {
                            if (bottomDialog != null) {
                                bottomDialog.dismiss();
                            }
                            ToastMgr.builder.show(payMessage.getMessage(), "感谢您的反馈，您的努力让我们做得更好！");
                        }
                    }
                });
    }

    /**
     * Creates an order for the given code on the thread pool and opens the payment preview with
     * the returned fields. An empty code is only logged.
     */
    private void createVideoOrder(final String code) {
        if (TextUtils.isEmpty(code)) {
            OkHttpLogger.debug("createDXKVideoOrder：参数异常");
            return;
        }
        final Dialog progressDialog = UIUtils.getLFTProgressDialog(activity);
        progressDialog.show();
        // The network call and JSON parsing run off the main thread; only the dialog and
        // navigation are posted back through the handler.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final com.prinotix.data.api.HttpResult httpResult = new com.prinotix.data.api.HttpResult();
                JSONObject json = HttpRequest.getInstance().dxhkeOrder(code);
                final Payparam payparam = new Payparam();

                if (json != null) {
                    try {
                        // A success response must carry every listed field in result; a missing
                        // one throws, is logged, and leaves success false, so the user sees the
                        // toast path instead.
                        if (json.getBoolean("success")) {
                            JSONObject result = json.getJSONObject("result");
                            payparam.setPrice(result.getString("price"));
                            payparam.setUserId(result.getString("userId"));
                            payparam.setBusTradeNo(result.getString("id"));
                            payparam.setPayProjectName(result.getString("project"));
                            payparam.setBody(result.getString("body"));
                            payparam.setSubject(result.getString("subject"));
                            httpResult.success = true;
                        } else {
                            httpResult.message = json.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OkHttpLogger.debug("createDXKVideoOrder：解析数据失败");
                    }
                } else {
                    OkHttpLogger.debug("createDXKVideoOrder：生成订单失败");
                }
                // Posted even when the request or parsing failed, so the progress dialog is
                // dismissed in every outcome.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (httpResult.success) {
                            openRechargePreview(payparam);
                        } else {
                            UIUtils.toast(httpResult.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the spinner after 10 ms and also turns off the swipe gesture, so the user cannot pull
     * to refresh again until showRoundProcessDialog spins it programmatically.
     */
    private void stopRefreshing() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
        }, 10);
    }

    /**
     * Fetches book info for the quest. Both subscription and delivery are on the io scheduler, so
     * onNext must not touch views, and it only logs a failed or empty result.
     */
    private void loadBookInfo() {
        HttpRequestManger.getInstance().getDXHApis()
                .getBookInfoByDxh(questId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BookInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BookInfo bookInfo) {
                        if (bookInfo != null) {
                            if (!bookInfo.isSuccess() || bookInfo.getBook() == null) {
                                OkHttpLogger.info(bookInfo.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Creates an order for the book id and the current quest. If the server rejects it, only its
     * message is shown. Otherwise a Payparam is built and the preview is opened as a new task
     * together with the book info.
     */
    private void createBookOrder2(final int bookId) {
        HttpRequestManger.getInstance().getDXHApis()
                .createBookOrder(bookId + "", questId)
                .compose(RxSchedulerHelper.<BookOrderInfo>cacheNullIoMain())
                .subscribe(new ProgressSubscriber<BookOrderInfo>(progressHelper) {
                    @Override
                    public void onNext(final BookOrderInfo info) {

                        if (!info.isSuccess()) {
                            ToastMgr.builder.show(info.getMessage());
                            return;
                        }
                        Payparam payparam = new Payparam();
                        payparam.setBusTradeNo(info.getBusTradeNo() + "");
                        payparam.setPrice(info.getPrice() + "");
                        payparam.setSubject(info.getSubject());
                        payparam.setBody(info.getBody());
                        payparam.setPayProjectName(info.getProjectName());
                        // The user id comes from the locally stored user's openId, not from the
                        // order response.
                        payparam.setUserId(DataAccessDao.getInstance().getUserInfo().getOpenId());
                        Intent intentPreview = new Intent(activity, RechargePreviewActivity.class);
                        intentPreview.putExtra("key_payparam", payparam);
                        intentPreview.putExtra("key_book_info", info.getBookInfo());
                        UIUtils.startLFTActivityNewTask(activity, intentPreview);
                    }
                });
    }

    /**
     * Refreshes the quest status and the VIP state as two independent pool tasks with no ordering
     * between them. Only the status result reaches the page and stops the spinner.
     */
    private void refreshQuestStatus() {
        showRoundProcessDialog();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;

                json = HttpRequest.getInstance().getDXHKeStatus(questId);

                final JSONObject finalJson = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalJson != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("window.daoxuehaojs.getQuestionTypePlayInfo('");
                            // Every whitespace character is stripped from the JSON, including any
                            // inside string values, because the text is embedded in a
                            // single-quoted JS string argument. The following removal of CRLF then
                            // finds nothing left.
                            String message = finalJson.toString().replaceAll("\\s", "");
                            sb.append(message.replaceAll("\r\n", ""));
                            sb.append("')");
                            webView.evaluateJavascript(sb.toString());
                        } else {
                            OkHttpLogger.debug("getDXHKeStatus：查询失败");
                        }
                        stopRefreshing();
                    }
                });
            }
        });
        // Stores the member info locally only when the request succeeded; failures are dropped
        // without feedback.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MemberInfo info = HttpRequest.getInstance().getUserVip();
                if (info != null) {
                    if (info.isSuccess()) {
                        DataAccessDao.getInstance().updateMemberInfo(info);
                    }
                }
            }
        });
    }

    /**
     * After a membership payment, reloads the coaching page if the user is now a VIP, and marks
     * the current result as having permission (type 1) when one exists.
     */
    private void loadMemberInfo() {
        HttpRequestManger.getInstance().getDXHApis()
                .getMemberInfo()
                .compose(RxSchedulerHelper.<MemberInfo>cacheNullIoMain())
                .subscribe(new ProgressSubscriber<MemberInfo>(progressHelper) {
                    @Override
                    public void onNext(final MemberInfo info) {
                        if (info.getIsvip() == 1) {
                            if (questResult != null) {
                                questResult.setType(1);
                            }
                            loadCoachingPage();
                        }
                    }
                });
    }

    /**
     * Re-reads book info for the quest after a payment. A valid book is passed to the callback. If
     * the book now grants permissions, the current result is marked type 1 and the page reloads,
     * and the book is posted on the event bus for other screens.
     */
    private void checkBookPayment(final EventPay event, final PayListener callback) {
        HttpRequestManger.getInstance().getDXHApis()
                .getBookInfoByDxh(questId)
                .compose(RxSchedulerHelper.<BookInfo>cacheNullIoMain())
                .subscribe(new ProgressSubscriber<BookInfo>(progressHelper) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final BookInfo info) {
                        if (info.isSuccess() && null != info.getBook()) {
                            callback.payListener(event, info.getBook());
                            // The page reloads only when questResult exists, but the event is
                            // posted either way.
                            if (info.getBook().getPermissions() == 1) {
                                if (questResult != null) {
                                    questResult.setType(1);
                                    loadCoachingPage();
                                }
                                EventBusUtils.post(info.getBook());
                            }
                        } else {
                            OkHttpLogger.info(info.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates the payment callback once; later calls keep the same instance. Only the book variant
     * reacts, and only for QR payments.
     */
    private void initListener() {
        if (payCallback == null) {
            payCallback = new PayListener() {

                @Override
                public void payListener(EventPay event, BookIndexBook.ListBean book) {
                    if (event.getIsQRPay()) {
                        if (book == null) return;
                        // The payment counts as successful if the book grants permissions or shows
                        // a buy status of 1; a null book shows nothing.
                        if (book.getPermissions() != 1 && book.getBuyStatus() != 1) {
                            ToastMgr.builder.show("支付失败");
                        } else {
                            ToastMgr.builder.show("支付成功");
                        }
                    }
                }

                @Override
                public void payListener(EventPay event, MemberIntro book) {

                }

                @Override
                public void payListener(EventPay event, MemberInfo book) {

                }
            };
        }
    }

    private void hideFeedbackPanel() {
        setFeedbackVisible(false, false);
    }

    /**
     * Builds the title-menu list once, and its clicks toggle stow or wrong-question state through
     * the title menu, or open the correction sheet.
     */
    private void initTitleMenuList() {
        if (titleAdapter == null) {
            recyclerView.setLayoutManager(new ScatteredLayoutManager(activity));
            titleAdapter = new TitleMenuAdapter(R.layout.layout_anwser_title_item1);
            recyclerView.setAdapter(titleAdapter);
            titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TitleMenuPop.TitleMenuItem item = (TitleMenuPop.TitleMenuItem) adapter.getItem(position);
                    if (item != null) {
                        switch (item.getType()) {
                            case STOW:
                                if (titleMenu != null) {
                                    titleMenu.toggleStow(item.getStatus());
                                }
                                break;
                            case CUOTI:
                                if (titleMenu != null) {
                                    titleMenu.toggleCuoti(item.getStatus());
                                }
                                break;
                            case JIUCUO:
                                if (bottomDialog != null) {
                                    bottomDialog.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the bottom correction sheet. Its list is filled later by the title menu's
     * getErrorCorrectionData callback, and each picked row is sent to submitCorrection3.
     */
    private void initBottomMenu() {
        bottomDialog = BottomDialog.create(activity)
                .setContentView(activity, R.layout.layout_menu_view)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setAnimationStyle(R.style.DialogBottomAnim)
                .apply();
        // The cancel button is routed through onclick, which dismisses the sheet.
        bottomDialog.findViewById(R.id.tv_dialog_menu_cancel).setOnClickListener(this::onclick);
        RecyclerView rv_menu = (RecyclerView) bottomDialog.findViewById(R.id.rv_menu);
        rv_menu.setLayoutManager(new LinearLayoutManager(activity));
        rv_menu.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        errorCorrectionAdapter = new ErrorCorrectionAdapter(R.layout.layout_anwser_title_item);
        rv_menu.setAdapter(errorCorrectionAdapter);
        errorCorrectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestInfo.ErrorCorrectionBean item = (QuestInfo.ErrorCorrectionBean) adapter.getItem(position);
                if (item != null) {
                    // The first row is not a selectable correction: the adapter disables it and
                    // this check ignores its click.
                    if (position == 0) return;
                    submitCorrection3(item.getId());
                }
            }
        });
    }

    /**
     * Creates the title menu once per fragment, on the first page finish. Its listener appends
     * correction options to the bottom sheet and sets up the add-to-wrong-questions button.
     */
    private void initTitleMenu() {
        if (titleMenu == null) {
            titleMenu = TitleMenuPop.create(activity, questId);
            titleMenu.setAnchorView(titleMenuAnchor);
            titleMenu.setListener(new TitleMenuPop.TitleMenuListener() {
                @Override
                public void getErrorCorrectionData(List<QuestInfo.ErrorCorrectionBean> list) {
                    errorCorrectionAdapter.addData(list);
                }

                @Override
                public void getItemData(List<TitleMenuPop.TitleMenuItem> list) {
                    // The add button is shown unless the title is the exam-content text. If
                    // several items are of type CUOTI, the last one decides the stored item and
                    // the button label.
                    if (list != null && !list.isEmpty()) {
                        if (!titleView.getText().equals("试卷内容")) {
                            addCtView.setVisibility(View.VISIBLE);
                        }
                        for (TitleMenuPop.TitleMenuItem cuotiItem : list) {
                            if (cuotiItem.getType() == TitleMenuPop.TitleType.CUOTI) {
                                NewAnswerFragment.this.cuotiItem = cuotiItem;
                                addCtView.setText(cuotiItem.getTitle());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes quest JSON to the page's getDaoXueKeInfo inside single quotes, so callers strip
     * whitespace first. A formatted copy is logged.
     */
    private void sendDaoXueKeInfo(String json) {
        StringBuilder sb = new StringBuilder();
        sb.append("window.daoxuehaojs.getDaoXueKeInfo('");
        sb.append(json);
        sb.append("')");
        webView.evaluateJavascript(sb.toString());
        OkHttpUtils.showLog("NewAnswer==" + JsonFormatter.formatJson(json));
    }

    /**
     * Builds the coaching URL from the quest id, source, optional permissions and book id, and
     * loads it. Example: quest 123, source 1, permissions -1 and an empty book id give base +
     * "123&source=1&bookId=".
     */
    private void loadCoachingPage() {

        String basePagePath = "";
        if (!ApiConstants.useTestServer) {
            basePagePath = ApiConstants.server("https://api.guide-service.example/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
        } else {
            basePagePath = ApiConstants.server("https://api-test.guide-service.example/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
        }
        // The permissions parameter is only sent when an argument supplied it.
        if (permissions != -1) {
            webView.loadUrl(basePagePath + questId + "&source=" + fromSource + "&permissions=" + permissions + "&bookId="
                    + bookId);
        } else {
            webView.loadUrl(basePagePath + questId + "&source=" + fromSource + "&bookId=" + bookId);
        }
    }

    /**
     * 问答详情播放视频
     */
    private void openVideoPlayer(String videoUrl, String title) {

        // A null title is replaced by an empty string before both values go to the full-screen
        // player as extras.
        if (title == null) {
            title = "";
        }
        Intent intent = new Intent();
        intent.setClass(activity, DXHVideoFullPlayerActivity.class);
        intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity", videoUrl);
        intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity", title);
        startActivity(intent);
    }

    /**
     * Checks that the book id resolves to a book before opening the page chooser; a null reply
     * does nothing.
     */
    private void openBookChoose(int bookId) {

        HttpRequestManger.getInstance().getDXHApis()
                .getBookInfoById(bookId + "")
                .compose(RxSchedulerHelper.<BookIndexBook.ListBean>cacheNullIoMain())
                .subscribe(new ProgressSubscriber<BookIndexBook.ListBean>(progressHelper) {
                    @Override
                    public void onNext(final BookIndexBook.ListBean info) {
                        if (info != null) {
                            // 打开选书
                            BookChosePageActivity.startByBookId(activity, bookId);
                        }
                    }
                });
    }

    /*
     * 处理听音频业务
     */
    private void handleMediaPayload(String media_paylout) {

        // The payload's type field decides the route. "audio" (any case) replaces the voice
        // player, but only with a network connection. "video" opens the full-screen player when
        // the normal field holds a URL. Parse errors are only logged.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(media_paylout);
            if (jsonObject != null) {
                String type = jsonObject.getString("type");// 1.跳转到音频问答、视频问答
                                                           // （audio、video）

                if ("audio".equalsIgnoreCase(type)) {

                    if (UIUtils.isConnectInternet(activity)) {
                        final VoiceParams params = JSON.parseObject(media_paylout, VoiceParams.class);
                        if (mController != null) {
                            mController.release();
                        }
                        mController = new PlayerController(playerView);
                        mController.setVoiceParams(params);
                    } else {
                        UIUtils.showNetInfo(activity);
                    }

                } else if ("video".equalsIgnoreCase(type)) {
                    String videoUrl = jsonObject.getString("normal");
                    if (videoUrl != null && videoUrl.length() > 0) {
                        String title = jsonObject.getString("title");
                        openVideoPlayer(videoUrl, title);
                    }
                }
            }
        } catch (Exception e) {
            OkHttpLogger.debug(e.toString());
        }
    }

    /**
     * Turns quest JSON into an ItemInfo and also makes it the current questResult. success,
     * message and errorcode are read first. Field mapping reuses ItemInfo's generic setters; for
     * example, bookId goes into the count and the button text into the tag.
     */
    private ItemInfo parseQuestResult(JSONObject info, String dxh) {
        String detailInfo = "";
        ItemInfo item = new ItemInfo();
        questResult = item;
        String title = "";
        try {
            if (info != null) {
                if (info.has("success")) {
                    item.setSelected(info.getBoolean("success"));
                }
                if (info.has("message")) {
                    item.setContent(info.getString("message"));
                }
                int code = -1;
                if (info.has("errorcode")) {
                    code = info.getInt("errorcode");
                    item.setPosition(code);
                }
                // An unsuccessful response returns here, so the server message stays as the
                // content and the toast in handleQuestResult shows it.
                if (!item.isSelected()) {
                    return item;
                }
                if (info.has("type")) {
                    int type = info.getInt("type");
                    // Only a type equal to DxhType.URL (3) supplies a URL title; loadQuestPage
                    // then loads that address instead of showing the quest in place.
                    if (type == DxhType.URL.getValue()) {
                        title = info.getString("url");
                        item.setTitle(title);
                    }
                    item.setStatus(type);
                }
                // Book, price and description fields are read only when the error code is 0.
                if (code == 0) {
                    if (info.has("permissions")) {
                        item.setType(info.getInt("permissions"));
                    }
                    if (info.has("bookId")) {
                        item.setCount(info.getInt("bookId"));
                    }
                    if (info.has("price")) {
                        item.setScore(info.getDouble("price"));
                    }
                    if (info.has("bookName")) {
                        item.setCode(info.getString("bookName"));
                    }
                    if (info.has("gradeName")) {
                        item.setDescription(info.getString("gradeName"));
                    }
                    if (info.has("questNum")) {
                        item.setLevel(info.getInt("questNum"));
                    }
                    if (info.has("subjectName")) {
                        item.setImageUrl(info.getString("subjectName"));
                    }
                    if (info.has("volumeName")) {
                        item.setPhone(info.getString("volumeName"));
                    }
                    if (info.has("payDescribe")) {
                        item.setAddress(info.getString("payDescribe"));
                    }
                    if (info.has("unlockDescribe")) {
                        item.setRemark(info.getString("unlockDescribe"));
                    }
                    if (info.has("permissionsDescribe")) {
                        item.setAvatar(info.getString("permissionsDescribe"));
                    }
                    if (info.has("vipDescribe")) {
                        item.setSubtitle(info.getString("vipDescribe"));
                    }
                    if (info.has("vipDescribeInfo")) {
                        item.setExtra(info.getString("vipDescribeInfo"));
                    }
                    if (info.has("buttonDescribe")) {
                        item.setTag(info.getString("buttonDescribe"));
                    }
                    // The countdown value is only kept when the permissions type is 0, meaning the
                    // content is not yet unlocked.
                    if (item.getType() == 0) {
                        if (info.has("countDown")) {
                            item.setPage(info.getInt("countDown"));
                        }
                    }
                    if (info.has("sid")) {
                        sessionId = info.getString("sid");
                    }
                    // Adds the quest id to the same JSON object, so a stored webJson carries the
                    // id afterwards.
                    info.put("dxh", dxh);
                }
                detailInfo = "数据出错";
            } else {
                detailInfo = "获取辅导信息失败";
            }
        } catch (Exception e) {
            // Any parse error marks the result unsuccessful and replaces its content with a
            // parse-failure text.
            item.setSelected(false);
            e.printStackTrace();
            detailInfo = "解析数据失败";
        }
        item.setContent(detailInfo);
        item.setName(null);
        item.setTitle(title);
        return item;

    }

    /**
     * Records the host activity's hash in a static field of NewAnswerActivityExt before opening
     * the payment preview.
     */
    private void openRechargePreview(Payparam payparam) {
        NewAnswerActivityExt.lastIndex = activity.hashCode();
        Intent intentPreview = new Intent(activity, RechargePreviewActivity.class);
        intentPreview.putExtra("key_payparam", payparam);
        startActivity(intentPreview);
    }

    /**
     * Error codes 100 and 101 ask the user to log in again, and 2001 shows the not-found state.
     * Any other unsuccessful result only shows its content as a toast. The spinner is stopped
     * first in every case.
     */
    private void handleQuestResult(ItemInfo item) {
        stopRefreshing();
        if (item.getPosition() == 100 || item.getPosition() == 101)
            {
            SingletonCustomAlertDlg.relogin(activity, item.getContent());
        } else if (item.getPosition() == 2001) {
            showNotFound();
        } else {
            if (!item.isSelected()) {
                ToastMgr.builder.show(item.getContent());
                return;
            }
            loadQuestPage(item);
        }
    }

    /**
     * Empty input leaves the box unchanged; otherwise the cursor moves to the end of the text.
     */
    private void setInputText(String input) {
        if (!TextUtils.isEmpty(input)) {
            searchEdit.setText(input);
            searchEdit.setSelection(input.length());
        }
    }

    /**
     * For DXH_TYPE_4 a non-empty argument title wins over the given one; all other types use the
     * given title.
     */
    private void updateTitle(String title) {
        if (dxhType == DXH_TYPE_4) {
            if (TextUtils.isEmpty(pageTitle)) {
                setTitleText(title);
            } else {
                setTitleText(pageTitle);
            }
        } else {
            setTitleText(title);
        }
    }

    /**
     * Titles are rendered as HTML. Example: a 25-character title shows its first 20 characters
     * plus "...", while a 10-character title gets a second, smaller line with the quest id. Empty
     * titles leave the view unchanged.
     */
    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("试卷内容")) {
                titleView.setText("试卷内容");
            } else {
                titleView.setText(Html.fromHtml(title.length() > 20 ? title.substring(0, 20) + "..."
                        : title + "<br/><small><small>导学号：" + questId + "</small></small>"));
            }
        }
    }

    /**
     * A URL title loads that page and clears the web history one second later, so back does not
     * return to the previous page. Otherwise the page is asked to show the quest, and onPageFinish
     * runs 100 ms later.
     */
    private void loadQuestPage(ItemInfo item) {
        if (item == null) {
            return;
        }
        String filePath = item.getTitle();
        if (!TextUtils.isEmpty(filePath)) {
            webView.loadUrl(filePath);
            webView.getDXHWebView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.getDXHWebView().clearHistory();
                }
            }, 1000);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        webView.evaluateJavascript("daoxuehaojs.showQuest()");
        // The delay gives showQuest time to run before pending JSON is sent and the result page
        // type is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageFinish();
            }
        }, 100);
    }

    /**
     * With stopProgress the panels give way to the web content first. The action then depends on
     * the type the last bridge message stored. TIXING and XUEBARETI need a stored path and ask the
     * user to refresh when it is empty.
     */
    private void handleBuyAction(boolean stopProgress) {
        if (stopProgress){
            hideFeedbackPanel();

            setRefreshVisible(true);
        }
        switch (buyData.getQuestionType()) {
            case OPEN_ANWSER:
                webView.showJHPassword();

                break;
            case TIXING:
                if (!TextUtils.isEmpty(buyData.getQuestionTitle())) {
                    Intent intentT = new Intent(getActivity(), DXHWebBrowserAcitivy.class);
                    intentT.putExtra("key_dxh_Browser_path", buyData.getQuestionTitle());
                    UIUtils.startLFTActivity(getActivity(), intentT);
                } else {
                    ToastMgr.builder.show("请刷新");
                }
                break;
            case XUEBARETI:
                if (!TextUtils.isEmpty(buyData.getQuestionAnswer())) {
                    Intent intentT = new Intent(getActivity(), DXHWebBrowserAcitivy.class);
                    intentT.putExtra("key_dxh_Browser_path", buyData.getQuestionAnswer());
                    UIUtils.startLFTActivity(getActivity(), intentT);
                } else {
                    ToastMgr.builder.show("请刷新");
                }
                break;
            case OPEN_LISTENING:
                handleMediaPayload(buyData.getQuestionHint());
                break;
            default:
                break;
        }
    }

    public String getDXH() {
        return questId;
    }

    /**
     * Binds the views and their listeners. It reads some views through rootView, so rootView must
     * be assigned before this is called, as onCreateView does. It ends by building the bottom
     * correction sheet.
     */
    public void init(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.layout_main);
        addCtLabel = (TextView) view.findViewById(R.id.tv_add_ct);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ly);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_light,
                android.R.color.holo_blue_light, android.R.color.holo_blue_light);
        feedbackLayout = view.findViewById(R.id.ll_feedback);
        buyBookLayout = view.findViewById(R.id.buyBookWrapper);
        feedbackHint = (TextView) view.findViewById(R.id.tv_feedbk_text);
        feedbackButton = (TextView) view.findViewById(R.id.tv_btn_feedback);
        buyBookText = (TextView) view.findViewById(R.id.tv_buy_book_text);
        secondHint = (TextView) view.findViewById(R.id.tv_second_hint);
        notFoundIcon = (ImageView) view.findViewById(R.id.iv_not_find);
        skipButton = (TextView) view.findViewById(R.id.tv_btn_skip);
        questTextFlag = (TextView) view.findViewById(R.id.tv_quest_text_flag);
        bookFanButton = (TextView) view.findViewById(R.id.tv_btn_bookfan);
        textWrapper = view.findViewById(R.id.ll_text_wrapper);
        memberHint = (TextView) view.findViewById(R.id.tv_member_hint);
        ViewHelper.setIconFont(questTextFlag, view.getContext());
        questTextFlag.setText("\ue7d2");
        // 跳过
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the countdown shows a positive tag, clicks are ignored. They act at 0, or
                // immediately when no countdown was started.
                if (view.getTag() != null) {
                    int time = (Integer) view.getTag();
                    if (time == 0) {
                        handleBuyAction(true);
                    }
                } else {
                    handleBuyAction(true);
                }
            }
        });
        memberButton = (TextView) view.findViewById(R.id.tv_btn_member);
        memberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MemeberPayActivity.class);
                UIUtils.startLFTActivity(v.getContext(), intent);
            }
        });
        titleView = (TextView) view.findViewById(R.id.text_title);
        addCtView = (TextView) view.findViewById(R.id.tv_add_ct);
        goButton = (TextView) view.findViewById(R.id.btn_go);
        searchEdit = (EditText) view.findViewById(R.id.et_go);
        SpannableString hint = new SpannableString("输入导学号");
        // Sets the hint to 21 density-independent pixels, independent of the input text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(21, true);
        hint.setSpan(ass, 0, hint.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(new SpannedString(hint));
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Send from the keyboard or the Enter key opens the typed quest id. Every editor
                // action is reported as handled.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    openDxh();
                }
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull only cancels the spinner; refreshing is started in code instead.
                refreshLayout.setRefreshing(false);
            }
        });
        playerView = (DefalutPlayerView) view.findViewById(R.id.voice_palayer_view);
        playerView.setTvDownloadVisibility(View.GONE);
        // Every type but DXH_TYPE_0 hides the search bar.
        if (dxhType != 0) {
            LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.layout_search);
            searchLayout.setVisibility(View.GONE);
        }
        payGuide = new PromptDialog(activity);
        titleMenuAnchor = view.findViewById(R.id.tv_title_menu);
        TextView abcButton = (TextView) rootView.findViewById(R.id.btn_abc);
        KeyboardSwitcher.bind(searchEdit, abcButton, null, activity);
        TextView ocrButton = (TextView) rootView.findViewById(R.id.btn_ocr_new);
        // The OCR button is hidden on devices that AppUtils.isHuaweiTablet reports as such
        // tablets.
        if (AppUtils.isHuaweiTablet(activity)) {
            ocrButton.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_menu);
        initBottomMenu();
    }

    /**
     * Creates the web view and its JS bridge. Every bridge message goes to the handler. The page
     * client marks loading, updates the title, creates the title menu and stops the spinner.
     */
    public void initWebView() {
        webView = (DXHWebView) rootView.findViewById(R.id.list_web);
        DXHJSBridge.JsBridgeCallBack callback = new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message msg) {
                // Quest data is parsed here on the callback's thread, and only a payload-free
                // message with the same code is queued. The handler then reads webJson.
                if (msg.what == MSG_GET_DATA) {
                    String content = (String) msg.obj;
                    try {
                        webJson = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msg = Message.obtain(handler, msg.what);
                }
                handler.sendMessage(msg);
            }
        };

        DXHJSBridge jsb = new DXHJSBridge(activity, webView.getDXHWebView(), callback);

        webView.addJavascripInterfaceObject(jsb);
        DXHWebVeiwClientListener listener = new DXHWebVeiwClientListener() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On each page finish the title comes from the page, the title menu is created if
                // needed, and the spinner is stopped 200 ms later.
                updateTitle(view.getTitle());
                initTitleMenu();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        stopRefreshing();
                    }
                }, 200);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                stopRefreshing();
                OkHttpLogger.info("erroCode " + errorCode + " description " + description);
            }

        };
        webView.addDXHWebVeiwClientListener(listener);
        webView.showProgressBar(false);
    }

    /**
     * Does nothing without a network connection. Otherwise it fetches quest knowledge on the pool
     * and sends it to the page, or keeps it in pageInfo if the page has not finished yet.
     */
    public void invalidateVideoPurchaseState(final boolean showProgress) {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            return;
        }
        final Dialog progressDialog = UIUtils.getLFTProgressDialog(activity);
        // The dialog is shown through the handler so this method can be called from any thread.
        if (showProgress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = HttpRequest.getInstance().questKnowledge(questId);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            String info = json.toString().replaceAll("\\s", "");
                            info = info.replaceAll("\r\n", "");
                            // Data that arrives before onPageFinish is not lost: pageInfo holds
                            // it, and onPageFinish sends it later.
                            if (pageFinished) {
                                sendDaoXueKeInfo(info);
                            } else {
                                pageInfo = info;
                            }
                        } else {
                            OkHttpLogger.debug("invalidateVideoPurchaseState：查询失败");
                        }
                        if (showProgress) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * The first call with true is the only one that counts. If the view is not created yet, the
     * flag alone makes onCreateView load the quest.
     */
    public void loadAnwser(boolean needLoad) {
        if (this.needLoad) {
            return;
        }
        this.needLoad = needLoad;
        if (webView == null) {
            return;
        }
        if (questId != null) {
            localShow(questId);
        }
    }

    /**
     * Starts showing the current quest from scratch. The argument only fills the search box; the
     * page loaded uses the questId field.
     */
    public void localShow(String quest) {
        pageInfo = "";
        buyData.resetQuestionType();
        setInputText(quest);
        UIUtils.hideSoftInput(activity);
        showRoundProcessDialog();
        loadCoachingPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    /**
     * Returns true when the fragment consumed the key. Checks in order: page interception, the
     * open buy panel, and web history. Otherwise it releases the player and sets the book-list
     * result, and the host handles back.
     */
    public boolean onBackPressed() {
        // 移除所有待处理的消息和回调
        handler.removeCallbacksAndMessages(null);
        // The flag is reset before calling the page, so a second back press is handled natively
        // unless the page sets it again.
        if (goBackFlag.equals(FLAG_ON)) {
            goBackFlag = FLAG_OFF;
            webView.evaluateJavascript("quest.interceptorGoBack()");
            return true;
        }
        if (buyBookLayout != null && buyBookLayout.getVisibility() == View.VISIBLE) {
            hideFeedbackPanel();

            setRefreshVisible(true);
            return true;
        }
        if (webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // The host finishes, so the voice player is released rather than only paused.
        if (mController != null) {
            mController.release();
        }
        setResultForBookList();
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host must be NewAnswerActivityExt; openDxh, openRechargePreview and the answer flow rely
        // on its methods and fields.
        activity = (NewAnswerActivityExt) getActivity();
        Bundle b = getArguments();
        if (b != null) {
            questId = b.getString(KEY_DXH);
            bookId = b.getString(KEY_BOOK_ID);
            // Missing int arguments keep the current defaults, except the error code, which falls
            // back to 0.
            fromSource = b.getInt(KEY_FROM_SOURCE, fromSource);
            permissions = b.getInt(KEY_DXH_PERMISSIONS, permissions);
            dxhType = b.getInt(KEY_DXH_TYPE, DXH_TYPE_0);
            errorCode = b.getInt(KEY_DXH_ERROR_CODE);
            pageTitle = b.getString(KEY_TITLE);
        }
        progressHelper = new LoadingDialog2(activity);
        EventBusUtils.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The user info is read each time the view is created.
        userInfo = DataAccessDao.getInstance().getUserInfo();
        rootView = inflater.inflate(R.layout.answer_web_fragment, null);
        init(rootView);
        initWebView();
        // Covers loadAnwser(true) having been called before the view existed.
        if (needLoad) {
            localShow(questId);
        }
        return rootView;
    }

    private int errorCode = 0;

    @Override
    public void onDestroy() {
        // Stops media before the rest of the teardown; the handler and event bus are cleared
        // before the web view is destroyed.
        stopMedia();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBusUtils.unregister(this);
        webView.destroy();
        pendingUrls.clear();
        historyUrls.clear();
        pageInfo = "";
        webJson = null;
        if (payGuide != null) {
            payGuide.dismiss();
        }
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
        if (editDialog != null) {
            editDialog.dismiss();
        }
        String message = "onDestroy: " + this.hashCode();
    }

    /**
     * Handles payment results on the main thread, only for a fragment that is showing its quest.
     * The static pay project name decides between the book flow and the membership flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventPay event) {
        if (!needLoad) {
            return;
        }
        initListener();
        // A successful book payment shows the unlocked dialog, whose button re-checks the book. A
        // failed payment shows the pay guide only for QR payments.
        if ("dxh-user-book".equals(PayBaseActivity.PROJECT_NAME)) {
            if (event.isSuccess()) {
                if (payGuide.isShowing()) {
                    payGuide.dismiss();
                }
                payGuide.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBookPayment(event, payCallback);
                    }
                });
                payGuide.showBookUnlockedAdvanced();
            } else {
                if (event.getIsQRPay()) {
                    showPayGuide(event);
                }
            }
        } else if ("dxh-user-vip".equals(PayBaseActivity.PROJECT_NAME)) {
            // For membership, a QR payment triggers the member check even without a success flag.
            if (event.isSuccess() || event.getIsQRPay()) {
                loadMemberInfo();
            }
        }
    }

    /**
     * Marks the page ready, sends any quest JSON that arrived early, and asks the page for its
     * result page type with 0.
     */
    public void onPageFinish() {
        pageFinished = true;
        if (pageInfo.length() > 0) {
            sendDaoXueKeInfo(pageInfo);
        }
        webView.evaluateJavascript("daoxuehaojs.getDXHResultPageType(" + 0 + ")");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

        // The player is paused only when the screen is locked; leaving the screen any other way
        // keeps it playing.
        if (UIUtils.isScreenLocked(activity)) {
            if (mController != null) {
                mController.onPause();
            }
        }

    }

    /**
     * Called by the host, not by the framework. Refreshes the quest status once after the user
     * returns from a page that was not marked as paid.
     */
    public void onRestart() {
        if (refreshOnRestart) {
            refreshOnRestart = false;
            refreshQuestStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (mController != null) {
            mController.onResume();
        }
    }

    /**
     * Does nothing once the fragment has no host activity. The add-to-wrong-questions case uses
     * the item stored by the title menu callback.
     */
    public void onclick(View v) {
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;
            case R.id.btn_go:
                openDxh();
                break;
            case R.id.tv_btn_feedback:
                submitFeedback(questId, feedbackText);
                break;
            case R.id.tv_dialog_menu_cancel:
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.tv_title_menu:
                if (titleMenu != null) {
                    titleMenu.showAtBottom(titleMenuAnchor);
                }
                break;
            case R.id.tv_add_ct:
                if (titleMenu != null) {
                    titleMenu.toggleCuoti(cuotiItem.getStatus());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the trimmed text as the new quest id, even when it is empty, then asks the host to
     * switch to it. Empty input only shows a toast.
     */
    public void openDxh() {

        try {
            questId = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(questId)) {
                UIUtils.hideSoftInput(activity);
                activity.switchToQuest(questId);
            } else {
                ToastMgr.builder.show("不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setLoadAnwser(boolean needLoad) {
        this.needLoad = needLoad;
    }

    /**
     * Starts the spinner after 10 ms, the same delay stopRefreshing uses.
     */
    public void showRoundProcessDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        }, 10);
    }

    public void stopMedia() {
        if (mController != null) {
            mController.onClose();
        }
    }

    /**
     * Returns the wrong-question status ordinal only when the screen was opened from
     * BookPageListActivity, named in the "from" extra, and the title menu exists.
     */
    private void setResultForBookList() {
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String from = intent.getStringExtra("from");
                if (from != null) {
                    Intent data = new Intent();
                    if (titleMenu != null) {
                        int cuotiStatus = titleMenu.getCuotiStatusOrdinal();
                        if (from.equalsIgnoreCase(BookPageListActivity.class.getName())) {
                            data.putExtra(CUOTI_STATUS, cuotiStatus);
                            activity.setResult(Activity.RESULT_OK, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders title-menu items. A CUOTI item gets a background for its added or not-added state;
     * other items get white.
     */
    private class TitleMenuAdapter extends BaseQuickAdapter<TitleMenuPop.TitleMenuItem, BaseViewHolder> {
        private TitleMenuAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TitleMenuPop.TitleMenuItem item) {
            LinearLayout linearLayout = helper.getView(R.id.lin_view);
            helper.setBackgroundRes(R.id.iv_icon, item.getIconRes());
            helper.setText(R.id.tv_title, item.getTitle()).setTextColor(R.id.tv_title, getResources().getColor(item.getColorRes()));
            if (item.getType() == TitleMenuPop.TitleType.CUOTI) {
                if (item.getStatus() == TitleMenuPop.TitleTypeStatus.ADDED) {
                    linearLayout.setBackgroundResource(R.drawable.rect_circle_blue_grey_n);
                } else {
                    linearLayout.setBackgroundResource(R.drawable.rect_circle_blue_grey);
                }
            } else {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Renders correction options by name. Row 0 is disabled, which matches the click handler
     * ignoring position 0.
     */
    private class ErrorCorrectionAdapter extends BaseQuickAdapter<QuestInfo.ErrorCorrectionBean, BaseViewHolder> {
        private ErrorCorrectionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestInfo.ErrorCorrectionBean item) {
            LinearLayout linearLayout = helper.getView(R.id.lin_view);
            int layoutPosition = helper.getLayoutPosition();
            if (layoutPosition == 0) {
                linearLayout.setEnabled(false);
            } else {
                linearLayout.setEnabled(true);
            }
            helper.setText(R.id.tv_title, item.getName());
        }
    }

    /**
     * Quest result types as numbers; only URL (3) is compared, in parseQuestResult.
     */
    public enum DxhType {
        DXH(0), URL(3), CAIDAN(-2);

        int value;

        DxhType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Requests a quest on a background thread and hands the parsed result to handleQuestResult.
     * parseQuestResult runs in doInBackground, so questResult and possibly sessionId are assigned
     * off the main thread.
     */
    class OpenQuestionTask extends AsyncTask<String, String, ItemInfo> {
        Context context;

        public OpenQuestionTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            showRoundProcessDialog();
            super.onPreExecute();
        }

        @Override
        protected ItemInfo doInBackground(String... params) {

            String questId = params[0];
            JSONObject json = null;
            ItemInfo item = null;
            // A failed request leaves json null; parseQuestResult then sets the failure content.
            try {
                json = HttpRequest.getInstance().openQuestion(questId);
            } catch (Exception e) {
            }
            item = parseQuestResult(json, questId);
            return item;
        }

        @Override
        protected void onPostExecute(ItemInfo item) {
            handleQuestResult(item);
        }
    }
}
