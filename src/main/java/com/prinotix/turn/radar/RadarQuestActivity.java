/*
 * Plays a full-screen radar scanning animation while a web page, loaded from the Intent's KEY_URL,
 * finishes loading, then swaps the scan for the page. The two static builders produce that URL for
 * either a dxh-based or an sid-based query endpoint from a parameter map. One second after the
 * page finishes, showRadarResult stops the radar, reveals the content layout, brings back the
 * status bar and hides the scan layout. A load error instead stops the radar, shows a toast and
 * closes the screen 1.5 s later. JS bridge messages go through a handler that opens the
 * snap-result screen or sets the title.
 */
package com.prinotix.turn.radar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.base.util.ScreenUtil;
import common.base.util.ToastUtil;

import com.renrevex.paita.SnapResultActivityExt;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebVeiwClientListener;
import com.renrevex.webview.DXHWebView;
import com.prinotix.turn.NoneImmerParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.ApiConstants;

import java.util.HashMap;

public class RadarQuestActivity extends NoneImmerParentActivity{

    public static final String KEY_DXH = "BookRadarActivity_KEY_DXH";
    public static String KEY_URL = "RadarQuestActivity-KEY_URL";

    private DXHWebView webView = null;

    /**
     * Appends the six map values sid, dxh, gradeId, subjectId, mainKnowledgeId and
     * otherKnowledgeId to the selectQuestKnowInfoByDxhId path. An absent key adds the text "null".
     */
    public static String getRadarUrlByDxh(HashMap<String, String> mHashMap) {
        String params = "?sid="+mHashMap.get("sid")+
                       "&dxh="+mHashMap.get("dxh")+
                       "&gradeId="+mHashMap.get("gradeId")+
                       "&subjectId="+mHashMap.get("subjectId")+
                       "&mainKnowledgeId="+mHashMap.get("mainKnowledgeId")+
                       "&otherKnowledgeId="+mHashMap.get("otherKnowledgeId");

        String queryByDVHUrl = ApiConstants.server((ApiConstants.useTestServer ? "https://radar-test.app.example/statistic/v2/web/"
                : "https://radar.app.example/statistic/v2/web/") + "selectQuestKnowInfoByDxhId" + params);
        return queryByDVHUrl;

    }

    /**
     * Uses the same parameters and host selection as getRadarUrlByDxh; only the path segment
     * differs, QuestKnowInfoBySid here.
     */
    public static String getRadarUrlBySid(HashMap<String, String> mHashMap) {
        String params = "?sid="+mHashMap.get("sid")+
                       "&dxh="+mHashMap.get("dxh")+
                       "&gradeId="+mHashMap.get("gradeId")+
                       "&subjectId="+mHashMap.get("subjectId")+
                       "&mainKnowledgeId="+mHashMap.get("mainKnowledgeId")+
                       "&otherKnowledgeId="+mHashMap.get("otherKnowledgeId");

        String queryByDVHUrl = ApiConstants.server((ApiConstants.useTestServer ? "https://radar-test.app.example/statistic/v2/web/"
                : "https://radar.app.example/statistic/v2/web/") + "QuestKnowInfoBySid" + params);
        return queryByDVHUrl;

    }
    private static String cachedText = "";

    /**
     * 关闭radarview
     */
    private void showRadarResult(){
        // Marks the radar as finished, shows the content, restores the status bar by clearing the
        // fullscreen flag set in onCreate, and removes the scan layout last.
        radarView.success(true);
        contentLayout.setVisibility(View.VISIBLE);
        immerseStatusbar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scanLayout.setVisibility(View.GONE);
    }

    /**
     * Created on the main thread during construction, so UI work in handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 30874:  //拍照搜题
                    //[sid,path]
                    Bundle bundle = msg.getData();
                    if(bundle != null) {
                        // Expects a string array [sid, path]; a one-element array gives an empty
                        // image path.
                        String[] snapInfo = (String[]) bundle.getCharSequenceArray("KEY_BUNDLE_STRING_ARRAY");
                        if(snapInfo != null) {
                            String sid = snapInfo[0];
                            String imagePath = snapInfo.length > 1 ? snapInfo[1] : "";
                            Intent intent = new Intent(RadarQuestActivity.this, SnapResultActivityExt.class);
                            intent.putExtra("KEY_SNAP_SID",sid);
                            intent.putExtra("KEY_SNAPPIC_PATH",imagePath);
                            startActivity(intent);
                        }
                    }
                    break;
                case 30875:  //设置标题
                    // The bridge must put the title as a String in msg.obj, because it is cast
                    // directly.
                    setTitleBarText((String)msg.obj);
                    break;
            }
        }
    };

    private RelativeLayout scanLayout = null;
    private RadarView radarView = null;
    private LinearLayout contentLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_radar_quest);

        // Fullscreen applies only during the scan phase; showRadarResult clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        contentLayout = (LinearLayout)findViewById(R.id.ll_content);

        Intent i = getIntent();

        webView = (DXHWebView) findViewById(R.id.wb_content);
        ImageView img = (ImageView)findViewById(R.id.img_center);
        // Makes the center image square, with each side equal to the screen width. For example, a
        // 1080 px wide screen gives 1080×1080.
        ViewGroup.LayoutParams imgLayoutParams = img.getLayoutParams();
        // 中心图片宽高都设为屏幕宽度
        imgLayoutParams.height = ScreenUtil.getScreenSize(this).x;
        imgLayoutParams.width = ScreenUtil.getScreenSize(this).x;
        img.setLayoutParams(imgLayoutParams);
        webView.showProgressBar(false);
        webView.addJavascripInterfaceObject(new DXHJSBridge(RadarQuestActivity.this, webView.getDXHWebView(),new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message msg) {
                // Sends every bridge message to handler so the UI work runs on the main thread.
                handler.sendMessage(msg);
            }
        }));
        webView.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Waits 1000 ms after the page finishes before swapping views, which keeps the
                // radar on screen a little past the load.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       showRadarResult();
                    }
                },1000);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On error the radar is stopped but the scan layout stays in place. The toast
                // shows, and finish runs 1500 ms later.
                radarView.success(true);
                ToastUtil.showToast(RadarQuestActivity.this,"加载数据失败");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1500);
            }
        });
        String url = i.getStringExtra(KEY_URL);
        // Loads the URL from the KEY_URL extra; the content appears only after onPageFinished
        // leads to showRadarResult.
        webView.loadUrl(url);

        scanLayout = (RelativeLayout)findViewById(R.id.layout_scan);
        radarView = (RadarView)findViewById(R.id.radarview);
        // Starts the radar animation with the argument 600. It runs until success(true) is called
        // from the finish path or the error path.
        radarView.startScan(600);

    }

    /**
     * Receives the clicked view; only btn_back closes the screen.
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
