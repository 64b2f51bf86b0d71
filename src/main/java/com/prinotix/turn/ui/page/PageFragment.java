/*
 * Shows one question as a web page inside a DXHWebView. A factory stores either a quest id or a
 * dxh value in the arguments, and initView turns that value into the page URL. lazyLoad then
 * creates the web view and loads that URL. The web view follows the fragment's pause, resume and
 * destroy callbacks. hostActivity is captured in onCreate because lazyLoad uses it as the web
 * view's context.
 */
package com.prinotix.turn.ui.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.webview.DXHWebView;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;

/**
 * 按需加载题目网页
 */

public class PageFragment extends BaseFragment {
    private RelativeLayout container;

    /**
     * Empty until initView builds it from the arguments.
     */
    private String url = "";
    private DXHWebView webView;
    private FragmentActivity hostActivity;
    private int questId=0;

    public static PageFragment newQuestInstance(int questId) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("questId", questId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PageFragment newDxhInstance(String dxh) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dxh", dxh);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the delivery base URL plus the quest path ending in questId=, to which initView
     * appends the id.
     */
    public String buildQuestUrl() {
        if(ApiConstants.useTestServer){
            return HttpRequestManger.getInstance().getDeliveryUrl()
                    +"dxlamp/homework/getQuest?&questId=";
        }
        return HttpRequestManger.getInstance().getDeliveryUrl()
                +"dxlamp/homework/getQuest?&questId=";
    }

    @Override
    public void initView() {
        container = getContentView().findViewById(R.id.content_main);
        Bundle arguments = getArguments();
        // The dxh key is checked first, so arguments holding both keys build the coaching URL; the
        // test or production base is chosen by ApiConstants.useTestServer and passed through
        // ApiConstants.server.
        if (arguments.containsKey("dxh")) {
            url = ApiConstants.server("https://api-test.tutor.example/guidance/open/v2.0/coachingInfo?&dxh=");
            if (!ApiConstants.useTestServer) {
                url = ApiConstants.server("https://api.tutor.example/guidance/open/v2.0/coachingInfo?&dxh=");
            }
            url = url.concat(arguments.getString("dxh"));
        } else if (arguments.containsKey("questId")) {
            // For questId 42 the URL ends in questId=42.
            url = buildQuestUrl();
            questId=arguments.getInt("questId");
            url = url.concat(String.valueOf(questId));
        }
    }

    /**
     * The web view is created on the first lazy load only, so the page is fetched once until
     * the fragment is destroyed.
     */
    @Override
    public void lazyLoad() {
        // The view fills its parent and goes into the content_main container found in initView, so
        // initView must have run first.
        if (webView == null) {
            webView = new DXHWebView(hostActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            );
            webView.setLayoutParams(lp);
            webView.loadUrl(url);
            container.addView(webView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_page, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Destroying and clearing the reference means a later lazyLoad on this instance would
        // create a fresh view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded only once the web view exists.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }
    
}
