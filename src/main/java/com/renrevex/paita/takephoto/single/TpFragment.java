/*
 * Shows coaching material for one question in a web view inside TpActivity and turns messages from
 * the page's JavaScript bridge into native actions. onCreate reads the question id and position
 * from the arguments. initView takes a preloaded web view, adds it to the layout and wires a
 * DXHJSBridge whose messages go to handler. lazyLoad then builds and loads the coaching URL. The
 * web view follows the fragment's pause and resume, and onDestroy detaches and destroys it.
 */
package com.renrevex.paita.takephoto.single;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebView;
import com.renrevex.webview.PreloadWebView;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MyFeedBackListActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.radar.RadarQuestActivity;
import com.prinotix.turn.util.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TpFragment extends BaseFragment {

    /**
     * This is the argument key under which the caller passes the question id that onCreate reads.
     */
    public static final String KEY_QUEST_ID = "questId";

    private View rootView;
    private TpActivity activity;
    private DXHWebView webView;
    private List<Integer> positions = new ArrayList();
    private String questId;
    /**
     * The value stays -1 until the arguments supply one. Only the value 0 collapses the app bar
     * after showQuest.
     */
    private int position = -1;


    @Override
    public void initView() {
        rootView = getContentView();
        LinearLayout ll_content = ((LinearLayout) rootView.findViewById(R.id.ll_content));
        // The web view comes from PreloadWebView rather than from the layout, so it has to be
        // added to ll_content in code.
        webView = PreloadWebView.getInstance().getWebView(activity);

        //加入viewgroup
        ll_content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bridge callback does not act on messages itself. It forwards each Message to
        // handler, whose what code selects the action.
        DXHJSBridge bridge = new DXHJSBridge(activity, webView.getDXHWebView(), new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message msg) {
                handler.sendMessage(msg);
            }
        });
        
        webView.addJavascripInterfaceObject(bridge);
        webView.getProgressBar().setProgress(0);
        webView.showProgressBar(true);


    }

    @Override
    public void lazyLoad() {
        // If no question id was given, questId is null and is appended to the URL as the text
        // "null".
        loadCoachingUrl(questId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (TpActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            questId = bundle.getString(KEY_QUEST_ID);
            // getInt returns 0 when the key is missing, so arguments without "position" make this
            // fragment act as position 0.
            position = bundle.getInt("position");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tp, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each case handles one code sent through the bridge, and codes not listed are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // These two codes are handled the same way: the string payload goes to
                // TpActivity.handleMediaJson.
                case 30880:
                    ((TpActivity) getActivity()).handleMediaJson((String) msg.obj);
                    break;
                case 30871:
                    ((TpActivity) getActivity()).handleMediaJson((String) msg.obj);
                    break;
                case 30868:
                    //获取激活码
                    webView.showJHPassword();
                    break;
                // Asks the page to run showQuest. After 300 ms it collapses the host's app bar
                // with animation, but only when position is 0.
                case 27:
                    webView.evaluateJavascript("daoxuehaojs.showQuest()");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == 0) {
                                activity.getAppBarLayout().setExpanded(false, true);
                            }
                        }
                    }, 300);

                    break;
                case 30865:
                    webView.loadUrl((String) msg.obj);
                    break;
                case 30866:
                    // The payload is a HashMap from which RadarQuestActivity builds its URL. The
                    // activity is started through the network-checking launcher.
                    Intent intent = new Intent(activity, RadarQuestActivity.class);
                    intent.putExtra(RadarQuestActivity.KEY_URL, RadarQuestActivity.getRadarUrlByDxh((HashMap) msg.obj));
                    UIUtils.startLFTActivityCheckNet(activity, intent);
                    break;
                case 30878:
                    Intent mIntent0 = new Intent(activity, DXHWebBrowserAcitivy.class);
                    String url = (String) msg.obj;
                    // An empty or null URL opens nothing and shows a toast asking the user to
                    // refresh.
                    if (!TextUtils.isEmpty(url)) {
                        mIntent0.putExtra("key_dxh_Browser_path", url);
                        UIUtils.startLFTActivity(activity, mIntent0);
                    } else {
                        ToastMgr.builder.show("请刷新");
                    }
                    break;
                case 30869:
                    Intent act1 = new Intent(activity, MyFeedBackListActivity.class);
                    String path = (String) msg.obj;
                    if (path != null) {
                        act1.putExtra("sid-for-feedback", path);
                        // Started for a result with request code 256, with the payload as the
                        // feedback id. A null payload shows a toast instead.
                        startActivityForResult(act1, 256);
                    } else {
                        UIUtils.toast("无法获取ID");
                    }
                    break;
                case 30872:
                    Intent mIntent = new Intent(activity, NewAnswerActivityExt.class);
                    mIntent.putExtra("questId", (String) msg.obj);
                    startActivity(mIntent);
                    break;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is detached from its parent, its children are removed, and then it is
            // destroyed. Clearing the field makes a repeated onDestroy skip this block.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


    /**
     * 加载讲义url
     */
    private void loadCoachingUrl(final String queId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url;
                // The test-server flag chooses which base address ApiConstants.server receives.
                if (ApiConstants.useTestServer) {
                    url = ApiConstants.server("https://api-test.tutoring.example/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
                } else {
                    url = ApiConstants.server("https://api.tutoring.example/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
                }
                // The URL is the chosen base, then the question id right after its dxh= parameter,
                // then "&source=2". For example, id 12 ends the URL with dxh=12&source=2.
                webView.loadUrl(url + queId + "&source=2");
            }
        });
    }
}
