/*
 * Connects a WebView page to native Android code: each @JavascriptInterface method here is a call
 * the page can make to show toasts, move through WebView history, open native screens, start
 * payments, downloads or phone calls, overlay video players, or run HTTP requests. JavaScript
 * reaches these methods on a thread other than the UI thread, so most handlers move their work
 * there through postInUIThread. Requests the bridge does not finish itself are wrapped in a
 * Message and passed to the optional JsBridgeCallBack, while title, bar and button toggles go to
 * the optional DXHOnJsControlViewListenrer. The constructor used decides which of these listeners
 * exist, and every forward checks for null. HTTP results return to the page by evaluating a named
 * JavaScript function through loadUrl.
 */
package com.renrevex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrevex.lftvideoviewplayer.controller.LftVideoViewerController;
import com.renrevex.lftvideoviewplayer.view.LftVideoViewer;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.SnapResultActivityExt;
import com.renrevex.paita.feedback.TopicIndexActivity;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.video.DXHVideoManager;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.api.okhttp.OkHttpUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.event.EventEnableRefresh;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.book.bookstore.BookStoreActivity;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.booklist.BookListActivity;
import com.prinotix.turn.dict.TiXingListTabActivity;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.member.MemeberPayActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.mywallet.CUCCPay.CUCCPayActivity;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.topnew.PublishInfoActivity;
import com.prinotix.turn.ui.jhpassword.ModifiyJhPasswordActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.CallHelper;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.wxapi.WXEntryActivity;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the host Activity and WebView for its whole life and never clears them. The refresh flag
 * carries one result back to the host: createPayOrder and openMemberCenter(boolean) set it, and
 * the host reads it through isRefresh.
 */
public class DXHJSBridge implements DXHOnJsToAndroidListener {
    // 控制视图
    private DXHOnJsControlViewListenrer mDXHOnJsControlViewListenrer;

    /**
     * Used as the Context for every Intent and as the source of the UI thread in postInUIThread,
     * which does not check it, so it must be non-null for any posted call to work.
     */
    private Activity mAcitivy; // 当前Activity
    /**
     * Set only through setDXHWebView. When present, validateParentPwd, openListen and
     * createBookOrder go to it instead of the callback.
     */
    private DXHWebView mDXHWebView; // 对应的webview

    /**
     * Target of goBack, reload, the addView calls for embedded players, and the loadUrl calls that
     * return HTTP results to the page.
     */
    private WebView mWebView;
    /**
     * Only the first constructor sets this. With the other constructors every sendMessage delivery
     * and every direct callback is skipped without notice.
     */
    private JsBridgeCallBack mJsBridgeCallBack;
    private RxPermissions mRxPermissions;
    /**
     * Only the listener constructor creates this dialog. httpGet and httpPostForm pass it to
     * ProgressSubscriber.
     */
    private LoadingDialog2 mLftProgressDlg;

    /**
     * Bundle key under which the String[] overload of sendMessage stores its array. A receiver
     * reads it back with getCharSequenceArray.
     */
    public static final String KEY_BUNDLE_STRING_ARRAY = "KEY_BUNDLE_STRING_ARRAY";
    /**
     * Message.what codes are offsets from this base. For example, SHOW_URL is 0x7890 + 0x1 =
     * 0x7891 and GO_BACK is 0x7890 + 0x11 = 0x78A1. The literal codes 27, 28, 29, 2432 and 2433
     * used further down are not derived from it.
     */
    final public static int MSG_JS_BRIDGE_BASE = 0x7890;
    final public static int MSG_JS_BRIDGE_OPEN_RADAR = MSG_JS_BRIDGE_BASE + 0x2;
    final public static int MSG_JS_BRIDGE_SHOW_URL = MSG_JS_BRIDGE_BASE + 0x1;
    final public static int MSG_JS_BRIDGE_VALIDATE_PARENT_PWD = MSG_JS_BRIDGE_BASE + 0x4;
    final public static int MSG_JS_BRIDGE_REPORT = MSG_JS_BRIDGE_BASE + 0x5;
    final public static int MSG_JS_BRIDGE_MEDIA_PLAY = MSG_JS_BRIDGE_BASE + 0x7;
    final public static int MSG_JS_BRIDGE_PAPER_TO_DXH = MSG_JS_BRIDGE_BASE + 0x8;
    final public static int MSG_JS_BRIDGE_STOW = MSG_JS_BRIDGE_BASE + 0x6;
    final public static int MSG_JS_BRIDGE_STOW_NOT_UNDERSTAND = MSG_JS_BRIDGE_BASE + 0x9;
    final public static int MSG_JS_BRIDGE_OPEN_SID_PIC = MSG_JS_BRIDGE_BASE + 0xa;
    final public static int MSG_JS_BRIDGE_SET_TITLE = MSG_JS_BRIDGE_BASE + 0xb;
    final public static int MSG_JS_BRIDGE_CREATE_VIDEO_ORDER =  MSG_JS_BRIDGE_BASE + 0xc;
    /**
     * Carries a two-element String[] from onOpenTiXingBrowser in the Bundle. OPEN_TIXING_2 below
     * carries a plain String from openTiXing in obj.
     */
    final public static int MSG_JS_BRIDGE_OPEN_TIXING =  MSG_JS_BRIDGE_BASE + 0xd;
    final public static int MSG_JS_BRIDGE_OPEN_TIXING_2 =  MSG_JS_BRIDGE_BASE + 0xe;
    final public static int MSG_JS_BRIDGE_OPEN_XUEBARETI =  MSG_JS_BRIDGE_BASE + 0xf;
    final public static int MSG_JS_BRIDGE_OPEN_LISTENING =  MSG_JS_BRIDGE_BASE + 0x10;

