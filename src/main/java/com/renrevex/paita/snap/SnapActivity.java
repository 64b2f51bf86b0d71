/*
 * Takes or receives a photo, uploads it for a question search, and shows the returned result page
 * in a web view with a toolbar menu and audio or video playback. loadIntentData picks one of three
 * starts: an image path is processed and uploaded, a result URL is loaded directly with the menu
 * ready, and otherwise the camera activity is launched. A camera result resets the per-result
 * state and runs the same processImagePath path, which copies the file, scales and rewrites it on
 * a pool thread, then hands a multipart part to the presenter. The presenter answers through
 * onSnapResult or onSnapError, which update dxh, picId and hasResult and then build the title
 * menu. Messages from the page's JavaScript bridge drive navigation, media playback and menu
 * actions.
 */
package com.renrevex.paita.snap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.FileUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.image.BitmapUtils;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebView;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.SnapBaseBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.MyFeedBackListActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.list.CommonListHeader;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.radar.RadarQuestActivity;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.TitleMenuPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫图拍照搜题
 */
public class SnapActivity extends BaseMVPFrameActivity<SnapPresenter, SnapModelImpl> implements SnapContract.SnapView, TitleMenuPop.TakePhotoListener {

    /**
     * Its background is switched between black and white by setFullScreen around the camera
     * launch.
     */
    private LinearLayout contentLayout;
    private DXHWebView webView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Path of the timestamped copy made by processImagePath; it stays empty until an image is
     * processed, and the file is deleted again in takePhoto and onDestroy.
     */
    public String imagePath = "";
    /**
     * Assigned on a ThreadPool worker thread inside processImagePath, not on the main thread.
     */
    private Bitmap snapBitmap;
    /**
     * Intent extra keys read once in loadIntentData to choose how the screen starts.
     */
    public static final String EXTRA_PATH = "KEY_SNAPPIC_PATH";
    public static final String EXTRA_URL = "KEY_SNAPPIC_URL";
    public static final String EXTRA_DXH = "KEY_SNAPPIC_DXH";
    public static final String EXTRA_PIC_ID = "KEY_SNAPPIC_PIC_ID";
    public static final String EXTRA_PHOTO_FLAG = "KEY_SNAPPIC_PHOTO_BOOLEAN";

