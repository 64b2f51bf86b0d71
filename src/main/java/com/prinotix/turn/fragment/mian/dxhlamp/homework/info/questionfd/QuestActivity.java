/*
 * Shows a photographed question and the coaching web page for it, and lets the user add the
 * question to or remove it from the wrong-question book. initView finds the views, adds the
 * toolbar item and reads the Intent; a valid http(s) image path is shown resized and passed to the
 * presenter. The presenter answers through showCoachingQuest, which sets the wrong-book state and
 * label and loads the coaching page into a shared preloaded web view. JavaScript bridge calls
 * become Messages on messageHandler, which plays audio or video or opens other screens.
 * inWrongBook decides which request a toolbar click sends, and it flips only after the server
 * reports success.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.questionfd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebView;
import com.renrevex.webview.PreloadWebView;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachingQuest;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.MyFeedBackListActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.radar.RadarQuestActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ScatteredLayoutManager;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.TitleMenuPop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestActivity extends BaseMVPFrameActivity<QuestPresenterImpl, QuestModelImpl> implements QuestContract.QuestContractView {

    /**
     * Intent extra keys. The path is read as a string, while the id, section, grade and subject
     * are read as ints that fall back to -1 when absent.
     */
    public static final String EXTRA_PATH = "KEY_SNAPPIC_PATH";
    public static final String EXTRA_URL = "KEY_SNAPPIC_URL";
    public static final String EXTRA_DXH = "KEY_SNAPPIC_DXH";
    public static final String EXTRA_ID = "KEY_SNAPPIC_ID";
    public static final String EXTRA_SECTION = "KEY_SNAPPIC_SECTION";
    public static final String EXTRA_GRADE = "KEY_SNAPPIC_GRADE";
    public static final String EXTRA_SUBJECT = "KEY_SNAPPIC_SUBJECT";

    private TitleMenuPop titleMenu;
    private QuestAdapter menuAdapter;
    private String sourceId;
    private RecyclerView menuView;
    private DefalutPlayerView voicePlayerView;
    /**
     * Set again on every audio message from the page. The previous controller is released first,
     * and onClose is called from onDestroy.
     */
    public PlayerController player;
    private ImageView photoView;
    private String photoPath;
    /**
     * Stays 0 unless readIntentAndLoad passes its guard, and then takes the Intent id, which may
     * be -1. It is sent as "id" in both wrong-book requests.
     */
    private int questId = 0;
    public final static int REQUEST_CODE = 0x1235;
    private DXHWebView webView;
    /**
     * Mirrors the server's wrong-book state. showCoachingQuest sets it, and onWrongBookToggled
     * flips it; it selects action 1 (add) or 0 (remove) in onWrongBookClick.
     */
    private boolean inWrongBook = false;
    private TextView wrongBookButton;
    /**
     * These three default to -1 when the Intent lacks them, and they are sent only with the add
     * request.
     */
    private int section;
    private int grade;
    private int subject;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp_take_photo;
    }

    /**
     * Creates a toolbar text item with empty text, which showCoachingQuest fills later. From here
     * on wrongBookButton refers to this item, so label updates land on the toolbar.
     */
    private void initRightItem() {
        wrongBookButton = getToolBarManager().createItemTextView("", Color.WHITE);
        wrongBookButton.setOnClickListener(this::onWrongBookClick);
        getToolBarManager().addRightItem(wrongBookButton);
    }

    /**
     * 读取Intent解析内容并加载
     */
    private void readIntentAndLoad() {
        Intent intent = getIntent();
        // The guard returns early for an empty path or one that does not start with "http" (e.g. a
        // local file path). photoPath and questId then stay unset, and no request is made.
        if (intent != null) {
            final String snapPicPath = intent.getStringExtra(EXTRA_PATH);
            intent.getStringExtra(EXTRA_URL);
            final int snapPicId = intent.getIntExtra(EXTRA_ID, -1);
            section = intent.getIntExtra(EXTRA_SECTION, -1);
            grade = intent.getIntExtra(EXTRA_GRADE, -1);
            subject = intent.getIntExtra(EXTRA_SUBJECT, -1);


            if (TextUtils.isEmpty(snapPicPath) || (!snapPicPath.startsWith("https") && !snapPicPath.startsWith("http"))) {
                return;
            }

            photoPath = snapPicPath;
            // The image is sized to the screen width less 15dp on each side, at a height of 150dp.
            // For example, on a 1080px screen at density 3 this gives 1080 - 2*45 = 990px by
            // 450px.
            int imgWidth = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 15.0F) * 2;
            int imgHeight = DensityUtils.dp2px(this, 150.0F);
            String imgUrl = ImageUrlUtils.getResizedUrl(snapPicPath, imgWidth, imgHeight);
            ImageLoaderUitls.displayImage(imgUrl, photoView);

            questId = snapPicId;
            // The result arrives asynchronously in showCoachingQuest, or in showCoachingQuestError
            // if the request fails.
            mPresenter.loadCoachingQuest(snapPicPath, snapPicId);
        }
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("辅导参考");
    }

    @Override
    public void initListener() {
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_content);
        // The web view comes from the PreloadWebView singleton rather than the layout, so it is
        // added to ll_content by hand here and detached and destroyed in onDestroy.
        webView = PreloadWebView.getInstance().getWebView(this);
        webView.loadUrl("");//先加载空字符串
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llContainer.addView(webView, layoutParams);
        // The bridge turns page calls into Messages, and all of them are handled in
        // messageHandler.
        DXHJSBridge bridge = new DXHJSBridge(this, webView.getDXHWebView(), new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message message) {
                messageHandler.sendMessage(message);
            }
        });
        webView.addJavascripInterfaceObject(bridge);
    }



    @Override
    public void initView() {
        photoView = (ImageView) findViewById(R.id.iv_photo);
        wrongBookButton = (TextView) findViewById(R.id.tv_add_pic);
        menuView = (RecyclerView) findViewById(R.id.rv_menu);
        voicePlayerView = (DefalutPlayerView) findViewById(R.id.voice_palayer_view);
        voicePlayerView.setTvDownloadVisibility(View.GONE);

        initRightItem();

        readIntentAndLoad();

    }

    /**
     * Opens the preview with photoPath, which is still null if the Intent guard returned early.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                ImgPreviewActivity.startWithImages(QuestActivity.this, photoPath);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
        // The web view is first removed from its parent container, then its children are cleared
        // and it is destroyed, and the field is nulled so it is not reused.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused only when the screen is locked. Leaving for another activity does
        // not pause it here.
        if (UIUtils.isScreenLocked(this)) {
            if (player != null) {
                player.onPause();
            }
        }
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        webView.onResume();
    }

    /**
     * 处理js发送的消息
     */
    public void handleJsMessage(String json) {
        // Parses the bridge JSON, matching "type" without regard to case. A parse failure or any
        // other exception is only logged, so a bad message does nothing.
        try {
            JSONObject jsonObj = JSON.parseObject(json);
            if (jsonObj != null) {
                String type = jsonObj.getString("type");
                if ("audio".equalsIgnoreCase(type)) {
                    // Without a network connection, audio only shows a notice and keeps the
                    // current player.
                    if (!UIUtils.isConnectInternet(this)) {
                        UIUtils.showNetInfo(this);
                        return;
                    }
                    VoiceParams vParms = JSON.parseObject(json, VoiceParams.class);
                    if (player != null) {
                        player.release();
                    }

                    // Each audio message builds a new controller on the same player view, using
                    // the full JSON parsed as VoiceParams.
                    player = new PlayerController(voicePlayerView);
                    player.setVoiceParams(vParms);
                } else if ("video".equalsIgnoreCase(type)) {

                    // Video opens only when "normal" is a non-empty URL, and "title" may be
                    // missing.
                    String normalUrl = jsonObj.getString("normal");
                    if (normalUrl != null && normalUrl.length() > 0) {
                        openVideoPlayer(normalUrl, jsonObj.getString("title"));
                    }
                }
            }
        } catch (Exception e) {
            OkHttpLogger.debug(e.toString());
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.onClose();
        }
    }

    private void openVideoPlayer(String videoUrl, String title) {
        // A null title becomes an empty string, so the player activity always receives a title
        // extra.
        String ttitleStr = title == null ? "" : title;
        Intent intent = new Intent();
        intent.setClass(QuestActivity.this, DXHVideoFullPlayerActivity.class);
        intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity", videoUrl);
        intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity", ttitleStr);
        startActivity(intent);
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The msg.obj type depends on the code: a String for most codes, a Map for 30866, and
            // nothing for 30868 and 27. Codes not listed are ignored.
            switch (msg.what) {
                case 30880://播放音视频
                case 30871:
                    handleJsMessage((String) msg.obj);
                    break;
                case 30878://打开浏览器
                    String msgStr = (String) msg.obj;
                    // An empty URL shows a refresh toast instead of opening the browser.
                    if (!TextUtils.isEmpty(msgStr)) {
                        Intent intent = new Intent(QuestActivity.this, DXHWebBrowserAcitivy.class);
                        intent.putExtra("key_dxh_Browser_path", msgStr);
                        UIUtils.startLFTActivity(QuestActivity.this, intent);
                    } else {
                        ToastMgr.builder.show("请刷新");
                    }

                    break;
                case 30865://在当前页面加载链接
                    String urlStr = (String) msg.obj;
                    webView.loadUrl(urlStr);
                    break;
                case 30872://开启答疑问页面
                    Intent intent = new Intent(QuestActivity.this, NewAnswerActivityExt.class);
                    intent.putExtra("questId", (String) msg.obj);
                    startActivity(intent);
                    break;
                case 30869://打开反馈记录列表
                    Intent intent1 = new Intent(QuestActivity.this, MyFeedBackListActivity.class);
                    String questionId = (String) msg.obj;
                    // The feedback list opens for a result with request code 0x100 only when an id
                    // was sent. Otherwise a toast reports that the id is unavailable.
                    if (questionId != null) {
                        intent1.putExtra("sid-for-feedback", questionId);
                        startActivityForResult(intent1, 0x100);
                    } else {
                        UIUtils.toast("无法获取ID");
                    }

                    break;
                case 30866://雷达题
                    Map map = (Map) msg.obj;
                    Intent intent2 = new Intent(QuestActivity.this, RadarQuestActivity.class);
                    intent2.putExtra(RadarQuestActivity.KEY_URL, RadarQuestActivity.getRadarUrlByDxh((HashMap) map));
                    UIUtils.startLFTActivityCheckNet(QuestActivity.this, intent2);
                    break;
                case 30868://显示家长密码框
                    webView.showJHPassword();
                    break;
                case 27://显示题目
                    webView.evaluateJavascript("daoxuehaojs.showQuest()");
                    break;
            }
        }
    };

    @Override
    public void showCoachingQuest(CoachingQuest coachingQuest) {
        // This is marshalled to the UI thread because it changes views. A null response or result
        // leaves the web view on its initial empty load and the label empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coachingQuest != null) {
                    CoachingQuest.ResultBean result = coachingQuest.getResult();
                    if (result != null) {
                        // A wrongStatus of 0 means the question is not in the book, and any other
                        // value means it is. The label offers the opposite action.
                        if (result.getWrongStatus() == 0) {
                            inWrongBook = false;
                            wrongBookButton.setText("加入错题本");
                        } else {
                            inWrongBook = true;
                            wrongBookButton.setText("移出错题本");
                        }
                        String url = ApiConstants.server(ApiConstants.useTestServer ?
                                "https://api-test.guidance.example/LFT-GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh="
                                : "https://api.guidance.example/LFT-GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
                        // The page URL is the server coaching address followed by the result's dxh
                        // and "&source=2".
                        webView.loadUrl(
                                url +
                                        result.getDxh() +
                                        "&source=2"
                        );
                    }
                }
            }
        });
    }

    @Override
    public void showCoachingQuestError() {
    }

    /**
     * Builds the menu adapter only once, and later calls just reuse it. STOW and CUOTI item clicks
     * pass the item's status to titleMenu, and only when the popup exists.
     */
    private void initMenuAdapter() {
        if (menuAdapter == null) {
            RecyclerView.LayoutManager layout = new ScatteredLayoutManager(this);
            menuView.setLayoutManager(layout);
            menuAdapter = new QuestAdapter(R.layout.layout_anwser_title_item1);
            menuView.setAdapter(menuAdapter);
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TitleMenuPop.TitleMenuItem item = (TitleMenuPop.TitleMenuItem) adapter.getItem(position);
                    if (item != null) {
                        switch (item.getType()) {
                            case STOW:
                                if (titleMenu != null) {
                                    titleMenu.toggleStow(item.getStatus());
                                }
                                break;
                            case CUOTI:
                                if (titleMenu != null) {
                                    titleMenu.toggleCuoti(item.getStatus());
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the title popup for sourceId. A non-empty item list shows the menu row and replaces
     * the adapter data, while an empty or null list leaves the row as it was.
     */
    private void showTitleMenu() {
        titleMenu = TitleMenuPop.create(this, sourceId);
        titleMenu.setListener(new TitleMenuPop.TitleMenuListener() {
            @Override
            public void getItemData(List<TitleMenuPop.TitleMenuItem> list) {
                if (ObjectUtils.isNotEmpty(list)) {
                    menuView.setVisibility(View.VISIBLE);
                    initMenuAdapter();
                    menuAdapter.setNewData(list);
                }
            }

            @Override
            public void getErrorCorrectionData(List<QuestInfo.ErrorCorrectionBean> list) {

            }
        });

    }


    /**
     * ----------------------------------------
     * --------------适配器
     * ----------------------------------------
     **/

    private class QuestAdapter extends BaseQuickAdapter<TitleMenuPop.TitleMenuItem, BaseViewHolder> {

        private QuestAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * CUOTI items get one of two rounded backgrounds, chosen by whether their status is ADDED.
         * Every other type gets a plain white background.
         */
        @Override
        protected void convert(BaseViewHolder holder, final TitleMenuPop.TitleMenuItem item) {

            LinearLayout llView = holder.getView(R.id.lin_view);
            holder.setBackgroundRes(R.id.iv_icon, item.getIconRes());
            holder.setText(R.id.tv_title, item.getTitle())
                    .setTextColor(R.id.tv_title, getResources().getColor(item.getColorRes()));
            if (item.getType() == TitleMenuPop.TitleType.CUOTI) {
                if (item.getStatus() == TitleMenuPop.TitleTypeStatus.ADDED) {
                    llView.setBackgroundResource(R.drawable.rect_circle_blue_grey_n);
                } else {
                    llView.setBackgroundResource(R.drawable.rect_circle_blue_grey);
                }
            } else {
                llView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Adding sends action 1 with id, section, grade, subject and photographType 1. Removing sends
     * only action 0, id and photographType 1. For example, an Intent with no grade sends grade -1
     * on add. The state is not changed here but waits for onWrongBookToggled.
     */
    private void onWrongBookClick(View view) {
        Map<String, Integer> map = new HashMap<>();
        if (!inWrongBook) {
            map.put("action", 1);
            map.put("id", questId);
            map.put("section", section);
            map.put("grade", grade);
            map.put("subject", subject);
            map.put("photographType", 1);
            mPresenter.toggleWrongBook("", map);
        } else {
            map.put("action", 0);
            map.put("id", questId);
            map.put("photographType", 1);
            mPresenter.toggleWrongBook("", map);
        }
    }

    @Override
    public void onWrongBookToggled(BaseBean bean) {
        // A null reply or a failed one leaves inWrongBook and the label unchanged.
        if (bean != null && bean.getSuccess()) {
            inWrongBook = !inWrongBook;
            ToastMgr.builder.show(bean.getMessage(), inWrongBook ? "已加入错题本":"已移出错题本");
            wrongBookButton.setText(inWrongBook ? "移出错题本":"加入错题本");
            // Posts a CUOTI change event with an empty id, for any listener tracking title menu
            // changes.
            EventBusUtils.post(new TitleMenuPop.PendingTitleChange("", TitleMenuPop.TitleType.CUOTI.ordinal()));
        }
    }

    @Override
    public void showFeedbackResult(BaseBean bean) {
        if (bean != null) {
            // Shows the server message together with a fixed thank-you text whenever a reply
            // arrives, whether it succeeded or not.
            ToastMgr.builder.show(bean.getMessage(), "感谢您的反馈，您的努力让我们做得更好！");
        }
    }
}
