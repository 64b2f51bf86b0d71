package com.renrevex.webview;

/**
 * 控制界面
 * */

public interface DXHOnJsControlViewListenrer {
	/**
	 * 取得网页dom中的题目解析
	 * */
	public void onGetHtmlDescription(String description);
	
	/**
	 * 显示头部控制部位
	 * */
	public void onShowViewToTopTitle();
	
	/**
	 * 显示返回按钮
	 * */
	public void onShowViewToBack();
	
	/**
	 * 隐藏单独打开的按钮
	 * */
	public void onHidetnOpenBrowser();
	
	/**
	 * 隐藏头部
	 * */
	public void onHideViewToTopTitle();
	
	/**
	 * 显示分享按钮
	 * */
	public void onShowViewToShare();
	
	/**
	 * 隐藏返回按钮
	 * */
	public void onHideViewToBack();
	
	/**
	 * 隐藏分享按钮
	 * */
	public void onHideViewToShare();

	/**
	 * 显示底部相关
	 * */
	public void onShowBottom();
	
	/**
	 * 显示单独打开的按钮
	 * */
	public void onShowBtnOpenBrowser();
	
	/**
	 * 隐藏底部相关
	 * */
	public void onHideBottom();
	
	/**
	 * 设置Title
	 * @param title 界面题目
	 * */
	public void setTitleText(String title);
}