    /**
     * Sent by interceptorGoBack with the page's index boxed as an Integer in Message.obj.
     */
    final public static int MSG_JS_BRIDGE_GO_BACK = MSG_JS_BRIDGE_BASE + 0x11;//返回上一页动作拦截

    /**
     * 支付完成后刷新
     */
    private boolean refresh = false;

    /**
     * Callback-based setup. It creates no loading dialog and no view listener, so every
     * view-toggle method returns at once.
     */
    public DXHJSBridge(Activity acitivy, WebView webView, JsBridgeCallBack callBack) {
        this.mAcitivy = acitivy;
        this.mWebView = webView;
        this.mJsBridgeCallBack = callBack;
    }

    /**
     * View-listener setup. mJsBridgeCallBack stays null, so every message-based request is
     * dropped. This is also the only constructor that prepares the loading dialog used by the HTTP
     * methods.
     */
    public DXHJSBridge(Activity context, WebView webView, DXHOnJsControlViewListenrer dxhOnJsControlViewListenrer) {
        mLftProgressDlg = new LoadingDialog2(context);
        this.mAcitivy = context;
        this.mWebView = webView;
        this.mDXHOnJsControlViewListenrer = dxhOnJsControlViewListenrer;
        mRxPermissions = new RxPermissions(context);
    }

    /**
     * Minimal setup with neither listener, so only the self-contained handlers, such as navigation
     * Intents, toasts and downloads, have any effect.
     */
    public DXHJSBridge(Activity acitivy, WebView webView) {
        this.mAcitivy = acitivy;
        this.mWebView = webView;
    }


    /**
     * Optional. Set it before the page calls validateParentPwd, openListen or createBookOrder,
     * because those methods decide between the WebView and the callback each time they run.
     */
    public void setDXHWebView(DXHWebView mDXHWebView) {
        this.mDXHWebView = mDXHWebView;
    }

    /**
     * Calls the listener directly on the thread JavaScript used instead of posting to the UI
     * thread. The same holds for the other toggle methods below, so the listener's implementations
     * must do any switch to the UI thread themselves.
     */
    @Override
    @JavascriptInterface
    public void setTitleText(String titleStr) {// 设置标题
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.setTitleText(titleStr);
    }

