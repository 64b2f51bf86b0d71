/*
 * Shows the privacy policy page. Each of its two entries opens the in-app web browser on a
 * different policy page built from the server base URL.
 */
package com.prinotix.turn.ui.privacypolicy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;

/**
 * @Describe 隐私政策
 */
public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("隐私政策");
    }

    public void onClick(View view) {
        // One intent serves both entries and only its path extra differs. A click on any other
        // view leaves it unused.
        Intent intent=new Intent(PrivacyPolicyActivity.this, DXHWebBrowserAcitivy.class);
        switch (view.getId()){
            case R.id.view_privacy :
            // The path extra is the base URL from HttpRequestManger followed directly by the page
            // path, with no separator added here.
            intent.putExtra("key_dxh_Browser_path", HttpRequestManger.getInstance().getDXHUrl() + "dxh/v1.0/priva");
                UIUtils.startLFTActivity(PrivacyPolicyActivity.this, intent);
                break;
            case R.id.view_privacy_child:
                intent.putExtra("key_dxh_Browser_path", HttpRequestManger.getInstance().getDXHUrl() + "dxh/v1.0/childrenPrivacy");
                UIUtils.startLFTActivity(PrivacyPolicyActivity.this, intent);
                break;
        }
    }
}
