/*
 * Runs the home screen, where a code is typed, scanned or read by OCR and then opened in
 * NewAnswerActivityExt, next to the user's avatar, a notice badge and an optional promotion.
 * onCreate must fetch the DataAccessDao before initViews, because the views and the promotion
 * banner read from it. After that, a server refresh runs on a thread and a broadcast receiver is
 * registered. A cached publish name is posted to the handler through sendMessage, or fetched on a
 * thread when none is stored. Results from the login and OCR screens are routed by request code in
 * handleActivityResult, and onDestroy unregisters the receiver.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.an.zxing.CaptureActivity;
import com.renrevex.browser.BrowserActivity;
import com.renrevex.camarelibs.util.CacheDirUtil;
import com.renrevex.paita.SnapResultActivityExt;
import com.renrevex.paita.widget.EventTracker;
import com.renrevex.reg.OCRCaptureActivity;
import com.lorvaro.wedgit.UIUtils;
import com.dramenia.FeedbackHelper;
import com.jauker.widget.BadgeView;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.receiver.LftActivityReceiver;
import com.prinotix.turn.util.LogUtil;
import com.prinotix.turn.util.LoginChecker;
import com.prinotix.turn.wedgit.DxhCircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import java.io.File;

/**
 * 主界面
 */
public class MainActivity extends ParentActivity {
    TextView titleView;
    EditText inputEdit = null;
    DxhCircleImageView userHead = null;

    DataAccessDao dataAccess;
    private UserInfo userInfo;
    private BadgeView noticeBadge;

    /**
     * Message code under which loadPublishName posts the publish name to handler.
     */
    private final int publishWhat = 0x1003;
    FeedbackHelper feedbackHelper = null;

    TextView promotionView;
    Dialog promotionDialog;
    /**
     * Created in registerPromotionReceiver and unregistered in releaseResources, which skips it
     * while it is still null.
     */
    private LftActivityReceiver activityReceiver;

    /**
     * super is not called. Every result goes to handleActivityResult, which acts only on the
     * login-cancel and OCR codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches clicks by view id. Of the request codes used here, 11080 and 11093 are the ones
     * handleActivityResult later matches.
     */
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.userHead:
                // When no openId is stored, checkLogin opens the login screen itself and returns
                // false, so the personal centre opens only for a logged-in user.
                if (checkLogin(this)) {
                    Intent intent = new Intent(MainActivity.this,
                            PersonalCenterActivity.class);
                    UIUtils.startLFTActivityForResult(this, intent,
                            11080);
                    EventTracker.getInstance(this).onEvent("main_click_userhead");
                }
                break;
            case com.prinotix.turn.R.id.btn_confirm:
                EventTracker.getInstance(this).onEvent("main_input_dxh");
                if (UIUtils.isConnectInternet(MainActivity.this)) {
                    // The trimmed text is passed even when empty. searchQuest repeats the network
                    // check and clears the field once the answer screen opens.
                    String dxh = inputEdit.getText().toString().trim();
                    searchQuest(dxh);
                } else {
                    UIUtils.showNetInfo(MainActivity.this);
                }
                break;
            case R.id.layout_scan:
                findViewById(R.id.text_scan).performClick();
                findViewById(R.id.text_img_scan).performClick();
                Intent scanIntent = new Intent(MainActivity.this,
                        CaptureActivity.class);
                UIUtils.startLFTActivityForResult(this, scanIntent,
                        11092);
                break;
            case R.id.text_img_scan:
                Intent openCameraIntent = new Intent(MainActivity.this,
                        CaptureActivity.class);
                UIUtils.startLFTActivityForResult(this, openCameraIntent,
                        11092);
                break;
            case R.id.btn_ocr:
                Intent ocr=new Intent(MainActivity.this,
                        OCRCaptureActivity.class);
                UIUtils.startLFTActivityForResult(this, ocr,
                        11093);
                EventTracker.getInstance(this).onEvent("common_scan_dxh");
                break;
            case R.id.tv_promotion_new: {
                Intent openBrowser = new Intent(this, BrowserActivity.class);
                // promotionUrl is filled by refreshPromotion and stays empty if no promotion was
                // ever stored.
                openBrowser.putExtra("key_dxh_Browser_path", promotionUrl);
                UIUtils.startLFTActivity(this, openBrowser);
                EventTracker.getInstance(this).onEvent("main_click_promotion");
            }
            break;

