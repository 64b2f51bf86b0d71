/*
 * Sends requests to WeChat through its open SDK and also serves as the activity WeChat calls back
 * into. The static launcher needs no instance of the activity. The activity hands each incoming
 * intent to the SDK, which calls onReq or onResp, and both simply close the screen.
 */
package com.prinotix.turn.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinotix.turn.util.ToastMgr;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program for the web pages (launchMiniProgram), and is the screen WeChat
 * returns to afterwards.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /** Which mini program to open: its original id (userName), page path and release type. */
    public static class MiniProgramRequest {
        private String userName;
        private String path;
        /**
         * Defaults to the release build of the mini program unless the caller sets another type.
         */
        private int miniProgramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
        }
    }

    /** With no request, WeChat itself is opened. */
    public static void launchMiniProgram(Context context, MiniProgramRequest request) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastMgr.builder.show("未发现微信");
            return;
        }
        // Registered before either request, so WeChat knows the app id.
        api.registerApp(APP_ID);
        if (request == null) {
            api.openWXApp();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = request.userName;
        req.path = request.path;
        req.miniprogramType = request.miniProgramType;
        api.sendReq(req);
    }

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // An intent the SDK does not recognise leaves nothing to wait for, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
