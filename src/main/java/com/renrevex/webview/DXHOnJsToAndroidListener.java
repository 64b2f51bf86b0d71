/*
 * Declares the native calls that web page script can make, on top of the view-control callbacks
 * inherited from DXHOnJsControlViewListenrer. These cover toasts, user id and token, navigation,
 * sharing, orders and payment, downloads, HTTP requests and players. Every parameter is a String,
 * int or boolean, and only getUserId and getUserTocken return a value. Many names are overloaded
 * by argument list, so an implementer must supply each variant.
 */
package com.renrevex.webview;

/**
 * android与js交互的接口定义
 * */

public interface DXHOnJsToAndroidListener extends DXHOnJsControlViewListenrer{

    /**
     * js Alert对话框展现的文档文字
     * @param description 文字
     * */
    public void onShowToast(String description);

    /**
     * js获取userId
     * @return 返回用户Id
     * */
    public String getUserId();

    /***********************************start供js界面直接调用*********************************************/



    /**
     * 取得用户token
     * @return 返回用户token
     * */
    public String getUserTocken();

    /**
     * 打开Browser
     * @param url 连接网址
     * */
    public void onStartActivity(String url);

    /**
     * 查看当前题目
     * @param qid 当前题目参
     * */
    public void viewPressPage(String qid,String source,String uid);

    /**
     * 返回上一页
     * */
    public void onGoBack();

    /**
     * 处理下一步
     * */
    public void handleNextStep();

    /**
     * 处理下一步完成引导
     * */
    public void handleNextStepOver();

    /**
     * 分享
     * */
    public void onShare(String title,String content,String url);

    /**
     * 分享
     * */
    public void onShare(String title,String content,String url,String imageUrl);

    /**
     * 分享
     * */
    public void onShare(String title,String content,String url,String imageUrl,int type,String extra);

    /**
     * 收藏
     * @param json 题目编号
     * */
    public void onStow(String json);

    /**
     * 强制刷新
     * */
    public void reload();

    /**
     * 显示试图
     * */
    public void showUrl(String url);

    /**
     * 拦截返回
     * */
    public void interceptorGoBack(int num);

    /**
     * 提交内容
     * */
    public void setQuestData(String data);

    /**
     * 打开微课默认主页
     * @param url 路径连接
     * */
    public void openWeiKeByURL(String url);

    /**
     * 打开微课默认主页
     * @param title 标题栏文字
     * @param url 路径连接
     * */
    public void openWeiKeByURL(String url,String title);

    /**
     * 打开书城
     * **/
    public void openBookStore();

    /**
     * 跳转到外面
     * @param url 跳转链接
     * */
    public void OnCallSystemBrowser(String url);

    /**
     * 验证家长密码
     * */
    public void validateParentPwd();

    /***********************************end供js界面直接调用*********************************************/

    /**
     * JS创建订单
     * */
    public void createBookOrder(String orderId);

    /**
     * JS创建视频订单
     * */
    public void createVideoOrder(String videoId);

    void iWantReport(String goodsName);

    void bindWeChat();

    void buyBook(int bookId);

    void createPayOrder(int type, String params, boolean flag);

    void download(String url, String fileName);

    /**
     * Same as download(url, fileName) plus an int type; both overloads must be implemented.
     */
    void download(String url, String fileName, int type);

    void dxhFeedBack(String content);

    void fromPromotionToNewAnswer(String data);

    /**
     * Void, with the callback passed as a string, so no response can come back from the call
     * itself; httpPostForm likewise takes its params as a single string.
     */
    void httpGet(String url, String callback);

    void httpPostForm(String url, String params, String callback);

    void imgPreview(String url);

    void needToLogin();

    void nextLast();

    void onCallDXHBrowser(String url);

    void onCallDXHBrowserVideo(String url, String title);

    void onCallPhone(String phone);

    void onClipboard(String text);

    void onDestroy();

    void onOpenTiXingBrowser(boolean flag, String url);

    // 打开小程序
    void onOpenXCX();

    void onOpenXCX(String path);

    void onOpenXCX(String path, int type);

    /**
     * Fullest of the four onOpenXCX overloads; the shorter ones drop userName, then type, then
     * path.
     */
    void onOpenXCX(String userName, String path, int type);

    void onSystemsPlayer(String url);

    void onUmengEvent(String eventId);

    void openAnswerDXH(String dxh, int type);

    void openAnswerFromSource(String data, int source);

    void openBookSearch();

    void openBrowser(String url);

    void openDXH(String dxh);

    void openDXH(String dxh, int type);

    void openDXHBookList(String data);

    void openFeedback();

    void openListen(String data);

    void openManualAnswer(String data, int type);

    void openMediaPlayer(String url);

    void openMemberCenter();

    void openMemberCenter(String from);

    /**
     * The three openMemberCenter overloads are told apart by parameter type: none, a String or a
     * boolean.
     */
    void openMemberCenter(boolean flag);

    void openRadar(String sid, String title, String imageUrl, String bookId, String pageId, String extra);

    /**
     * openRadarBook has exactly the same six-string signature as openRadar, so callers choose
     * between them by name alone.
     */
    void openRadarBook(String sid, String title, String imageUrl, String bookId, String pageId, String extra);

    void openSID(String sid);

    /**
     * openSID and openSid differ in letter case and arity; Java treats them as separate methods.
     */
    void openSid(String sid, String data);

    void openThinkingTraining(int grade, int subject, int unit, int level, int type, String title);

    void openTiXing(String data);

    void openVipCard();

    void openVipCardPay();

    void openVipOnlinePay();

    void openWoTeachCloudPay();

    void openXueBaReTi(String data);

    void payOrder(String orderId, String amount, String title, String description, String payType, String extra);

    void payOrderNativeUI(String orderId, String amount, String title, String description, String payType);

    /**
     * Adds extra to the five-argument payOrderNativeUI and matches payOrder's parameter list
     * exactly.
     */
    void payOrderNativeUI(String orderId, String amount, String title, String description, String payType, String extra);

    void setEnableRefresh(int enable);

    void setJhPassword();

    /**
     * Separate from the inherited setTitleText, so an implementer provides both title setters.
     */
    void setTitle(String title);

    void skipBookPage(int page);

    void snapAnswerSid(String sid);

    void storeNotUnderstand();

    /**
     * Overloads the no-argument validateParentPwd declared above.
     */
    void validateParentPwd(boolean flag);

    /**
     * Takes four ints named x, y, width and height before the url, title and extra strings.
     */
    void videoPlayer(int x, int y, int width, int height, String url, String title, String extra);

    void vipActivated();

}
