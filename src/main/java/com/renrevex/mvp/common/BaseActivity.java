/*
 * Wraps every page layout in a shared toolbar layout and reads an optional BaseConfig passed
 * through the onCreate Bundle. It runs the initData, initView, initListener and initLoad hooks in
 * onPostCreate. Subclasses call super.onCreate, optionally wrapping the Bundle with putBaseConfig,
 * then setContentView with a layout id. That call binds ButterKnife and builds the ToolBarManager,
 * whose back button finishes the page by default.
 */
package com.renrevex.mvp.common;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.turn.BaseParentActivity;
import com.prinotix.turn.R;

import butterknife.ButterKnife;

/**
 * 页面基类：布局外包一层标题栏（ToolBarManager），页面的字段在子类的onCreate里
 * super.onCreate之后才赋值，所以initData→initView→initListener→initLoad在onPostCreate里执行。
 */
public class BaseActivity extends BaseParentActivity {

    private static final String KEY_BASE_CONFIG = "com.renrevex.mvp.common.BaseConfig";

    protected ToolBarManager mToolBarManager;
    private BaseConfig mBaseConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState;
        BaseConfig config = null;
        // The config key is removed before super.onCreate, and a Bundle left empty becomes null.
        // When only the config was passed, the framework and the page therefore see a fresh start
        // rather than restored state.
        if (state != null && state.containsKey(KEY_BASE_CONFIG)) {
            config = (BaseConfig) state.getSerializable(KEY_BASE_CONFIG);
            state.remove(KEY_BASE_CONFIG);
            if (state.isEmpty()) {
                state = null;
            }
        }
        // With no config in the Bundle, the defaults apply: immersion bar on, early progress
        // dialog off.
        mBaseConfig = config != null ? config : BaseConfig.create();
        super.onCreate(state);
        // setStatusBarColor exists from Lollipop on, so older devices keep their default status
        // bar color.
        if (mBaseConfig.isImmersionBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mvp_toolbar_bg));
        }
        if (mBaseConfig.isInitProgressBar()) {
            getLftProgressDlg();
        }
    }

    /**
     * 把页面配置放进onCreate的Bundle：super.onCreate(putBaseConfig(savedInstanceState, config))
     */
    public Bundle putBaseConfig(Bundle savedInstanceState, BaseConfig config) {
        // With a null Bundle a new one is created; otherwise the config is added to the saved
        // state itself, and onCreate strips it out again.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : new Bundle();
        bundle.putSerializable(KEY_BASE_CONFIG, config);
        return bundle;
    }

    @Override
    public void setContentView(int layoutResID) {
        View root = LayoutInflater.from(this).inflate(R.layout.mvp_base_content, null);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.mvp_content);
        // The page layout goes inside the mvp_content container, below the toolbar. ButterKnife is
        // bound only after the whole tree is set as content.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(root);
        ButterKnife.bind(this);
        mToolBarManager = new ToolBarManager(root.findViewById(R.id.mvp_toolbar));
        // The default back action closes the page; ToolBarManager.addBackClickListener replaces
        // it.
        mToolBarManager.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The hooks run after the subclass's onCreate has fully returned, so fields it assigns
        // after super.onCreate are already set. The call order is fixed.
        super.onPostCreate(savedInstanceState);
        initData();
        initView();
        initListener();
        initLoad();
    }

    /** 标题栏，取用时显示 **/
    public ToolBarManager getToolBarManager() {
        // The manager is null until setContentView(int) has run; fetching it makes the toolbar
        // visible.
        if (mToolBarManager != null) {
            mToolBarManager.show();
        }
        return mToolBarManager;
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initLoad() {
    }
}