            case R.id.btn_camera_img:
                // The camera image forwards its tap to the camera label, so both take the same
                // path.
                findViewById(R.id.btn_camera).performClick();
                break;
            case R.id.btn_camera:
                EventTracker.getInstance(this).onEvent("main_open_camera");
                Intent call3 = new Intent(this, SnapResultActivityExt.class);
                UIUtils.startLFTActivity(this, call3);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps a string payload and a what-code in a Message taken from handler and queues it on that
     * handler.
     */
    final void sendMessage(int tag, String msgValue) {
        Message msg = handler.obtainMessage();
        msg.obj = msgValue;
        msg.what = tag;
        handler.sendMessage(msg);
    }

    /**
     * Both stay empty until refreshPromotion finds a stored promotion. showPromotionPopup derives
     * its cache file name from promotionImgUrl.
     */
    String promotionUrl = "";
    String promotionImgUrl = "";

    /**
     * Does nothing when no promotion URL is stored. Otherwise it fills both fields and shows the
     * banner with a space before the title. The dialog pops up only when autoPopup is set and the
     * first-enter flag is still false. showPromotionPopup sets that flag only after an image was
     * shown, so the popup is tried again on later launches until then.
     */
    private void refreshPromotion(boolean autoPopup) {
        String url = dataAccess.getNewPromotion();
        if (url != null && url.length() > 0) {
            promotionUrl = url;
            promotionImgUrl = dataAccess.getPromotionImgUrl();
            promotionView.setVisibility(View.VISIBLE);
            String title = dataAccess.getNewPromotionTitle();
            promotionView.setText(" " + title);
            boolean firstEnter = dataAccess.isPromotionFirstEnter();
            if (autoPopup) {
                if (!firstEnter) {
                    showPromotionPopup();
                }
            }
        }
    }

    /**
     * A non-empty cached name is posted to the handler at once. An empty one starts
     * PublishNameTask on a new thread instead.
     */
    private void loadPublishName() {
        String publishName = dataAccess.getPublishName();
        if (publishName.length() > 0) {
            sendMessage(publishWhat, publishName);
        } else {
            PublishNameTask publishTask = new PublishNameTask(this);
            Thread publishThread = new Thread(publishTask);
            publishThread.start();
        }
    }

    /**
     * Must be paired with releaseResources, which unregisters this receiver when the activity is
     * destroyed.
     */
    private void registerPromotionReceiver() {
        activityReceiver = new LftActivityReceiver();
        activityReceiver.setListener(new PromotionReceiverListener(this));

        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("com.renrevex.action.promotion");
        registerReceiver(activityReceiver, homeFilter);
    }

    /**
     * Skipped entirely when offline. The feedback sync and ServerRefreshTask start only from
     * onCreate, and only when a connection exists.
     */
    private void refreshFromServer() {
        final boolean isConnect = UIUtils.isConnectInternet(this);
        if (isConnect) {
            initFeedback();
            ServerRefreshTask refreshTask = new ServerRefreshTask(this);
            Thread refreshThread = new Thread(refreshTask);
            refreshThread.start();
        }
    }

    /**
     * Attaches the badge to userHead, so userHead must already be found; initViews calls this
     * right after that lookup.
     */
    private void setupNoticeBadge() {
        int redColor = getResources().getColor(R.color.dxh_red);
        noticeBadge = (BadgeView) findViewById(R.id.notice_counter);
        noticeBadge.setTargetView(userHead);
        noticeBadge.setBadgeGravity(Gravity.CENTER);
        noticeBadge.setBackground(30, redColor);
        noticeBadge.setTextColor(redColor);
        noticeBadge.setTextSize(10);
        noticeBadge.setWidth(25);
        noticeBadge.setHeight(25);
    }

