package com.renrevex.mvp.frame.base;

import com.lorvaro.wedgit.LoadingDialog2;

/**
 * MVP模式中的View：页面提供加载数据时公共的进度dialog。
 */
public interface BaseView {

    /** 公共进度dialog，交给ProgressSubscriber显示和关闭 **/
    LoadingDialog2 getLftProgressDlg();

    /** 开始加载数据 **/
    default void onGetDataStart() {
    }
}
