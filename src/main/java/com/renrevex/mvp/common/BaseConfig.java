/*
 * Holds serializable page options with chainable setters, such as
 * BaseConfig.create().setInitProgressBar(true), which BaseActivity reads in onCreate. By default
 * no progress dialog is prepared early, and the status bar takes the toolbar color.
 */
package com.renrevex.mvp.common;

import java.io.Serializable;

/**
 * 页面的基础配置，经BaseActivity.putBaseConfig放进onCreate的Bundle。
 */
public class BaseConfig implements Serializable {

    /** 创建页面时就准备好进度dialog **/
    private boolean initProgressBar = false;
    /** 状态栏和标题栏同色 **/
    private boolean immersionBar = true;

    public static BaseConfig create() {
        return new BaseConfig();
    }

    public BaseConfig setInitProgressBar(boolean initProgressBar) {
        this.initProgressBar = initProgressBar;
        return this;
    }

    public BaseConfig setImmersionBar(boolean immersionBar) {
        this.immersionBar = immersionBar;
        return this;
    }

    public boolean isInitProgressBar() {
        return initProgressBar;
    }

    public boolean isImmersionBar() {
        return immersionBar;
    }
}
