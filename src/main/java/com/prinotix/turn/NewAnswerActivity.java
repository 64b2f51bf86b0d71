/*
 * Shows the answer for one code in a WebView, loaded either from a remote URL or through
 * LocalShowTask. From here the user can jump to another code, share it, store it, or scan one by
 * OCR. onCreate resolves page paths and the user; init then reads the code from the Intent,
 * iniWebView configures both web views, and localShow displays the answer. Storing, sharing and
 * answer loading run on plain threads, and a voice player is paused, resumed and released with the
 * activity. On back, the result handed to the caller depends on the from extra.
 */
package com.prinotix.turn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrevex.lftvideoviewplayer.LftVideoViewDefalutActivity;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.paita.widget.EventTracker;
import com.renrevex.reg.OCRCaptureActivity;
import com.renrevex.util.PagePathUtil;
import com.lorvaro.wedgit.CustomEditDialog;
import com.lorvaro.wedgit.SupportScrollEventWebView;
import com.lorvaro.wedgit.TimeUtil;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint({"ResourceAsColor", "ShowToast", "SetJavaScriptEnabled",
        "HandlerLeak"})
public class NewAnswerActivity extends ParentActivity {

    DataAccessDao dao;
    UserInfo user;
    String questId;
    CustomEditDialog passDialog;
    TextView titleView;
    SupportScrollEventWebView wvAnswer;

    SupportScrollEventWebView wvUrlContainer = null;

    AlertDialog progress;
    // Whether the current code is stored. It decides whether the store button sends type 0 or 1.
    private boolean stored = false;
    // While true, the OCR button opens the URL input dialog instead of the scanner.
    private boolean FLAG = true;

    EditText etGo = null;
    Button btnGo = null;
    ImageButton ibStore = null;
    ImageButton ibShare = null;
    String filepath = "";
    String filepath_error = "";
    String STR_URL = "";
    String STR_TITLE = "";
    String STR_TEXT = "";

    // Relative folder for the bundled pages, resolved by PagePathUtil in onCreate.
    String htmlpath = "versions/v2.1/dest/page/";

    // Published to the application's catalog state by openAnswer. It starts at -1.
    int loadstate = -1;
    // Source of the shown answer: 1 after a remote load, 0 for the local path. onclick shares
    // through ShareTask for 1 and through showShare with the STR_ fields for -1.
    int catalogflag = 0;

    Handler handler = new AnswerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 屏幕常亮

        super.onCreate(savedInstanceState);

        // For example, quest.html resolves from versions/v2.1/dest/page/quest.html.
        filepath = PagePathUtil.getPagePath(this, htmlpath + "quest.html");
        filepath_error = PagePathUtil.getPagePath(this, htmlpath + "error.html");

        dao = ((MyApplication) getApplication()).getDataAccessDao();
        // user must be loaded before localShow, which reads its encoded openId.
        user = dao.getUserInfo();