    /**
     * Binds the push registration id to the user's openId only when the id is non-empty. userInfo
     * must already be loaded.
     */
    final void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.resumePush(this);
        String jPushDeviceId = JPushInterface.getRegistrationID(this);
        if (jPushDeviceId != null && jPushDeviceId.length() > 0) {
            UIUtils.bindJpushDeviceId(userInfo.getOpenId(), jPushDeviceId,
                    this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall);
        MobclickAgent.setDebugMode(false);
        // dataAccess must be set before initViews, which ends with refreshPromotion reading it.
        // loadUserInfo in turn needs userHead from initViews.
        dataAccess = ((MyApplication) this.getApplication()).getDataAccessDao();
        initViews();
        loadUserInfo();
        refreshFromServer();
        registerPromotionReceiver();
        loadPublishName();
    }

    public void onPauseHook() {

    }

    /**
     * Resets the application-wide catalog state that NewAnswerActivity.openAnswer writes, then
     * unregisters the receiver if one was registered.
     */
    public void releaseResources() {
        ((MyApplication) this.getApplication()).getCatalogState().reset();
        if (activityReceiver != null) {
            unregisterReceiver(activityReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Sets the default head first and replaces it only when a head URL exists; the view's tag
     * holds that URL, or empty. A null userInfo makes getHead throw, which is caught and logged,
     * so the default image stays.
     */
    public void loadUserInfo() {
        String lftHead = "";
        userInfo = dataAccess.getUserInfo();
        try {
            lftHead = userInfo.getHead();
        } catch (Exception ex) {
            LogUtil.log(ex.toString());
        }
        userHead.setTag(lftHead);
        userHead.setImageResource(R.drawable.img_default_head);
        if (!TextUtils.isEmpty(lftHead)) {
            displayImage(lftHead, userHead);
        }
    }

    /**
     * Re-reads the user so changes made on other screens appear. A logged-in user gets a fixed
     * badge count of 8; anyone else gets 0.
     */
    public void refreshUserAndBadge() {
        loadUserInfo();
        LoginChecker checker = LoginChecker.getInstance();
        if (checker.check(this)) {
            noticeBadge.setBadgeCount(8);
        } else {
            noticeBadge.setBadgeCount(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the avatar and badge follow a login made
        // elsewhere.
        refreshUserAndBadge();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseHook();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.hall_tv_title);
        promotionView = (TextView) findViewById(R.id.tv_promotion_new);
        userHead = (DxhCircleImageView) findViewById(R.id.userHead);
        inputEdit = ((EditText) findViewById(R.id.dxh_input));
        inputEdit.setSingleLine(false);
        inputEdit.setMaxLines(1);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        // The keyboard's Send action is handled by SearchEditorListener, the same as pressing the
        // confirm button.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEdit
                .setOnEditorActionListener(new SearchEditorListener(this));
        setupNoticeBadge();
        LinearLayout ll_input=(LinearLayout)findViewById(R.id.input_area);
        LinearLayout ll_circle=(LinearLayout)findViewById(R.id.ll_circle_bg);
        ImageView imageView=(ImageView)findViewById(R.id.btn_camera_img);
        TextView textView=(TextView)findViewById(R.id.btn_camera);

        TextView confirmView = (TextView) findViewById(R.id.btn_confirm);
        confirmView.setText("GO");
        // true lets a stored promotion pop up on launch.
        refreshPromotion(true);
    }

    /**
     * Created with the activity, so sendMessage can be used from onCreate onward.
     */
    Handler handler = new MainMessageHandler(this);

    // 显示活动的Popup
    public void showPromotionPopup() {
        // The image is read only from the local cache. Its file name is the MD5 of promotionImgUrl
        // plus .png, and nothing is downloaded here.
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.main_popup, null);
        ((TextView) popupView.findViewById(R.id.tv_btn_close))
                .setOnClickListener(new ClosePopupListener(
                        this));
        ImageView img = (ImageView) popupView.findViewById(R.id.img_pop);

        MD5 md5 = new MD5();
        String cacheDir = CacheDirUtil.getInstance(this).getDir("promotionCover");
        String imgFile = cacheDir + "/" + md5.getMD5ofStr(promotionImgUrl) + ".png";

        Bitmap bitmap = null;
        File bitFile = new File(imgFile);
        if (bitFile.exists()) {
            try {
                bitmap = BitmapFactory.decodeFile(imgFile);
                img.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        promotionDialog = new Dialog(this, R.style.dialog);
        promotionDialog.setContentView(popupView);
        promotionDialog.setCanceledOnTouchOutside(false);
        // The dialog takes 75% of the display in each direction, multiplying before dividing in
        // integer math. For example, a 1080x1920 display gives 810x1440.
        WindowManager.LayoutParams dialogWindowAttr = promotionDialog
                .getWindow().getAttributes();
        // 设置窗口宽高
        dialogWindowAttr.width = getWindowManager().getDefaultDisplay()
                .getWidth() * 75 / 100;
        dialogWindowAttr.height = getWindowManager().getDefaultDisplay()
                .getHeight() * 75 / 100;
        promotionDialog.getWindow().setAttributes(dialogWindowAttr);
        popupView.setOnClickListener(new PopupClickListener(this));
        // The dialog is shown, and the first-enter flag recorded, only when a cached bitmap was
        // decoded. Without one, the popup stays hidden and the next refreshPromotion with
        // autoPopup tries again.
        if (null != bitmap) {
            promotionDialog.show();
            dataAccess.promotionFirstEnter();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        // Result 11090 from the personal centre (request 11080) closes the home screen as well.
        boolean cancelLogin = requestCode == 11080
                && resultCode == 11090;
        if (cancelLogin) {
            finish();
        }

        // An OCR scan returns the recognised code under bc_dxh_reg, which is then searched like
        // typed input.
        if (requestCode == 11093&&resultCode==RESULT_OK){
            String bc_dxh_reg=data.getStringExtra("bc_dxh_reg");
            searchQuest(bc_dxh_reg);
        }
    }

    /**
     * Hides the keyboard, then opens the answer screen with the code and this class's name under
     * from. The answer screen uses that name to pick its result code. The input is cleared only
     * when the screen actually opens.
     */
    public void searchQuest(String dxh) {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        // 判断网络
        boolean connect = UIUtils.isConnectInternet(this);
        if (!connect) {
            UIUtils.showNetInfo(this);
        } else {
            Intent intent = new Intent(MainActivity.this,
                    NewAnswerActivityExt.class);
            intent.putExtra("questId", dxh);
            intent.putExtra("from", MainActivity.class.getName());
            UIUtils.startLFTActivityForResult(this, intent,
                    11081);
            inputEdit.setText("");
            // Build.VERSION.SDK is a string, so it is parsed first. The slide animation applies on
            // API levels above 5.
            if (Integer.valueOf(android.os.Build.VERSION.SDK) > 5) {
                overridePendingTransition(com.prinotix.turn.R.anim.push_left_in, com.prinotix.turn.R.anim.push_left_out);
            }
        }
    }

    // 判断是否已经登陆过了
    public boolean checkLogin(Activity activity) {
        // An openId that is null or empty counts as logged out. The login screen opens and false
        // tells the caller to stop.
        if (userInfo.getOpenId() == null || userInfo.getOpenId().length() == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            UIUtils.startLFTActivity(this, intent);
            return false;
        }
        return true;
    }

    /**
     * Creates the helper and syncs the default feedback conversation, reporting the result to
     * FeedbackSyncListener.
     */
    public void initFeedback() {
        feedbackHelper = new FeedbackHelper(this);
        FeedbackAgent agent = new FeedbackAgent(this);
        Conversation mDefaultConversation = agent.getDefaultConversation();
        mDefaultConversation.sync(new FeedbackSyncListener(this));
    }
}