    @Override
    @JavascriptInterface
    public void onShowToast(final String text) {
        // Posted because Toast.makeText needs a thread with a Looper, which the JavaScript bridge
        // thread does not provide.
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onGetHtmlDescription(String strDescription) {// 可以用来通过页面标签获得文章描述
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onGetHtmlDescription(strDescription);
    }

    @Override
    @JavascriptInterface
    public void onHideBottom() { // 隐藏底部栏
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onHideBottom();
    }

    @Override
    @JavascriptInterface
    public void onShowBottom() { // 显示底部栏
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onShowBottom();
    }

    @Override
    @JavascriptInterface
    public void onShowBtnOpenBrowser() { // 显示打开浏览器按钮
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onShowBtnOpenBrowser();
    }

    @Override
    @JavascriptInterface
    public void onHidetnOpenBrowser() { // 隐藏打开浏览器按钮
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onHidetnOpenBrowser();
    }

    @Override
    @JavascriptInterface
    public void onShowViewToBack() {
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onShowViewToBack();
    }

    @Override
    @JavascriptInterface
    public void onHideViewToBack() {
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onHideViewToBack();
    }

    @Override
    @JavascriptInterface
    public void onHideViewToShare() {
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onHideViewToShare();
    }

    @Override
    @JavascriptInterface
    public void onShowViewToShare() {
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onShowViewToShare();
    }

    /**
     * 显示视图到标题
     */
    @Override
    @JavascriptInterface
    public void onShowViewToTopTitle() {
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onShowViewToTopTitle();
    }

    /**
     * 隐藏视图到标题
     */
    @Override
    @JavascriptInterface
    public void onHideViewToTopTitle() {
        if (mDXHOnJsControlViewListenrer == null) return;
        mDXHOnJsControlViewListenrer.onHideViewToTopTitle();
    }

    /**
     * 返回上一页
     */
    @Override
    @JavascriptInterface
    public void onGoBack() {
        // WebView methods must run on its UI thread, so the history check and goBack are posted
        // together. With empty history nothing happens.
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onShare(String data, String url, String pic) {

    }

    @Override
    @JavascriptInterface
    public void onShare(String title, String data, String url, String pic) {

    }

    @Override
    @JavascriptInterface
    public void onShare(String title, String data, String url, String pic, int appID, String shareChannel) {

    }

    @Override
    @JavascriptInterface
    public void onSystemsPlayer(final String path) {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                // Picks the MIME type from the path's extension. A path ending in .mp4 gives "mp4"
                // and then "video/mp4". An unknown or missing extension gives a null type, and the
                // Intent then carries only the Uri.
                String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(path), mimeType);
                UIUtils.startLFTActivityNewTask(getContext(), intent);
            }

        });
    }

    @Override
    @JavascriptInterface
    public void nextLast() {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                ToastMgr.builder.show("当前已是最后一步");
            }
        });
    }

    /**
     * openBrowser delegates here, so both names open the URL in whichever external app handles
     * ACTION_VIEW.
     */
    @Override
    @JavascriptInterface
    public void OnCallSystemBrowser(final String url) {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                UIUtils.startLFTActivityNewTask(getContext(), intent);
            }
        });
    }

    /**
     * 关闭当前Activity
     */
    @Override
    @JavascriptInterface
    public void onDestroy() {
        if (mAcitivy != null) {
            mAcitivy.finish();
        }
    }

    @Override
    @JavascriptInterface
    public void onStartActivity(final String targeActivityName) {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                // setClassName(Context, String) uses the Context's own package, so the page must
                // give a fully qualified class name of an activity inside this application.
                Intent itent = new Intent();
                itent.setClassName(getContext(), targeActivityName);
                UIUtils.startLFTActivity(getContext(), itent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void interceptorGoBack(final int index) {
        // The int is boxed to Integer by the Object overload of sendMessage, so the receiver reads
        // it from obj and not from arg1.
        sendMessage(MSG_JS_BRIDGE_GO_BACK, index);
    }

    @Override
    @JavascriptInterface
    public void openMediaPlayer(String data) {
        sendMessage(MSG_JS_BRIDGE_MEDIA_PLAY, data);
    }

    @Override
    @JavascriptInterface
    public void showUrl(final String url) {
        // The outer post moves to the UI thread. sendMessage's own runOnUiThread then runs inline,
        // because it is already on that thread.
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                sendMessage(MSG_JS_BRIDGE_SHOW_URL, url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openRadar(String dxh, String sid, String grade, String subject, String mainIds, String ids) {
        // The page's parameter names are renamed to backend-style keys, for example grade to
        // gradeId and mainIds to mainKnowledgeId. The receiver casts obj back to this HashMap.
        HashMap<String, Object> map = new HashMap<>();
        map.put("dxh", dxh);
        map.put("sid", sid);
        map.put("gradeId", grade);
        map.put("subjectId", subject);
        map.put("mainKnowledgeId", mainIds);
        map.put("otherKnowledgeId", ids);

        sendMessage(MSG_JS_BRIDGE_OPEN_RADAR, map);
    }

    @Override
    @JavascriptInterface
    public void viewPressPage(final String id, final String name, final String logo) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, PublishInfoActivity.class);
                intent.putExtra("KEY_PRESS_ID", id);
                intent.putExtra("KEY_PRESS_NAME", name);
                intent.putExtra("KEY_PRESS_LOGO", logo);
                UIUtils.startLFTActivityNewTask(mAcitivy, intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openRadarBook(String dxh, String sid, String
            grade, String subject, String mainIds, String ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dxh", dxh);
        map.put("sid", sid);
        map.put("gradeId", grade);
        map.put("subjectId", subject);
        map.put("mainKnowledgeId", mainIds);
        map.put("otherKnowledgeId", ids);

    }

    @Override
    @JavascriptInterface
    public void openManualAnswer(final String url, final int source) {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, TopicIndexActivity.class);
                intent.putExtra("KEY_IMAGE_PATH", url);
                // The source code is stored under KEY_ACCESS_PERMISSION, not under a source key,
                // so the answer screen reads it as an access level.
                intent.putExtra("KEY_ACCESS_PERMISSION", source);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openAnswerDXH(final String dxh, final int permission) {

        postInUIThread(new Runnable() {

            @Override
            public void run() {
                // Same screen as openDXH, with an extra KEY_DXH_PERMISSIONS value for the
                // receiving activity.
                Intent intent = new Intent(mAcitivy, NewAnswerActivityExt.class);
                intent.putExtra("questId", dxh);
                intent.putExtra("KEY_DXH_PERMISSIONS", permission);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }


    @Override
    @JavascriptInterface
    public void imgPreview(final String url) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, ImgPreviewActivity.class);
                // The whole url string goes under "key-images" as a single value. Any splitting
                // into several images is up to ImgPreviewActivity.
                intent.putExtra("key-images", url);
                UIUtils.startLFTActivityNewTask(mAcitivy, intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void validateParentPwd(final boolean bShowWarnText) {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                // When a DXHWebView is attached, bShowWarnText is ignored. Otherwise it travels as
                // a Boolean in Message.obj.
                if (mDXHWebView != null) {
                    mDXHWebView.showJHPassword();//如果DXHWebView存在,调用统一接口
                } else {
                    sendMessage(MSG_JS_BRIDGE_VALIDATE_PARENT_PWD, bShowWarnText);
                }
            }
        });
    }


    @Override
    @JavascriptInterface
    public void validateParentPwd() {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                if (mDXHWebView != null) {
                    mDXHWebView.showJHPassword();//如果DXHWebView存在,调用统一接口
                } else {
                    // A bare null matches both sendMessage overloads, and Java picks the more
                    // specific String[] one. This message therefore arrives with a null obj and a
                    // Bundle holding a null array under KEY_BUNDLE_STRING_ARRAY.
                    sendMessage(MSG_JS_BRIDGE_VALIDATE_PARENT_PWD, null);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void iWantReport(final String dxh) {
        sendMessage(MSG_JS_BRIDGE_REPORT, dxh);
    }

    @Override
    @JavascriptInterface
    public void fromPromotionToNewAnswer(String data) {
        sendMessage(MSG_JS_BRIDGE_PAPER_TO_DXH, data);
    }

    @Override
    @JavascriptInterface
    public void dxhFeedBack(String content) {
        // Unlike sendMessage, this path and those of setQuestData and buyBook call the callback
        // synchronously on the JavaScript thread, using the literal codes 29, 27 and 28.
        if (mJsBridgeCallBack == null) return;
        Message message = new Message();
        message.obj = content;
        message.what = 29;
        mJsBridgeCallBack.action(message);
    }

    @Override
    @JavascriptInterface
    public void setQuestData(String content) {
        if (mJsBridgeCallBack == null) return;
        Message message = new Message();
        message.obj = content;
        message.what = 27;
        mJsBridgeCallBack.action(message);
    }

    @Override
    @JavascriptInterface
    public void buyBook(int bookId) {
        if (mJsBridgeCallBack == null) return;

        Message message = new Message();
        // The id travels in arg1 instead of obj, so the receiver must read message.arg1 for code
        // 28.
        message.arg1 = bookId;
        message.what = 28;
        mJsBridgeCallBack.action(message);
    }

    @Override
    @JavascriptInterface
    public void storeNotUnderstand() {
        // Like the no-argument validateParentPwd, this null resolves to the String[] overload, so
        // obj stays null and the Bundle holds a null array.
        sendMessage(MSG_JS_BRIDGE_STOW_NOT_UNDERSTAND, null);
    }

    @Override
    @JavascriptInterface
    public void reload() {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                mWebView.reload();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onStow(String content) {
        sendMessage(MSG_JS_BRIDGE_STOW, content);
    }

    @Override
    @JavascriptInterface
    public void onClipboard(final String content) {

        postInUIThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.copyToClipboard(mAcitivy, content);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void needToLogin() {
        // Runs directly on the JavaScript thread. Any UI work inside SettingActivity.logout is not
        // moved to the UI thread here.
        SettingActivity.logout(mAcitivy);
    }

    /**
     * 在UI线程中
     *
     * @param run
     */
    private void postInUIThread(Runnable run) {
        // runOnUiThread runs the Runnable at once when the caller is already on the UI thread and
        // otherwise queues it. That is why the nested posts in showUrl and validateParentPwd do
        // not add a second delay.
        mAcitivy.runOnUiThread(run);
    }

    /**
     * 发送消息
     *
     * @param what
     * @param obj
     */
    private void sendMessage(int what, Object obj) {
        // The Message is built on the caller's thread but delivered on the UI thread. The callback
        // null check happens at delivery time, so a missing callback simply discards the message.
        final Message message = new Message();
        message.what = what;
        if (obj != null) message.obj = obj;
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mJsBridgeCallBack != null) {
                    mJsBridgeCallBack.action(message);
                }
            }
        });

    }

    /**
     * Chosen whenever the argument's static type is String[], as in openSid and
     * onOpenTiXingBrowser, and also for a bare null. The array travels in the Bundle, and obj is
     * left null.
     */
    private void sendMessage(int what, String[] list) {
        final Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putCharSequenceArray(KEY_BUNDLE_STRING_ARRAY, list);
        message.setData(bundle);
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mJsBridgeCallBack != null) {
                    mJsBridgeCallBack.action(message);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onOpenXCX(String appId, String path, int miniType) {
        WXEntryActivity.MiniProgramRequest req = new WXEntryActivity.MiniProgramRequest();
        req.setUserName(appId); // 填小程序原始id
        req.setPath(path); //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.setMiniProgramType(miniType);// 可选打开 开发版，体验版和正式版
        WXEntryActivity.launchMiniProgram(mAcitivy, req);
    }

    @Override
    @JavascriptInterface
    public void onOpenXCX(String appId, int miniType) {
        WXEntryActivity.MiniProgramRequest req = new WXEntryActivity.MiniProgramRequest();
        req.setUserName(appId);
        req.setMiniProgramType(miniType);
        WXEntryActivity.launchMiniProgram(mAcitivy, req);
    }

    @Override
    @JavascriptInterface
    public void onOpenXCX() {
        WXEntryActivity.launchMiniProgram(mAcitivy, null);
    }

    @Override
    @JavascriptInterface
    public void snapAnswerSid(String sid) {
        // Same screen and extra as openSID, but started directly on the JavaScript thread instead
        // of through postInUIThread.
        Intent intent = new Intent(mAcitivy, SnapResultActivityExt.class);
        intent.putExtra("KEY_SNAP_SID", sid);
        UIUtils.startLFTActivity(mAcitivy, intent);
    }

    /**
     * @param sid   sid
     * @param desId 答案描述子id
     */
    @Override
    @JavascriptInterface
    public void openSid(String sid, String desId) {
        // Order matters: the receiver reads index 0 as sid and index 1 as desId from
        // KEY_BUNDLE_STRING_ARRAY.
        sendMessage(MSG_JS_BRIDGE_OPEN_SID_PIC, new String[]{sid, desId});
    }

    @Override
    @JavascriptInterface
    public void setTitle(String title) {
        // Goes through the callback with MSG_JS_BRIDGE_SET_TITLE, whereas setTitleText goes to the
        // view listener, so which one takes effect depends on the constructor used.
        sendMessage(MSG_JS_BRIDGE_SET_TITLE, title);
    }

    @Override
    @JavascriptInterface
    public void openAnswerFromSource(final String dxh, final int source) {
        postInUIThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, NewAnswerActivityExt.class);
                intent.putExtra("questId", dxh);
                // Uses the "from_source" extra, whereas openAnswerDXH sends its int under
                // KEY_DXH_PERMISSIONS. Both open the same activity.
                intent.putExtra("from_source", source);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openDXH(final String dxh) {

        postInUIThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, NewAnswerActivityExt.class);
                intent.putExtra("questId", dxh);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    /**
     * Type 3 is handed to the callback synchronously with code 2432 and the id in obj, and no
     * screen is opened here. Any other type, for example 1, opens the answer screen with
     * KEY_DXH_TYPE set to that value.
     */
    @Override
    @JavascriptInterface
    public void openDXH(String dxh, int dxhType) {

        if (dxhType == 3){
            Message message = Message.obtain();
            message.obj = dxh;
            message.what = 2432;
            if (mJsBridgeCallBack != null){
                mJsBridgeCallBack.action(message);
            }
        }else{
            postInUIThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mAcitivy, NewAnswerActivityExt.class);
                    intent.putExtra("questId", dxh);
                    intent.putExtra("KEY_DXH_TYPE", dxhType);
                    UIUtils.startLFTActivity(mAcitivy, intent);
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void openDXHBookList(String grade) {

        // Runs on the calling thread. The grade string is stored under the
        // "BookListActivity_key_dxh" key.
        Intent intent = new Intent(mAcitivy, BookListActivity.class);
        intent.putExtra("BookListActivity_key_dxh", grade);
        UIUtils.startLFTActivity(mAcitivy, intent);
    }

    @Override
    @JavascriptInterface
    public void openBookSearch() {
        Intent intent = new Intent(mAcitivy, BookSearchActivity.class);
        UIUtils.startLFTActivity(mAcitivy, intent);

    }

    @Override
    @JavascriptInterface
    public void openVipCard() {
        // The same Intent as openVipCardPay: the type extra of 1 separates it from
        // openVipOnlinePay, which sends no type.
        Intent intent = new Intent(mAcitivy, MemeberPayActivity.class);
        intent.putExtra("MemeberPayActivity_KEY_TYPE", 1);
        UIUtils.startLFTActivity(mAcitivy, intent);

    }

    @Override
    @JavascriptInterface
    public void openVipOnlinePay() {
        Intent intent = new Intent(mAcitivy, MemeberPayActivity.class);
        UIUtils.startLFTActivity(mAcitivy, intent);

    }

    @Override
    @JavascriptInterface
    public void openBookStore() {
        Intent intent = new Intent(mAcitivy, BookStoreActivity.class);
        UIUtils.startLFTActivity(mAcitivy, intent);
    }

    /**
     * Only schedules openBookPageActivity on the UI thread. The chooser opens only after the book
     * lookup there returns data.
     */
    @Override
    @JavascriptInterface
    public void skipBookPage(final int bookId) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                openBookPageActivity(bookId);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void createBookOrder(String orderJson) {
        // With no DXHWebView attached, the order JSON is dropped. Otherwise it is passed on from
        // the JavaScript thread.
        if (mDXHWebView != null)
            mDXHWebView.getBookPayOrder(orderJson);
    }

    @Override
    @JavascriptInterface
    public void download(String fileName, String url) {
        // The request is built on the calling thread and handed to the DownloadManager singleton
        // on the UI thread.
        final DownloadRequestBean data = new DownloadRequestBean();
        data.setUrl(url);
        data.setFileName(fileName);
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                DownloadManager downloadManagerKt = DownloadManager.getInstance(mAcitivy);
                downloadManagerKt.startDownload(data, true);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void download(String fileName, String url, int type) {
        final DownloadRequestBean data = new DownloadRequestBean();
        data.setFileName(fileName);
        data.setUrl(url);
        data.setType(type);
        // Type 2 never reaches DownloadManager: only the name and URL go to the callback, code
        // 2433, through Bundle keys KEY_DOWN_FILENAME and KEY_DOWN_FILEURL. With no callback it
        // does nothing. Other types, for example 1, download with the type recorded in the
        // request.
        if (type == 2) {// 类型2交给回调处理
            if (mJsBridgeCallBack != null) {
                Message message = Message.obtain();
                message.what = 2433;
                Bundle bundle = new Bundle();
                bundle.putString("KEY_DOWN_FILENAME", fileName);
                bundle.putString("KEY_DOWN_FILEURL", url);
                message.setData(bundle);
                mJsBridgeCallBack.action(message);
            }
            return;
        }
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                DownloadManager downloadManagerKt = DownloadManager.getInstance(mAcitivy);
                downloadManagerKt.startDownload(data, true);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openSID(final String sid) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, SnapResultActivityExt.class);
                intent.putExtra("KEY_SNAP_SID", sid);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }


    @Override
    @JavascriptInterface
    public void openBrowser(String url) {
        OnCallSystemBrowser(url);
    }

    @JavascriptInterface
    @Override
    public void onCallDXHBrowser(final String webUrl) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                // Opens the in-app browser activity rather than an external app, which is the
                // difference from OnCallSystemBrowser.
                final Intent intent = new Intent(mAcitivy, DXHWebBrowserAcitivy.class);
                intent.putExtra("key_dxh_Browser_path", webUrl);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onCallDXHBrowserVideo(final String pictureUrl, final String videoUrl) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(mAcitivy, DXHWebBrowserVideoAcitivity.class);
                // The picture URL is stored under "key_dxh_Browser_URL" and the video under a
                // separate key, so the receiver gets both.
                intent.putExtra("key_dxh_Browser_URL", pictureUrl);
                intent.putExtra("key_dxh_Browser_VIDEO_URL", videoUrl);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void createVideoOrder(String orderJson) {
        sendMessage(MSG_JS_BRIDGE_CREATE_VIDEO_ORDER, orderJson);
    }

    @JavascriptInterface
    @Override
    public void openTiXing(String data) {
        // Uses the _2 code, which carries a String in obj, not the String[] Bundle used by
        // onOpenTiXingBrowser.
        sendMessage(MSG_JS_BRIDGE_OPEN_TIXING_2, data);
    }

    @JavascriptInterface
    @Override
    public void openXueBaReTi(String data) {
        sendMessage(MSG_JS_BRIDGE_OPEN_XUEBARETI, data);
    }

    @JavascriptInterface
    @Override
    public void setEnableRefresh(int enable) {
        // The raw int is wrapped in an event and posted on the event bus. Any subscribers decide
        // what each value means.
        EventEnableRefresh event = new EventEnableRefresh(enable);
        EventBusUtils.post(event);
    }

    @JavascriptInterface
    @Override
    public void payOrder(String busTradeNo, String price, String subject, String body, String projectName, String type) {

        // Nothing happens when type is null. A type that does not parse as an integer, such as
        // "abc", hits the catch and returns without opening payment. A type of "2" becomes pay
        // type 2. TextUtils.isEmpty treats a null body like an empty one, so the subject is used
        // as the body.
        if (type != null) {//如果不为空
            Payparam payParam = new Payparam();
            payParam.setSubject(subject);
            payParam.setBody(TextUtils.isEmpty(body) ? subject : body);
            payParam.setPayProjectName(projectName);
            try {

                payParam.setPayType(Integer.valueOf(type));
            } catch (Exception e) {
                return;
            }

            payParam.setPrice(price);
            payParam.setBusTradeNo(busTradeNo);
            postInUIThread(new Runnable() {
                @Override
                public void run() {
                    PayBaseActivity.startPay(getContext(), payParam);
                }
            });
        }
    }

    @JavascriptInterface
    @Override
    public void payOrderNativeUI(String busTradeNo, String price, String subject, String body, String projectName) {
        final Payparam payParam = new Payparam();
        payParam.setSubject(subject);
        // body must be non-null, because trim() runs before the emptiness check. A whitespace-only
        // body such as "  " counts as empty and is replaced by the subject. No pay type is set on
        // this path.
        payParam.setBody(TextUtils.isEmpty(body.trim()) ? subject : body);
        payParam.setPayProjectName(projectName);
        payParam.setPrice(price);
        payParam.setBusTradeNo(busTradeNo);
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), RechargePreviewActivity.class);
                intent.putExtra("key_payparam", payParam);
                UIUtils.startLFTActivityNewTask(getContext(), intent);

            }
        });
    }

    @JavascriptInterface
    @Override
    public void payOrderNativeUI(String busTradeNo, String price, String subject, String body, String projectName, String type) {
        final Payparam payParam = new Payparam();
        payParam.setSubject(subject);
        payParam.setBody(TextUtils.isEmpty(body) ? subject : body);
        payParam.setPayProjectName(projectName);
        // Unlike payOrder, a null type is allowed here and just leaves the pay type unset. An
        // unparseable type still abandons the request. The body check has no trim, so "  " is kept
        // as the body.
        if (type != null) {//如果不为空
            try {

                payParam.setPayType(Integer.valueOf(type));
            } catch (Exception e) {
                return;
            }
        }

        payParam.setPrice(price);
        payParam.setBusTradeNo(busTradeNo);
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), RechargePreviewActivity.class);
                intent.putExtra("key_payparam", payParam);
                UIUtils.startLFTActivityNewTask(getContext(), intent);

            }
        });
    }

    @JavascriptInterface
    @Override
    public void vipActivated() {
        // Set before the event is posted, so any subscriber that reads PROJECT_NAME when the event
        // arrives sees the new value.
        PayBaseActivity.PROJECT_NAME = "dxh-user-vip";
        EventPay pay = new EventPay();
        pay.setSuccess(true);
        EventBusUtils.post(pay);
    }

    @JavascriptInterface
    @Override
    public void openMemberCenter(String source) {
        // Runs on the calling thread, whereas the no-argument openMemberCenter posts to the UI
        // thread and uses launchFromFunction.
        MemberActivity.openVipPage(mAcitivy, source);
    }

    @JavascriptInterface
    @Override
    public void openWoTeachCloudPay() {
        Intent intent = new Intent(mAcitivy, CUCCPayActivity.class);
        UIUtils.startLFTActivity(mAcitivy, intent);
    }

    @JavascriptInterface
    @Override
    public void openWeiKeByURL(final String url, final String title) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                // A null title becomes "", so the player always receives a String extra for the
                // title key. This variant starts the activity with mAcitivy.startActivity,
                // bypassing UIUtils.
                String title1 = title;
                if (title1 == null) {
                    title1 = "";
                }
                Intent intent = new Intent();
                intent.setClass(mAcitivy, DXHVideoFullPlayerActivity.class);
                intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity",
                        url);

                intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity",
                        title1);
                mAcitivy.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void openWeiKeByURL(final String url) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                // Sets no title extra, so the player's title key reads as absent.
                Intent intent = new Intent();
                intent.setClass(mAcitivy, DXHVideoFullPlayerActivity.class);
                intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity",
                        url);
                mAcitivy.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void bindWeChat() {
    }

    @JavascriptInterface
    @Override
    public void setJhPassword() {

        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, ModifiyJhPasswordActivity.class);
                // setFlags replaces all Intent flags with FLAG_ACTIVITY_NEW_TASK instead of adding
                // to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void createPayOrder(int from, String type, boolean isRefreshOnBack) {
        // The refresh flag is stored whatever from is. Only from values up to 3 open the pay
        // screen: from = 3 opens it, while from = 4 only records the flag.
        this.refresh = isRefreshOnBack;
        if (from <= 3) {
            Intent intent = new Intent(mAcitivy, MemeberPayActivity.class);
            UIUtils.startLFTActivity(mAcitivy, intent);
        }
    }

    @JavascriptInterface
    @Override
    public void openMemberCenter() {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                MemberActivity.launchFromFunction(mAcitivy);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void openMemberCenter(boolean isRefreshOnBack) {
        // Records the flag before delegating, so it is already set when the member screen starts.
        this.refresh = isRefreshOnBack;
        openMemberCenter();
    }

    @JavascriptInterface
    @Override
    public void openFeedback() {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    @Override
    public void onUmengEvent(final String entryId) {
    }

    /**
     * The host Activity doubles as the Context for toasts, Intents and payment calls.
     */
    public Context getContext() {
        return mAcitivy;
    }

    @Override
    @JavascriptInterface
    public String getUserId() {
        return "";
    }


    @Override
    @JavascriptInterface
    public String getUserTocken() {
        return "";
    }

    @Override
    @JavascriptInterface
    public void onCallPhone(final String phoneNum) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                // From API 23 on, phone calls need a runtime permission. Only a ParentActivity
                // host can request it through grantPhone, and the call runs only when it is
                // granted. On API 23 and above any other host type makes no call. Below API 23 the
                // call goes straight to CallHelper.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (mAcitivy instanceof ParentActivity) {
                        ((ParentActivity) mAcitivy).grantPhone(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    CallHelper callHelper = new CallHelper(mAcitivy);
                                    callHelper.call(phoneNum);
                                }
                            }
                        });
                    }
                } else {
                    CallHelper callHelper = new CallHelper(mAcitivy);
                    callHelper.call(phoneNum);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onOpenTiXingBrowser(boolean isPayed, String webUrl) {
        // The paid state is encoded as a string. For example, isPayed true gives {"payed", webUrl}
        // and false gives {"nopaye", webUrl}, in that index order.
        sendMessage(MSG_JS_BRIDGE_OPEN_TIXING, new String[]{isPayed ? "payed" : "nopaye", webUrl});

    }

    @Override
    @JavascriptInterface
    public void handleNextStep() {
    }

    @Override
    @JavascriptInterface
    public void handleNextStepOver() {
    }

    @Override
    @JavascriptInterface
    public void openVipCardPay() {
        Intent intent = new Intent(mAcitivy, MemeberPayActivity.class);
        intent.putExtra("MemeberPayActivity_KEY_TYPE", 1);
        UIUtils.startLFTActivity(mAcitivy, intent);
    }

    @Override
    @JavascriptInterface
    public void openListen(final String data) {
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                // Prefers the attached DXHWebView's player. Without one, the data goes to the
                // callback under MSG_JS_BRIDGE_OPEN_LISTENING.
                if (mDXHWebView != null) {
                    mDXHWebView.openMediaPlayer(data);
                } else {
                    sendMessage(MSG_JS_BRIDGE_OPEN_LISTENING, data);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onOpenXCX(final String openId) {
        // Only the id is set here. Path and program type keep the request's defaults.
        WXEntryActivity.MiniProgramRequest req = new WXEntryActivity.MiniProgramRequest();
        req.setUserName(openId);
        WXEntryActivity.launchMiniProgram(mAcitivy, req);
    }

    @Override
    @JavascriptInterface
    public void openThinkingTraining(int gradeId, int subjectId, int sectionId, int knowledgeId, int examType,
            String knowledgeName) {
        // The node is filled on the calling thread. tabType is always 1 for this entry point, and
        // the node travels as the KEY_BOOK_DATA extra.
        final DictBookInfoNode bookInfoNode = new DictBookInfoNode();
        bookInfoNode.examType = examType;
        bookInfoNode.gradeId = gradeId;
        bookInfoNode.knowledgeId = knowledgeId;
        bookInfoNode.sectionId = sectionId;
        bookInfoNode.subjectId = subjectId;
        bookInfoNode.tabType = 1;
        bookInfoNode.knowledgeName = knowledgeName;
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mAcitivy, TiXingListTabActivity.class);
                intent.putExtra("KEY_BOOK_DATA", bookInfoNode);
                UIUtils.startLFTActivity(mAcitivy, intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void videoPlayer(final int width, final int height, final int left, final int top, final String title,
            final String url, final String thumbUrl) {
        // Places a native player over the page at absolute positions. A WebView is an
        // AbsoluteLayout, so AbsoluteLayout.LayoutParams x and y set its place. All four values
        // are given in dp and converted with JCUtils.dip2px, except a width of -1, which stays -1,
        // that is MATCH_PARENT.
        postInUIThread(new Runnable() {
            @Override
            public void run() {
                // 低版本系统使用自带的播放控件
                if (Build.VERSION.SDK_INT < 16) {
                    // Below API 16 a LftVideoViewer is used instead. Its controller is registered
                    // with DXHVideoManager.INSTANCE under the url and title, and the early return
                    // skips creating the JC player.
                    LftVideoViewer viewer = new LftVideoViewer(mAcitivy);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
                    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(params);
                    layoutParams.y = JCUtils.dip2px(mAcitivy, top);
                    layoutParams.x = JCUtils.dip2px(mAcitivy, left);
                    layoutParams.height = JCUtils.dip2px(mAcitivy, height);
                    if (width == -1) {
                        layoutParams.width = -1;
                    } else {
                        layoutParams.width = JCUtils.dip2px(mAcitivy, width);
                    }
                    mWebView.addView(viewer, layoutParams);
                    LftVideoViewerController controller = new LftVideoViewerController(viewer);
                    controller.hideFullBtn();
                    controller.setUrl(url);
                    controller.setTititle(title);
                    DXHVideoManager.INSTANCE.add(controller, url, title);
                    return;
                }
                JCVideoPlayerStandard player = new JCVideoPlayerStandard(mAcitivy);
                player.setUp(url, 0, title);
                // thumbUrl must be non-null. An empty string skips the Picasso thumbnail load and
                // leaves the player's default thumbnail.
                if (thumbUrl.length() > 0) {
                    Picasso.get().load(thumbUrl).into(player.thumbImageView);
                }
                // The -2 height, WRAP_CONTENT, is only a starting value. It is always overwritten
                // by the converted height on the lines below.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(params);
                layoutParams.y = JCUtils.dip2px(mAcitivy, top);
                layoutParams.x = JCUtils.dip2px(mAcitivy, left);
                layoutParams.height = JCUtils.dip2px(mAcitivy, height);
                if (width == -1) {
                    layoutParams.width = -1;
                } else {
                    layoutParams.width = JCUtils.dip2px(mAcitivy, width);
                }
                mWebView.addView(player, layoutParams);
            }
        });
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Read by the host, usually after the page returns from a payment or member screen, to decide
     * whether to reload. Nothing in this class clears it except setRefresh.
     */
    public boolean isRefresh() {
        return refresh;
    }


    @Override
    @JavascriptInterface
    public void httpGet(final String url, final String callbackFuction) {
        // Nothing happens, not even a toast, when JSUrlChecker.check rejects the url. Accepted
        // requests run on the io scheduler, and the result is handled on the main thread.
        if (JSUrlChecker.check(url)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onStart();
                    String data = "";
                    try {
                        data = OkHttpUtils.getInstance().httpGet(url);
                        // A successful body is parsed with fastjson, passed through
                        // JSONConvert.convertNumber2String and serialized again. If that gives
                        // null, the raw body is kept. Any exception, including a network failure
                        // or a body that is not JSON, turns the result into "".
                        JSON jsonObject = JSONConvert.convertNumber2String(JSON.parseObject(data));
                        if (jsonObject != null) {
                            data = jsonObject.toJSONString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        data = "";
                    }
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<String>(mLftProgressDlg) {
                        @Override
                        public void onNext(String s) {
                            // Failures and empty bodies both become "", which shows a toast and
                            // never calls the page. Otherwise, with callbackFuction "onData", the
                            // page runs "javascript:onData(" followed by the JSON and ")".
                            if (TextUtils.isEmpty(s)) {
                                ToastMgr.builder.show("获取数据为空");
                            } else {
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:" + callbackFuction + "(" + s + ")");
                                }

                            }
                        }
                    });

        }

    }

    @Override
    @JavascriptInterface
    public void httpPostForm(final String url, final String formJson, final String callbackFuction) {
        if (JSUrlChecker.check(url)) {
            final Map<String, String> postForm = new HashMap<>();

            // Flattens the JSON object into a string form. Each value goes through "" + value, so
            // {"page":2,"q":"x"} becomes page="2" and q="x", and nested objects become their JSON
            // text. A null or empty formJson posts an empty form.
            if (!TextUtils.isEmpty(formJson)) {
                try {

                    JSONObject formObject = JSON.parseObject(formJson);
                    if (formObject != null && formObject.size() > 0) {
                        Set<Map.Entry<String, Object>> mapSet = formObject.getInnerMap().entrySet();
                        for (Map.Entry<String, Object> entry : mapSet) {
                            postForm.put(entry.getKey(), "" + entry.getValue());
                        }
                    }
                } catch (Exception e) {
                    // Bad form JSON shows a toast and returns before any request is made.
                    ToastMgr.builder.show("参数json解析有误");
                    return;
                }
            }

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onStart();
                    String data = "";
                    try {
                        // Same handling as httpGet: the parsed body is normalized, and any
                        // exception turns it into "", which the onNext below reports with a toast
                        // instead of calling the page.
                        data = OkHttpUtils.getInstance().httpPostForm(url, postForm);
                        JSON jsonObject = JSONConvert.convertNumber2String(JSON.parseObject(data));
                        if (jsonObject != null) {
                            data = jsonObject.toJSONString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        data = "";
                    }
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<String>(mLftProgressDlg) {
                        @Override
                        public void onNext(String s) {
                            if (TextUtils.isEmpty(s)) {
                                ToastMgr.builder.show("获取数据为空");
                            } else {
                                if (mWebView != null) {

                                    mWebView.loadUrl("javascript:" + callbackFuction + "(" + s + ")");
                                }

                            }
                        }
                    });
        }
    }

    /**
     * 跳转到书本目录
     */
    private void openBookPageActivity(final int bookId) {
        // Checks that the book exists before opening the page chooser. Only a non-null result
        // opens it, and only bookId is passed on, not the fetched data. Each call creates its own
        // LoadingDialog2 for progress.
        HttpRequestManger.getInstance().getDXHApis().getBookInfoById("" + bookId)
                .compose(RxSchedulerHelper.<BookIndexBook.ListBean>cacheNullIoMain())
                .subscribe(new ProgressSubscriber<BookIndexBook.ListBean>(new LoadingDialog2(mAcitivy)) {
                    @Override
                    public void onNext(BookIndexBook.ListBean s) {
                        if (s != null) {
                            BookChosePageActivity.startByBookId(mAcitivy, bookId);
                        }
                    }
                });
    }

    /**
     * Receives every forwarded request. what is either an MSG_JS_BRIDGE_* code or one of the
     * literals 27, 28, 29, 2432 or 2433. Messages sent through sendMessage arrive on the UI
     * thread, while the literal-coded ones arrive on the JavaScript thread.
     */
    public interface JsBridgeCallBack {
        void action(Message message);
    }

}