        setContentView(R.layout.answer_web);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters here. init sets questId and mController, which localShow uses, and both
        // web views must be configured before localShow loads into wvAnswer.
        init();
        iniWebView();
        localShow(questId);
    }

    final void loadAnswerInBackground() {
        Thread answerThread = new Thread(new AnswerLoadTask(this));
        answerThread.start();
    }

    // Enables JavaScript, DOM storage, app cache and file access for pages loaded from local
    // files. On API 17 and up, file pages may not reach other origins. Only wvAnswer gets the
    // androiddaoxuehao bridge, so pages in wvUrlContainer have no AndroidBridge.
    private void configureWebView(SupportScrollEventWebView webView) {
        webView.setOnLongClickListener(new WebLongClickListener(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(true);
        }
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(true);

        webView.setWebViewClient(new AnswerWebViewClient(this));
        // chromeClient is set by a field initializer, so it already exists when onCreate runs even
        // though it is declared further down.
        webView.setWebChromeClient(chromeClient);
        if (webView == wvAnswer) {
            webView.addJavascriptInterface(new AndroidBridge(this), "androiddaoxuehao");
        }
    }

    final void openVideoWithTitle(String url, String title) {
        // A null title becomes empty, so the player always receives a string extra.
        if (title == null) {
            title = "";
        }
        Intent intent = new Intent();
        intent.setClass(this, LftVideoViewDefalutActivity.class);
        intent.putExtra("LftVideoViewDefalutActivity-KEY-URL", url);
        intent.putExtra("LftVideoViewDefalutActivity-KEY-TITLE", title);
        startActivity(intent);
    }

    // Acts only when the store button exists, and re-enables it after onclick disabled it for the
    // request. Un-storing adds the code to unstowIds; storing it again moves it to newAddedIds.
    // For example, unstore then store leaves unstow [] and newAdded [q]. Storing a code that was
    // never un-stored leaves both lists unchanged.
    private void setStored(boolean flag) {
        if (null != ibStore) {
            ibStore.setEnabled(true);
            stored = flag;
            if (flag) {
                ibStore.setBackgroundResource(R.drawable.btn_stored);
                if (unstowIds.contains(questId)) {
                    unstowIds.remove(questId);
                    newAddedIds.add(questId);
                }
            } else {
                ibStore.setBackgroundResource(R.drawable.btn_store01);
                if (!unstowIds.contains(questId)) {
                    unstowIds.add(questId);
                    newAddedIds.remove(questId);
                }
            }
        }
    }

    // No result is set when from is missing or names another class. When from is the main screen,
    // the code returns with 11091; when it is the favourites list, both id lists return with 400.
    private void finishWithResult() {
        Intent intent;
        String from = getIntent().getStringExtra("from");
        if (null != from) {
            intent = new Intent();
            intent.putExtra("questId", questId);
            if (from.equalsIgnoreCase(MainActivity.class.getName())) {
                setResult(11091, intent);
            } else if (from.equalsIgnoreCase(FavoriteListActivity.class
                    .getName())) {
                intent.putStringArrayListExtra("unstowids", unstowIds);
                intent.putStringArrayListExtra("newAdded", newAddedIds);
                setResult(400, intent);
            }
        }
    }

    // onclick passes 0 when the code is stored and 1 when it is not; the same type is given twice
    // to QuestRequestTask. sessionId is static, so every instance sends the same one.
    private void requestAnswer(int type) {
        try {
            QuestInfo quest = new QuestInfo();
            quest.setDxh(questId);
            quest.setUserId(user.getOpenId());
            quest.setSid(sessionId);
            Thread questThread = new Thread(new QuestRequestTask(this, quest,
                    type, type));
            questThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void playVideo(String url) {
        Intent intent = new Intent();
        intent.setClass(this, LftVideoViewDefalutActivity.class);
        intent.putExtra("LftVideoViewDefalutActivity-KEY-URL", url);
        intent.putExtra("LftVideoViewDefalutActivity-KEY-TITLE", "");
        startActivity(intent);
    }

    private void shareAnswer(String qId) {
        Thread answerThread = new Thread(new ShareTask(this, qId));
        answerThread.start();
    }

    private void showUrlInputDialog() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("输入url").setIcon(android.R.drawable.ic_dialog_info)
                .setView(editText).setNegativeButton("Cancel", null);
        // The listener gets the EditText so it can read the URL when Ok is pressed.
        builder.setPositiveButton("Ok", new UrlInputConfirmListener(this, editText));
        builder.show();
    }

    // Does nothing for a dialog never created or already closed. Exceptions from dismissing are
    // printed, not thrown.
    final void dismissRoundProcessDialog() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void iniWebView() {
        wvAnswer = (SupportScrollEventWebView) findViewById(R.id.list_web);
        wvUrlContainer = (SupportScrollEventWebView) findViewById(R.id.wv_url_contianer);
        this.configureWebView(wvAnswer);
        this.configureWebView(wvUrlContainer);
    }

    public void init() {
        titleView = (TextView) findViewById(R.id.text_title);

        ibStore = (ImageButton) findViewById(R.id.btn_store);
        ibShare = (ImageButton) findViewById(R.id.btn_share);
        btnGo = (Button) findViewById(R.id.btn_go);
        etGo = (EditText) findViewById(R.id.et_go);
        Spannable ssbInfo = new SpannableString("输入导学号");
        // Sets a 21 dip size over the whole hint text.
        ssbInfo.setSpan(new AbsoluteSizeSpan(21, true), 0, ssbInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etGo.setHint(new SpannedString(ssbInfo));

        etGo.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The keyboard's Send action is handled by GoEditorActionListener.
        etGo.setOnEditorActionListener(new GoEditorActionListener(this));

        Intent intentOpen = this.getIntent();
        questId = intentOpen.getStringExtra("questId");
        // A non-empty intent-open-dxh extra overrides the questId extra.
        String test_dxh = intentOpen.getStringExtra("intent-open-dxh");
        if (test_dxh != null && test_dxh.length() > 0) {
            questId = test_dxh;
        }
        titleView.setText(questId);
        etGo.setText(questId);

        QuestInfo quest = new QuestInfo();
        quest.setDxh(questId);
        quest.setTime(TimeUtil.getCurrentTime());
        quest.setNtime((int) System.currentTimeMillis());
        DefalutPlayerView playerView = (DefalutPlayerView) findViewById(R.id.voice_palayer_view);
        // mController must exist before localShow, which closes it for each new code.
        mController = new PlayerController(playerView);
    }

    public PlayerController mController;

    // Stops any playing voice before switching codes. With the remote page switch on, the URL
    // template is filled and loaded with headers from the application. For example, code 123 and
    // user abc give ...quest?dxh=123&userId=abc. Otherwise LocalShowTask loads the answer from the
    // same two values.
    public void localShow(String qId) {
        ibShare.setVisibility(View.VISIBLE);
        mController.onClose();
        EventTracker.getInstance(this).onEvent("newanswer_input_dxh");
        findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        // Resets to the local path; it becomes 1 only when the remote page is loaded.
        catalogflag = 0;
        if (com.renrevex.paita.widget.RemotePageSwitch.isEnabled()) {
            catalogflag = 1;
            EventTracker.getInstance(this).onEvent("newanswer_open_dxh");
            String userId = "" + user.getOpenIdEncoded();
            String url = "http://quest.example:9095/GuidanceLearn/questinfo/v2.2/dest/android/quest?dxh={dxh}&userId={userId}";
            url = url.replace("{dxh}", qId).replace("{userId}", userId);
            MyApplication app = (MyApplication) getApplicationContext();
            Map<String, String> headers = app.getHeaders(url);
            wvAnswer.loadUrl(url, headers);
        } else {
            new LocalShowTask(this, this).execute(qId,
                    user.getOpenIdEncoded());
        }

        titleView.setText(qId);
        UIUtils.hideSoftInput(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OCR result replaces questId and presses Go, so it follows the same path as typed
        // input.
        if (resultCode == RESULT_OK &&requestCode== 11093){
            questId=data.getStringExtra("bc_dxh_reg");
            etGo.setText(questId);
            btnGo.performClick();
        }

    }

    // 响应Back键
    @Override
    public void onBackPressed() {
        // While the link container is visible and has history, Back steps through that history.
        // Only otherwise does Back release the player, set the result and close the screen.
        if (wvUrlContainer.getVisibility() == View.VISIBLE
                && wvUrlContainer.canGoBack()) {
            wvUrlContainer.goBack();
        } else {

            mController.release();
            // The result must be set before super.onBackPressed finishes the activity, or the
            // caller will not receive it.
            finishWithResult();
            super.onBackPressed();
        }
    }

    private WebChromeClient chromeClient = new AnswerChromeClient(this);

    @SuppressLint("NewApi")
	@Override
    protected void onPause() {
        wvAnswer.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
        // Pending step clicks are reported when leaving the screen.
        packageNextStepCount();

        mController.mPlayer.onPause();
    }

    // Sends at most one event per call. A pending final step wins and clears both flags; otherwise
    // a pending next step is sent, and nothing is sent when neither flag is set.
    public void packageNextStepCount() {
        if (finalStepPending) {
            EventTracker.getInstance(this).onEvent("newanswer_click_next_step_final");
            finalStepPending = false;
            nextStepPending = false;
        } else if (nextStepPending) {
            EventTracker.getInstance(this).onEvent("newanswer_click_next_step");
            nextStepPending = false;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        wvAnswer.onResume();
        super.onResume();
        MobclickAgent.onResume(this);

        mController.mPlayer.onResume();
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_share:
                if (UIUtils.isConnectInternet(NewAnswerActivity.this)) {
                    // 1 shares through ShareTask and -1 through the share sheet with the STR_
                    // values; 0 shares nothing.
                    if (1 == catalogflag) {
                        shareAnswer(questId);
                    } else if (-1 == catalogflag) {
                        String addr = "";

                        UIUtils.showShare(NewAnswerActivity.this, STR_TITLE,
                                STR_URL, STR_TEXT + "\n ", STR_TEXT, addr);
                    }
                } else {
                    UIUtils.showNetInfo(NewAnswerActivity.this);
                }
                break;

            case R.id.btn_store:
                if (UIUtils.isConnectInternet(NewAnswerActivity.this)) {
                    // The button stays disabled during the request until setStored re-enables it.
                    v.setEnabled(false);
                    if (stored) {
                        this.requestAnswer(0);
                    } else {
                        this.requestAnswer(1);
                    }
                } else {
                    UIUtils.showNetInfo(NewAnswerActivity.this);
                }
                break;

            case R.id.btn_ocr_new:
                if (FLAG) {
                    showUrlInputDialog();
                } else {
                    Intent go_scanner = new Intent(NewAnswerActivity.this,
                            OCRCaptureActivity.class);
                    startActivityForResult(go_scanner, 11093);
                    EventTracker.getInstance(this).onEvent("common_scan_dxh");
                }
                break;

            case R.id.btn_go:
                openDxh();
                break;
            default:
                break;

        }

    }

    public void openAnswer(){
        // Runs quest.openAnswer() inside the loaded page, then publishes loadstate to the
        // application-wide catalog state that MainActivity resets on destroy.
        wvAnswer.loadUrl("javascript:quest.openAnswer()");
        EventTracker.getInstance(this).onEvent("newanswer_get_detail_answer_success");
        MyApplication myApplication=(MyApplication)getApplication();
        myApplication.getCatalogState().setState(loadstate);
    }

    public void openDxh(){
        Boolean isNetConnect = UIUtils
                .isConnectInternet(NewAnswerActivity.this);
        if (!isNetConnect) {
            UIUtils.showNetInfo(NewAnswerActivity.this);
        } else {
            // Hides the store button for the new code and flushes the old code's step events
            // before questId changes.
            findViewById(R.id.btn_store).setVisibility(View.GONE);
            packageNextStepCount();
            questId = etGo.getText().toString().trim();
            localShow(questId);
        }
    }
    // Prefills the dialog with the stored custody password. showTxt controls the warning text, and
    // the three listeners handle confirm, cancel and input.
    public void showJhDialog(boolean showTxt) {
        String txtPwd = user.getCustodyPassword();
        // 自定义对话框
        passDialog = new CustomEditDialog(this, txtPwd);
        passDialog.setCancelable(true);
        passDialog
                .setOnPositiveListener(new PositivePasswordListener(this));
        passDialog
                .setOnNegativeListener(new NegativePasswordListener(this));
        passDialog.setListener(new PasswordListener(this));
        passDialog.showWarnText(showTxt);
        passDialog.show();
    }

    public void showRoundProcessDialog() {
        // Each call replaces the previous dialog. Content is set after show because AlertDialog
        // installs its own layout when first shown. show is skipped once the activity is
        // finishing.
        progress = new AlertDialog.Builder(this).create();
        progress.setCancelable(true);
        try {
            if (!isFinishing()) {
                progress.show();
                progress.setContentView(R.layout.loading_process_dialog_anim);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Static, so shared by every instance. It is sent with each store request and starts at -1.
    static String sessionId = "-1";
    // Cleared only by packageNextStepCount, which reports these flags as analytics events.
    boolean nextStepPending = false;
    boolean finalStepPending = false;

    public static final String SID_FOR_FEEDBACK = "sid-for-feedback";
    // Same key as the questId extra read in init and returned by finishWithResult.
    public static final String KEY_DXH = "questId";
    public static final int REQUEST_CODE_GO_TO_REPORT = 0x100;
    // Codes un-stored and re-stored here, returned to FavoriteListActivity by finishWithResult.
    private ArrayList<String> unstowIds = new ArrayList<String>();
    private ArrayList<String> newAddedIds = new ArrayList<String>();
}