    private DefalutPlayerView voicePlayerView;
    public PlayerController playerController;
    private TitleMenuPop titleMenuPop;
    private TextView rightMenuText;
    /**
     * Request code that lets onActivityResult tell the camera result apart from others, such as
     * the 0x100 feedback request.
     */
    public static final int REQUEST_CAMERA = 0x1234;
    /**
     * Created on the thread that builds the activity and used only to delay the page reload after
     * a payment event.
     */
    private Handler handler = new Handler();
    /**
     * Stays true until the user retakes a photo from the menu, so cancelling the very first camera
     * capture closes the screen.
     */
    private boolean firstShot = true;
    /**
     * Also seeded from EXTRA_PHOTO_FLAG; when true, onBackPressed reports RESULT_OK to the caller.
     */
    private boolean hasResult = false;//是否有查询结果了
    private String dxh = "";
    private int picId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_snap;
    }

    /**
     * Adds the right toolbar item; clicks do nothing until showTitleMenu has created titleMenuPop.
     */
    private void initRightMenu() {
        TextView tv = getToolBarManager().createItemTextView("\ue65a", R.drawable.sel_btn_toolbar_text);
        rightMenuText=tv;
        rightMenuText.setTextSize(17f);
        rightMenuText.setPadding(20,0,20,0);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleMenuPop!=null){
                    titleMenuPop.showAtBottom(rightMenuText);
                }
            }
        });
        getToolBarManager().addRightItem(rightMenuText);
    }

    @Override
    public void onSnapError(){
        showTitleMenu();
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("搜索结果");
        initRightMenu();
    }

    @Override
    public void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.lin_snap);
        webView = (DXHWebView) this.findViewById(R.id.dxh_web_snap);
        voicePlayerView = (DefalutPlayerView) findViewById(R.id.voice_palayer_view);
        voicePlayerView.setTvDownloadVisibility(View.GONE);
        //javascript 交互接口注册
        DXHJSBridge jsBridge = new DXHJSBridge(SnapActivity.this, webView.getDXHWebView(), new DXHJSBridge.JsBridgeCallBack() {
            @Override
            public void action(Message msg) {
                Intent intent;
                switch (msg.what) {
                    case 31://选择册本bookId或者cover
                        // The value is unboxed into loadBookInfo's int parameter, so msg.obj must
                        // be a non-null Integer here.
                        Integer bookId=(Integer)msg.obj;
                        loadBookInfo(bookId);
                        break;
                    case 30865:// 与h5交互 点击跳转webviiew指定页面
                        webView.loadUrl((String) msg.obj);
                        break;
                    case 30866:
                        intent=new Intent(SnapActivity.this, RadarQuestActivity.class);
                        intent.putExtra(RadarQuestActivity.KEY_URL,RadarQuestActivity.getRadarUrlByDxh((HashMap)msg.obj));
                        UIUtils.startLFTActivityCheckNet(SnapActivity.this,intent);
                        break;
                    case 30868:
                        webView.showJHPassword();
                        break;
                    case 30869:
                        String sid=(String) msg.obj;
                        // Without an id no feedback screen opens; the user only sees a toast.
                        if(sid!=null){
                            intent=new Intent(SnapActivity.this,MyFeedBackListActivity.class);
                            intent.putExtra("sid-for-feedback",sid);
                            startActivityForResult(intent,0x100);
                        }else{
                            UIUtils.toast("无法获取ID");
                        }
                        break;
                    case 30870:
                        // Before the first search result the menu does not exist yet, so the
                        // request is ignored.
                        if (titleMenuPop != null)
                            titleMenuPop.stowCurrentQuest();
                        break;
                    case 30871:
                        String voice = (String) msg.obj;
                        playMedia(voice);
                        break;
                    case 30872:
                        intent = new Intent(SnapActivity.this, NewAnswerActivityExt.class);
                        intent.putExtra("questId", (String) msg.obj);
                        startActivity(intent);
                        break;
                    case 30873://设置问题无笔记
                        if (titleMenuPop != null)
                            titleMenuPop.stowCurrentQuest();
                        break;
                    case 30878:
                        String url = (String) msg.obj;
                        // A null or empty URL opens nothing and asks the user to refresh instead.
                        if (!TextUtils.isEmpty(url)) {
                            intent = new Intent(SnapActivity.this, DXHWebBrowserAcitivy.class);
                            intent.putExtra("key_dxh_Browser_path", url);
                            UIUtils.startLFTActivity(SnapActivity.this, intent);
                        } else {
                            ToastMgr.builder.show("请刷新");
                        }
                        break;
                    case 30879:
                        String scheme_coach = (String) msg.obj;
                        if (!TextUtils.isEmpty(scheme_coach)) {
                            intent = new Intent(SnapActivity.this, DXHWebBrowserAcitivy.class);
                            intent.putExtra("key_dxh_Browser_path", scheme_coach);
                            UIUtils.startLFTActivity(SnapActivity.this, intent);
                        } else {
                            ToastMgr.builder.show("请刷新");
                        }
                        break;
                    case 30880:
                        String media = (String) msg.obj;
                        playMedia(media);
                        break;
                }
            }
        });
        webView.addJavascripInterfaceObject(jsBridge);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.recycler_view_frame);
        CommonListHeader header = new CommonListHeader(SnapActivity.this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull header is closed at once, so the reload runs without the refresh
                // animation waiting for it.
                SnapActivity.this.refreshLayout.finishRefresh(false);
                webView.reload();
            }
        });
        refreshLayout.setEnableLoadMore(false);//不加载更多
        getToolBarManager().addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs last because every start path needs views set up above: the URL path uses webView,
        // and takePhoto uses contentLayout through setFullScreen.
        loadIntentData();
    }

    /**
     * dxh and picId are read before any branch runs because showTitleMenu reads them; dxh becomes
     * null when its extra is absent. Example: an intent carrying only EXTRA_URL skips the upload,
     * builds the menu and loads that page.
     */
    private void loadIntentData() {
        Intent intentData = getIntent();
        if (intentData != null) {
            String temPath = intentData.getStringExtra(EXTRA_PATH);
            String temUrl = intentData.getStringExtra(EXTRA_URL);
            picId=intentData.getIntExtra(EXTRA_PIC_ID,0);
            dxh=intentData.getStringExtra(EXTRA_DXH);
            hasResult=intentData.getBooleanExtra(EXTRA_PHOTO_FLAG,false);
            if (!TextUtils.isEmpty(temPath)) {
                processImagePath(temPath);
            } else {
                if(!TextUtils.isEmpty(temUrl)){//有结果模式
                    showTitleMenu();
                    webView.loadUrl(temUrl);
                }else{//无结果模式
                    takePhoto();
                }
            }
        } else {
            takePhoto();
        }
    }

    /**
     * Built only once; dxh and picId are captured at creation, so onActivityResult sets
     * titleMenuPop to null to have the next result rebuild it with fresh values.
     */
    private void showTitleMenu() {
        if(titleMenuPop==null){
            titleMenuPop = TitleMenuPop.createWithOptions(SnapActivity.this, dxh, true, picId);
            titleMenuPop.setAnchorView(rightMenuText);
            titleMenuPop.setTakePhotoListener(this);
        }
    }

    private void openVideoPlayer(String url, String title) {
        // A null title becomes an empty string before it is passed to the player activity.
        if (title == null) {
            title = "";
        }
        Intent intent = new Intent();
        intent.setClass(this, DXHVideoFullPlayerActivity.class);
        intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity",
                url);
        intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity",
                title);
        startActivity(intent);
    }


    /**
     * The id is sent as a string (42 becomes "42"); a null book in the response opens nothing.
     */
    private void loadBookInfo(int bookId) {
        HttpRequestManger.getInstance().getDXHApis().getBookInfoById("" + bookId)
                .compose(RxSchedulerHelper.cacheNullIoMain())
                .subscribe(new ProgressSubscriber<BookIndexBook.ListBean>(new LoadingDialog2(this)) {
                    @Override
                    public void onNext(BookIndexBook.ListBean obj) {
                        if (obj != null) {//有选中数据
                            BookChosePageActivity.startByBook(SnapActivity.this, obj);
                        }
                    }
                });
    }

    /**
     * Expects JSON with a "type" field. For "audio" it needs a network connection, and it releases
     * any previous controller before creating a new one bound to voicePlayerView. For "video" it
     * needs a non-empty "normal" URL; for example {"type":"video","normal":"u"} opens the player
     * with title "". Parse or playback exceptions are only logged.
     */
    private void playMedia(String voice) {
        try {
            JSONObject v = JSON.parseObject(voice);
            if (v != null) {
                String type = v.getString("type");
                if ("audio".equalsIgnoreCase(type)) {
                    if (UIUtils.isConnectInternet(this)) {
                        VoiceParams voiceParams = JSON.parseObject(voice, VoiceParams.class);
                        if (playerController != null) {
                            playerController.release();
                        }
                        playerController = new PlayerController(voicePlayerView);
                        playerController.setVoiceParams(voiceParams);
                    } else {
                        UIUtils.showNetInfo(this);
                    }
                } else if ("video".equalsIgnoreCase(type)) {
                    String normal = v.getString("normal");
                    if (normal != null && normal.length() > 0) {
                        String title = v.getString("title");
                        openVideoPlayer(normal, title);
                    }
                }
            }
        } catch (Exception ee) {
            OkHttpLogger.debug(ee.toString());
        }

    }

    @Override
    public void onTakePhoto() {
        // Called from the menu, so titleMenuPop is known to exist here.
        titleMenuPop.dismiss();
        // Clearing firstShot keeps the screen open if this retake is cancelled.
        firstShot=false;
        takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the result check so the window leaves full-screen whatever the camera
        // returned.
        setFullScreen(false);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {//拍照上次的结果
            try {
                // Drops the menu, dxh and web history of the previous result so the new search
                // starts clean; any exception during this reset or the processing is swallowed.
                titleMenuPop = null;
                dxh="";
                webView.clearHistory();
                if (playerController != null) {
                    playerController.onClose();
                }
                handleImageResult(data);
            } catch (Exception e) {
            }
        }else if(requestCode == REQUEST_CAMERA&&TextUtils.isEmpty(imagePath)&&firstShot){//第一次扫图路由没钱，点击取消直接关闭
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleImageResult(Intent data) {
        String path = data.getStringExtra("imagePath");
        processImagePath(path);
    }

    @Override
    public void onBackPressed() {
        // The empty intent only signals to the caller that a result was shown.
        if(hasResult){
            setResult(Activity.RESULT_OK,new Intent());
        }
        if (playerController != null) {
            playerController.release();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Removes the uploaded image copy when the screen goes away.
        FileUtils.deleteQuietly(new File(imagePath));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay payEvent) {
        // Reloads only for that project name, 500 ms after a successful or QR payment event, so
        // the page can show the new state.
        if(payEvent.isSuccess()||payEvent.getIsQRPay()){
            if("dxh-user-vip".equals(PayBaseActivity.PROJECT_NAME)){//在家学会员的情况下，成功后刷新页面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                },500);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        //锁屏时暂停语音
        if (UIUtils.isScreenLocked(this)) {
            if (playerController != null) {
                playerController.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (playerController != null) {
            playerController.onResume();
        }
    }

    /**
     * A missing file shows a toast and returns, leaving imagePath unchanged.
     */
    private void processImagePath(String path) {
        if(!FileUtil.isFileExists(path)){
            ToastMgr.builder.show("没有找到图片");
            return;
        }
        File file=new File(path);
        // The copy goes in the same directory with the current milliseconds in front of the name,
        // e.g. "/x/pic.jpg" becomes "/x/" + millis + "pic.jpg".
        File newFile=new File(file.getAbsolutePath().replace(file.getName(), "") + System.currentTimeMillis() + file.getName());
        try {
            FileUtils.copyFile(file,newFile);
            // The source is deleted only after a successful copy, so the caller's path no longer
            // exists afterwards.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            ToastMgr.builder.show("图片处理异常");
            return;
        }
        imagePath=newFile.getAbsolutePath();
        if (!TextUtils.isEmpty(imagePath)) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; if scaling yields no bitmap, nothing is uploaded
                    // and the user is not told.
                    snapBitmap = BitmapUtils.loadScaledBitmap(imagePath);
                    if (snapBitmap == null) {
                        return;
                    }
                    // Overwrites the copy in place with the scaled JPEG, so the uploaded file is
                    // smaller than the captured one.
                    File imgFile = saveBitmapToFile(snapBitmap, imagePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
                    // Sent as form field "image", with the file's absolute path as the filename.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("image", imgFile.getAbsolutePath(), requestFile);
                    mPresenter.uploadImage(part);
                }
            });
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 over picName. An IOException is only printed, and
     * the File is returned whether or not the write succeeded.
     */
    public File saveBitmapToFile(Bitmap bm, String picName) {
        File result = new File(picName);
        BufferedOutputStream out = null;
        try {
            FileOutputStream stream = new FileOutputStream(result);
            out = new BufferedOutputStream(stream);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Called from onDestroy; unlike onBackPressed, it calls onClose rather than release.
     */
    public void releasePlayer() {
        if (playerController != null) {
            playerController.onClose();
        }
    }

    /**
     * 打开相机拍照
     */
    public void takePhoto() {
        // The window goes full-screen before the camera opens; onActivityResult switches it back.
        setFullScreen(true);
        Intent intent = new Intent();
        intent.setClass(this, LftCamareActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);
        // startActivityForResult returns at once, so the previous image copy is deleted while the
        // camera opens.
        FileUtils.deleteQuietly(new File(imagePath));
    }


    @Override
    public void onSnapResult(SnapBaseBean bean) {
        // A null bean, a failed response or a missing result shows no page; the last two show the
        // server message, and every case still ends by building the menu.
        if(bean!=null){
            if (bean.isSuccess()) {
                SnapBaseBean.ResultBean resultBean = bean.getResult();
                if (resultBean != null) {
                    if (!TextUtils.isEmpty(resultBean.getUrl())) {
                        // hasResult is set only when a URL is returned, so back navigation reports
                        // a result only when a page was loaded.
                        hasResult=true;
                        webView.loadUrl(resultBean.getUrl());
                    }
                    // picId is taken even without a URL, while dxh keeps its old value when the
                    // response carries none.
                    picId=resultBean.getId();
                    if(!TextUtils.isEmpty(resultBean.getDxh())){
                        dxh=resultBean.getDxh();
                    }
                } else {
                    ToastMgr.builder.show(bean.getMessage());
                }
            } else {
                ToastMgr.builder.show(bean.getMessage());
            }
        }
        showTitleMenu();
    }

    /**
     * true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS with a black background for the camera;
     * false removes both and restores white.
     */
    private void setFullScreen(boolean flag) {
        if (flag) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            contentLayout.setBackgroundColor(Color.BLACK);
        } else {
            contentLayout.setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
