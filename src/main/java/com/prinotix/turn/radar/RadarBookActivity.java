/*
 * Shows a web page in a DXHWebView, loaded from the URL passed in the launching Intent under
 * KEY_URL; getRadarBookUrlByDxh builds such a URL from a parameter map. onCreate attaches a JS
 * bridge whose messages go to the handler, which either opens the snap-result screen or sets the
 * title bar text. A progress dialog covers the load and is dismissed by whichever comes first:
 * page finished, load error, or a five-second timer. A load error also shows a toast and closes
 * the screen 1.5 s later, and pause/resume are passed on to the web view.
 */
package com.prinotix.turn.radar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.renrevex.paita.SnapResultActivityExt;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebVeiwClientListener;
import com.renrevex.webview.DXHWebView;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.ApiConstants;

import common.base.util.ToastUtil;

import java.util.HashMap;

public class RadarBookActivity extends ParentActivity{

    public static final String KEY_DXH = "BookRadarActivity_KEY_DXH";
    public static String KEY_URL = "RadarQuestActivity-KEY_URL";
    /**打开页面的方式，类型为String**/
    public static final String KEY_OPEN_TYPE ="OPEN_TYPE";
    public static final String TYPE_BOOK="TYPE_BOOK";

    private DXHWebView webView = null;

    /**
     * Appends the map values for sid, dxh, gradeId, subjectId, mainKnowledgeId and
     * otherKnowledgeId, in that order, as query parameters on the zipBook path. Values are
     * concatenated as they are, so an absent key adds the text "null".
     */
    public static String getRadarBookUrlByDxh(HashMap<String, String> mHashMap) {
        String params = "?sid="+mHashMap.get("sid")+
                       "&dxh="+mHashMap.get("dxh")+
                       "&gradeId="+mHashMap.get("gradeId")+
                       "&subjectId="+mHashMap.get("subjectId")+
                       "&mainKnowledgeId="+mHashMap.get("mainKnowledgeId")+
                       "&otherKnowledgeId="+mHashMap.get("otherKnowledgeId");

        // ApiConstants.useTestServer picks the test or live base, and the whole string then passes
        // through ApiConstants.server before it is returned.
        String queryByDVHUrl = ApiConstants.server((ApiConstants.useTestServer ? "https://radar-test.app.example/statistic/v2/web/"
                : "https://radar.app.example/statistic/v2/web/") + "zipBook" + params);
        return queryByDVHUrl;

    }

    /**
     * Created with no looper argument while the activity is constructed, so it runs on the main
     * thread and UI calls in handleMessage are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 30874:  //拍照搜题
                    //[sid,path]
                    Bundle bundle = msg.getData();
                    if(bundle != null) {
                        // The bridge is expected to send a string array [sid, path]; with only one
                        // element the image path falls back to an empty string.
                        String[] snapInfo = (String[]) bundle.getCharSequenceArray("KEY_BUNDLE_STRING_ARRAY");
                        if(snapInfo != null) {
                            String sid = snapInfo[0];
                            String imagePath = snapInfo.length > 1 ? snapInfo[1] : "";
                            Intent intent = new Intent(RadarBookActivity.this, SnapResultActivityExt.class);
                            intent.putExtra("KEY_SNAP_SID",sid);
                            intent.putExtra("KEY_SNAPPIC_PATH",imagePath);
                            startActivity(intent);
                        }
                    }
                    break;
                case 30875:  //设置标题
                    // The title text has to arrive in msg.obj as a String, because it is cast
                    // directly.
                    setTitleBarText((String)msg.obj);
                    break;
            }
        }
    };

    /**
     * Progress dialog shared by onCreate, the timers and the web callbacks; it is closed only
     * through dismissDialog.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_radar_book);

        Intent i = getIntent();

        webView = (DXHWebView) findViewById(R.id.wb_content);
        webView.showProgressBar(false);
        // Every bridge message is passed to handler, so starting activities and setting the title
        // run on the main thread whatever thread the bridge uses.
        webView.addJavascripInterfaceObject(new DXHJSBridge(RadarBookActivity.this, webView.getDXHWebView(),new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message msg) {
                handler.sendMessage(msg);
            }
        }));
        webView.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the dialog is closed, a toast is shown, and finish waits 1500 ms
                // so the toast appears before the screen goes away.
                dismissDialog();
                ToastUtil.showToast(RadarBookActivity.this,"加载数据失败");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1500);
            }
        });

        String url = i.getStringExtra(KEY_URL);

        dialog = UIUtils.getLFTProgressDialog(this);
        // Touches outside the dialog do not cancel it, but a cancel such as the back key dismisses
        // it and finishes the activity, so the user can leave a slow load.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                finish();
            }
        });
        dialog.show();

        // Fallback that hides the dialog after 5000 ms even if neither onPageFinished nor
        // onReceivedError fires; a later dismiss of an already closed dialog has no effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        },5000);

        // The load starts only after the listeners are attached and the dialog is shown, so the
        // finish and error callbacks always find a dialog to close.
        webView.loadUrl(url);
    }

    private void dismissDialog() {
        // Posting to the UI thread lets callers from web view callbacks or delayed runnables use
        // this safely. The null check covers calls made before the dialog is assigned.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the clicked view; only the btn_back id reacts, by closing the screen.
     */
    public void onClick(View v){
        if(v.getId() == R.id.btn_back){
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view together with the activity; onResume below restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
