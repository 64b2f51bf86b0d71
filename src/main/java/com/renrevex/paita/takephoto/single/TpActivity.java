/*
 * Shows a photographed question and the coaching results found for it, one numbered tab and one
 * TpFragment page per result. loadIntentImage picks the start: a remote http path is shown and its
 * coaching data is requested by record id; a local path is shown, compressed with Luban and
 * uploaded; with no path the camera opens. Camera results flow through copyAndShowImage and
 * uploadCompressedImage to the presenter, then onUploadSuccess stores snapId and requests coaching
 * data. showCoachingData refills the orders and fragments lists in the same loop, so index i in
 * each refers to the same search result, and updatePagerAdapter then rebuilds the tabs and pager.
 * selectedIndex drives the tab highlight, and currentDxh drives the title menu and correction
 * submissions.
 */
package com.renrevex.paita.takephoto.single;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.FileUtil;
import common.widget.popup.BottomDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.paita.addpic.AddPicActivity;
import com.renrevex.paita.feedback.TopicIndexActivity;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.webview.PreloadWebView;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachBean;
import com.prinotix.data.dto.OrderBean;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.SnapBaseBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.TitleMenuPop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * MVP view for the photo-question screen; the presenter reports back through the TakePhotoView
 * callbacks below, and TitleMenuPop asks for a new photo through onTakePhoto.
 */
public class TpActivity extends BaseMVPFrameActivity<TakePhotoPresenterImpl, TakePhotoModelImpl>
        implements TakePhotoContract.TakePhotoView, TitleMenuPop.TakePhotoListener {
    /**
     * @function 拍题图片地址，成功接口返回的题目地址
     */
    public final static String SNAP_URL_KEY = "KEY_SNAPPIC_URL";
    /**
     * @function 拍题记录id
     */
    public final static String SNAP_ID_KEY = "KEY_SNAPPIC_ID";
    /**
     * @function 页面转发标识 如果是从其他页面转发进来，此值为对应页面的key值
     */
    public final static String SNAP_FROM_KEY = "KEY_SNAPPIC_FROM";
    /**
     * @function 入口数据key值
     */
    public final static String SNAP_PATH_KEY = "KEY_SNAPPIC_PATH";

    public final static String SNAP_DXH_KEY = "KEY_SNAPPIC_DXH";

    public final static String SNAP_PHOTO_BOOLEAN_KEY = "KEY_SNAPPIC_PHOTO_BOOLEAN";
    /**
     * @function 加入错题本结果回传的key
     */
    public static String RESULT_ADD_PIC_KEY = "KEY_RESULT_VALUE_ADDPIC";
    /**
     *  @function 拍照请求码
     */
    public final static int REQUEST_CAPTURE = 0x1234;
    /**
     *  @function 加图
     */
    public final static int REQUEST_ADD_PIC = 0x1235;

    /*
    * @function 图片预览
    * */
    private ImageView photoView;
    private View functionView;
    /**
     * @function 初期空试图
     */
    private View emptyHintView;
    /**
     * @function 记录加入按钮文字，用于更新  添加错题本，移除错题本按钮文案
     */
    private TextView addPicText;
    /**
     * @function tab页面
     */
    private RecyclerView tabRecycler;
    /**
     * @function 主内容
     */
    private ViewPager viewPager;
    /**
     * @function 底部dialog
     */
    private BottomDialog bottomMenuDialog;
    /**
     * @function 纠错列表
     */
    private ErrorCorrectionAdapter errorCorrectionAdapter;
    /**
     * @function title pop
     */
    private TitleMenuPop titleMenuPop;
    /**
     * Shows the title menu items for currentDxh; it is hidden when the selected result has an
     * empty dxh.
     */
    private RecyclerView menuRecycler;
    /**
     * Created lazily by initTitleAdapter and reused for every later dxh.
     */
    private TitleMenuAdapter titleAdapter;
    /**
     * tab数据
     */
    private List<OrderBean> orders = new ArrayList<>();
    /**
     * Stays null until initData runs; showCoachingData, showLoadError and updatePagerAdapter
     * dereference it, and its size must match orders because tab and page positions are used
     * interchangeably.
     */
    private List<Fragment> fragments = null;
    /**
     * Created once and kept; it holds this same fragments list object, so clearing and refilling
     * the list changes what it serves.
     */
    private TpPagerAdapter pagerAdapter;
    private TabAdapter tabAdapter;
    /**
     * Set from a remote intent path or from the coaching result image; used for preview and help,
     * and onActivityResult checks it to decide whether anything is shown.
     */
    private String imageUrl;
    /**
     * Next tab label number, reset to 1 for each coaching result so labels read "1", "2", and so
     * on.
     */
    private int tabCounter = 1;
    /**
     * Position of the highlighted tab; TabAdapter compares it with each row's layout position, so
     * it must change before notifyDataSetChanged.
     */
    private int selectedIndex = 0;
    /**
     * Whether the photo is currently in the error book; it picks between the add screen and the
     * remove call in onClick.
     */
    private boolean inErrorBook = false;
    private DefalutPlayerView voicePlayerView;
    //媒体播放器
    public PlayerController player;
    /**
     * dxh of the selected result; TitleMenuPop is built for it and correction submissions send it.
     */
    private String currentDxh;
    private AppBarLayout appBarLayout;
    private Bitmap cachedBitmap;
    //相机拍照原图
    public String originalPath = "";
    //复制后查看原图
    public String copiedPath = "";

    /**
     * Question record id: 0 until set, the SNAP_ID_KEY extra for remote images (-1 if that extra
     * is missing), or the id returned by a successful upload.
     */
    private int  snapId =  0;


    /**
     * Returns the record id set by loadIntentImage or onUploadSuccess, or 0 before either.
     */
    public int getSnapId(){
        return snapId;
    }
    //--------------------------------------------------------
    //                   内部使用方法
    //--------------------------------------------------------
    private void handleCapturedIntent(Intent data) {
        // The camera screen returns the file path in the "imagePath" extra; a null data intent
        // throws here, and the try in onActivityResult catches it.
        String imagePath = data.getStringExtra("imagePath");
        copyAndShowImage(imagePath);
    }

    /**
     * Chooses the start path from SNAP_PATH_KEY: a path starting with http skips uploading and
     * loads coaching data by the passed id, a non-empty local path is shown and uploaded, and an
     * empty path or missing intent opens the camera.
     */
    private void loadIntentImage() {
        final Intent intent = getIntent();
        if (intent != null) {
            final String originalPath = intent.getStringExtra(SNAP_PATH_KEY);
            final String imageUrl = intent.getStringExtra(SNAP_URL_KEY);
            final int questId = intent.getIntExtra(SNAP_ID_KEY,-1);
            if (!TextUtils.isEmpty(originalPath)) {
                if(originalPath.startsWith("https") || originalPath.startsWith("http")){
                    this.imageUrl = originalPath;
                    ImageLoaderUitls.displayImage(originalPath, photoView);
                    snapId = questId ;
                    mPresenter.loadCoachingData(questId);
                }else {
                    if (!TextUtils.isEmpty(originalPath)) {
                        ImageLoaderUitls.displayImage("file://" +originalPath, photoView);
                        uploadCompressedImage(originalPath);
                    }
                }
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }



    /**
     * A null bean is ignored without a message; a failed flag or a missing result shows the server
     * message, and only a result with an id moves on to loading coaching data.
     */
    @Override
    public void onUploadSuccess(SnapBaseBean baseBean) {
        if (baseBean != null) {
            if (baseBean.isSuccess()) {
                SnapBaseBean.ResultBean resultBean = baseBean.getResult();
                if (resultBean != null) {
                    //上传成功  获取到  题目的questId  进行请求接口获取指导信息
                    snapId =  resultBean.getId();
                    mPresenter.loadCoachingData(resultBean.getId());
                } else {
                    ToastMgr.builder.show(baseBean.getMessage());
                }
            } else {
                ToastMgr.builder.show(baseBean.getMessage());
            }
        }
    }

    /**
     * Rebuilds the tabs and pages from orders and fragments, or shows the empty hint when orders
     * is empty.
     */
    private void updatePagerAdapter() {

        if (ObjectUtils.isNotEmpty(orders)) {
            emptyHintView.setVisibility(View.GONE);
            tabRecycler.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // Span count equals the tab count, so every tab shares one row; for example, three
            // results give a three-column grid.
            GridLayoutManager layoutManager = new GridLayoutManager(this, orders.size());
            tabRecycler.setLayoutManager(layoutManager);
            // The click listener is attached only when the adapter is first created, and later
            // calls just rebind the data.
            if (tabAdapter == null) {
                tabAdapter = new TabAdapter(R.layout.item_take_photo_tab);
                tabRecycler.setAdapter(tabAdapter);
                tabAdapter.setNewData(orders);
                tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping the tab that is already selected returns early, so the title
                        // menu is not rebuilt.
                        if (selectedIndex == position) {
                            return;
                        }
                        selectedIndex = position;
                        //更新当前dxh
                        OrderBean order = (OrderBean) adapter.getItem(position);
                        if (order != null) {
                            if (!TextUtils.isEmpty(order.getDxh())) {
                                // A result with a dxh rebuilds the title menu for it, and one
                                // without hides the menu.
                                currentDxh = order.getDxh();
                                loadTitleMenuData();
                            } else {
                                menuRecycler.setVisibility(View.GONE);
                            }
                            viewPager.setCurrentItem(position);
                            tabAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                tabRecycler.setAdapter(tabAdapter);
                tabAdapter.setNewData(orders);
            }

            viewPager.removeAllViews();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Each fragment in the list that the manager already holds is removed in its own
            // committed transaction before the adapter is set again.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).isAdded()) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragments.get(i));
                    fragmentTransaction.commit();
                }
            }
            // The kept adapter still points at the refilled list, and setAdapter plus
            // POSITION_NONE make the pager drop pages built for the previous result.
            if (pagerAdapter == null) {
                pagerAdapter = new TpPagerAdapter(fragmentManager, fragments);
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // Keeps every page alive rather than only its neighbours; for example, four results
            // keep four fragments created. This branch only runs with at least one page.
            viewPager.setOffscreenPageLimit(fragments.size());
        } else {
            tabRecycler.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Serves pages from the shared fragments list and reports 0 pages when the list is null.
     */
    class TpPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> pages = null;

        public TpPagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each existing page as gone on every refresh, so
            // pages are rebuilt from the current list.
            return POSITION_NONE;
        }

    }

    /**
     * Builds the bottom correction dialog once; its rows are filled later by TitleMenuPop through
     * getErrorCorrectionData, so errorCorrectionAdapter must exist before that callback fires.
     */
    private void initMenuDialog() {
        bottomMenuDialog = BottomDialog.create(this)
                .setContentView(this, R.layout.layout_menu_view)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setAnimationStyle(R.style.DialogBottomAnim)
                .apply();
        View tv_menu_cancel = bottomMenuDialog.findViewById(R.id.tv_dialog_menu_cancel);
        // The cancel button goes through onClick, which dismisses the dialog.
        tv_menu_cancel.setOnClickListener(this::onClick);
        RecyclerView recyclerView = (RecyclerView) bottomMenuDialog.findViewById(R.id.rv_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is the vertical constant, matching the vertical LinearLayoutManager.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        errorCorrectionAdapter = new ErrorCorrectionAdapter(R.layout.layout_anwser_title_item);
        recyclerView.setAdapter(errorCorrectionAdapter);
        errorCorrectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestInfo.ErrorCorrectionBean bean = (QuestInfo.ErrorCorrectionBean) adapter.getItem(position);
                if (bean != null) {
                    // Row 0 is not selectable; ErrorCorrectionAdapter also disables it. Other rows
                    // submit the chosen id for currentDxh, and the reply arrives in
                    // onCorrectionSubmitted.
                    if (position == 0) {
                        return;
                    }
                    mPresenter.submitCorrection2(currentDxh, bean.getId());
                }

            }
        });
    }

    /**
     * Creates the title menu adapter only once. CUOTI and STOW items pass their current status to
     * the matching toggle on titleMenuPop, and JIUCUO opens the correction dialog at the bottom of
     * the screen.
     */
    private void initTitleAdapter() {
        if (titleAdapter == null) {
            menuRecycler.setLayoutManager(new LinearLayoutManager(this));
            titleAdapter = new TitleMenuAdapter(R.layout.layout_anwser_title_item1);
            menuRecycler.setAdapter(titleAdapter);
            titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TitleMenuPop.TitleMenuItem item = (TitleMenuPop.TitleMenuItem) adapter.getItem(position);
                    if (item != null) {
                        switch (item.getType()) {
                            case CUOTI:
                                if (titleMenuPop != null)
                                    titleMenuPop.toggleCuoti(item.getStatus());
                                break;
                            case STOW:
                                if (titleMenuPop != null)
                                    titleMenuPop.toggleStow(item.getStatus());
                                break;
                            case JIUCUO:
                                if (bottomMenuDialog != null)
                                    bottomMenuDialog.showAtLocation(tabRecycler, Gravity.BOTTOM, 0, 0);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces titleMenuPop with a new one bound to currentDxh, so toggles and corrections act on
     * the selected result.
     */
    private void loadTitleMenuData() {
        //dxh改变时  需要重新加载数据
        titleMenuPop = TitleMenuPop.create(this, currentDxh);
        titleMenuPop.setListener(new TitleMenuPop.TitleMenuListener() {
            @Override
            public void getItemData(List<TitleMenuPop.TitleMenuItem> items) {
                // An empty item list leaves menuRecycler as it was; a non-empty one shows it and
                // replaces its rows.
                if (ObjectUtils.isNotEmpty(items)) {
                    menuRecycler.setVisibility(View.VISIBLE);
                    initTitleAdapter();
                    titleAdapter.setNewData(items);
                }
            }

            @Override
            public void getErrorCorrectionData(List<QuestInfo.ErrorCorrectionBean> items) {
                errorCorrectionAdapter.setNewData(items);
            }
        });
    }

    /**
     * Preloads the coaching page in the shared PreloadWebView. The URL is the server-selected
     * prefix followed by the dxh value and "&source=" plus source, e.g. prefix +
     * "001006&source=2".
     */
    private void loadCoachingWebView() {
        String source = "2";
        String preUrl;
        String dxh  = "001006";
        if(ApiConstants.useTestServer){
            preUrl = ApiConstants.server("https://api-test.guide.example/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
        }else {
            preUrl = ApiConstants.server("https://api.guide.example/GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
        }
        String  targetURL =  preUrl +  dxh + "&source=" + source;
        PreloadWebView.getInstance().getWebView(this).loadUrl(targetURL);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Dispatches a media description parsed with fastjson. For "audio" (any case) with a network
     * connection, it releases the previous player and binds a new PlayerController to
     * voicePlayerView; without a connection it only shows the network notice. For "video" it needs
     * a non-empty "normal" URL and opens the full-screen player with "title". Other types are
     * ignored, and parse errors are only logged.
     */
    public void handleMediaJson(String json) {
        try {
            JSONObject obj = JSON.parseObject(json);
            if (obj != null) {
                String type = obj.getString("type");
                if ("audio".equalsIgnoreCase(type)) {
                    if (UIUtils.isConnectInternet(this)) {
                        VoiceParams voice = JSON.parseObject(json, VoiceParams.class);
                if(player != null){
                    player.release();
                }
                        player = new PlayerController(voicePlayerView);
                        player.setVoiceParams(voice);
                    } else {
                        UIUtils.showNetInfo(this);
                    }
                } else if ("video".equalsIgnoreCase(type)) {
                    String url = obj.getString("normal");
                    if (url != null && url.length() > 0) {
                        openVideoPlayer(url, obj.getString("title"));
                    }
                }
            }
        } catch (Exception e) {
            OkHttpLogger.debug(e.toString());
        }
    }

    private void openVideoPlayer(String videoUrl, String title) {

        // A null title becomes an empty string, so the player always receives a non-null title
        // extra.
        if (title == null) {
            title = "";
        }

        Intent intent = new Intent();
        intent.setClass(this, DXHVideoFullPlayerActivity.class);
        intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity", videoUrl);
        intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity", title);
        startActivity(intent);
    }

    /**
     * Compresses the image asynchronously and uploads the result. ignoreBy sets Luban's size
     * threshold, in kilobytes, below which a file is not compressed.
     */
    private void uploadCompressedImage(String imagePath) {

        Luban.with(this)
                .load(imagePath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        RequestBody  newRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                         // The multipart field is "image", the file name sent is the compressed
                         // file's absolute path, and the declared type is image/jpg.
                         MultipartBody.Part newFileBody =  MultipartBody.Part.createFormData("image", file.getAbsolutePath(),newRequestBody);

                        mPresenter.uploadCoaching(newFileBody);
                        // Resets the highlight to the first tab, matching the setCurrentItem(0)
                        // that updatePagerAdapter applies when the new result arrives.
                        selectedIndex  = 0 ;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * 复制图片并显示
     */
    private void copyAndShowImage(String copyPath) {
        // Shows the copy and uploads the original. A missing file or a failed copy shows a toast
        // and returns with the stored paths and the upload untouched.
        if (!FileUtil.isFileExists(copyPath)) {
            ToastMgr.builder.show("没有找到图片");
            return;
        }
        File original = new File(copyPath);
        // The copy goes in the same folder, with the current millisecond time put before the name;
        // for example, /a/b/img.jpg at time 12345 becomes /a/b/12345img.jpg.
        String pathToCopy = original.getAbsolutePath().replace(original.getName(), "") + System.currentTimeMillis() + original.getName();
        File copiedFile = new File(pathToCopy);
        try {
            FileUtils.copyFile(original, copiedFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastMgr.builder.show("图片处理异常");
            return;
        }
        //保存路径
        originalPath = original.getAbsolutePath();
        copiedPath = copiedFile.getAbsolutePath();
        ImageLoaderUitls.displayImageFile(copiedFile, photoView);

        if (!TextUtils.isEmpty(originalPath)) {
            uploadCompressedImage(originalPath);
        }
    }

    /**
     * Closes the player but keeps the reference; handleMediaJson releases it before making a new
     * one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.onClose();
        }
    }

    /**
     * @function 保存Bitmap图片
     */
    public void saveBitmap(Context ctx, Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory() + "/dxh/";
        File appDir = new File(path, "test");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = "test" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the app bar fully off screen by setting its offset to minus its height. It does
     * nothing unless the layout behavior is an AppBarLayout.Behavior.
     */
    public void collapseAppBar() {
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior)
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-appBarLayout.getHeight());
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText(getString(R.string.guide_camera));
        fragments = new ArrayList<>();
        loadCoachingWebView();
    }

    @Override
    public void initListener() {
        // Keeps swipes in step with the tabs: it updates selectedIndex and currentDxh, rebuilds or
        // hides the title menu, and redraws the tab highlight. orders.get(position) relies on
        // orders being as long as the page list.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                currentDxh = orders.get(position).getDxh();
                if (TextUtils.isEmpty(currentDxh))
                    menuRecycler.setVisibility(View.GONE);
                else
                    loadTitleMenuData();
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        // loadIntentImage runs after the views are bound because it writes into photoView.
        photoView = (ImageView) findViewById(R.id.iv_photo);
        functionView = findViewById(R.id.view_function);
        emptyHintView = findViewById(R.id.lin_empty_hint);
        addPicText = (TextView) findViewById(R.id.tv_add_pic);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        menuRecycler = (RecyclerView) findViewById(R.id.rv_menu);
        tabRecycler = (RecyclerView) findViewById(R.id.rv_title);
        tabRecycler.setNestedScrollingEnabled(false);
        //音频播放器
        voicePlayerView = (DefalutPlayerView) findViewById(R.id.voice_palayer_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        voicePlayerView.setTvDownloadVisibility(View.GONE);
        loadIntentImage();
        initMenuDialog();
    }

    @Override
    public void onTakePhoto() {
        takePhoto();
    }

    /**
     * Emptying both lists makes updatePagerAdapter take its empty branch, which hides the tabs and
     * pages and shows the hint.
     */
    @Override
    public void showLoadError() {
        orders.clear();
        fragments.clear();
        resetEmptyState();
        updatePagerAdapter();

    }

    @Override
    public void showUploadError() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo_new;
    }

    /**
     * A successful capture is handled and RESULT_OK is set for the caller. The add-picture reply
     * updates the label only when the image was added, then returns before the finish check. For
     * anything else, the activity finishes when neither a local nor a remote image is known; for
     * example, cancelling the camera on first launch leaves originalPath empty and imageUrl null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            try {
                handleCapturedIntent(data);
                setResult(RESULT_OK,new Intent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == REQUEST_ADD_PIC ) {
            if(data != null){
                inErrorBook = data.getBooleanExtra(RESULT_ADD_PIC_KEY,false);
                if(inErrorBook){
                    addPicText.setText("\ue603 将图片移出错题本");
                }
            }
            return;
        }
        if(TextUtils.isEmpty(originalPath) && TextUtils.isEmpty(imageUrl)){
            finish();
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles taps on this screen, including the correction dialog's cancel button. Preview and
     * help pass imageUrl, which stays null until coaching data or a remote intent path sets it.
     */
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.iv_photo:
                intent.setClass(this, ImgPreviewActivity.class);
                intent.putExtra("key-images", imageUrl);
                UIUtils.startLFTActivity(this, intent);
                break;
            case R.id.tv_take_photo:
                loadCoachingWebView();
                takePhoto();
                break;
            case R.id.tv_help:
                intent.setClass(this, TopicIndexActivity.class);
                intent.putExtra("KEY_IMAGE_PATH", imageUrl);
                UIUtils.startLFTActivity(this, intent);
                break;
            case R.id.tv_dialog_menu_cancel:
                if (bottomMenuDialog != null)
                    bottomMenuDialog.dismiss();
                break;
            case R.id.tv_add_pic:
                // Outside the error book it opens the add screen with snapId and this class name,
                // and the reply comes back under REQUEST_ADD_PIC; inside, it asks the presenter to
                // remove the photo, and the reply arrives in onCorrectionAdded.
                if(!inErrorBook){
                    intent.setClass(this, AddPicActivity.class);
                    intent.putExtra(SNAP_ID_KEY,snapId);
                    intent.putExtra(SNAP_FROM_KEY , TpActivity.class.getName());
                    //将图片 加入错题本
                    UIUtils.startLFTActivityForResult(this, intent,REQUEST_ADD_PIC);
                }else {
                    mPresenter.addCorrection(0,"",snapId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera only after the camera and storage permissions are granted. It then deletes
     * the previous original and copy, since the new capture replaces them; deleteQuietly ignores
     * failures.
     */
    public void takePhoto() {
        grantCameraAndStorage(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent();
                    intent.setClass(TpActivity.this, LftCamareActivity.class);
                    startActivityForResult(intent, REQUEST_CAPTURE);
                    //删除拍照原图
                    FileUtils.deleteQuietly(new File(originalPath));
                    //删除复制的显示图片
                    FileUtils.deleteQuietly(new File(copiedPath));
                }
            }
        });
    }

    /**
     * Deletes the temporary image files and releases the player before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        //删除拍照原图
        FileUtils.deleteQuietly(new File(originalPath));
        //删除复制的显示图片
        FileUtils.deleteQuietly(new File(copiedPath));
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes audio only if a player was created.
        if (player != null)
            player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is paused only when the screen is locked, so leaving the screen while it is
        // unlocked keeps playback going.
        if (UIUtils.isScreenLocked(this)) {
            if (player != null)
                player.onPause();
        }
    }

    /**
     * A null reply is ignored; otherwise the dialog closes and ToastMgr gets the server message
     * and a fixed thank-you text.
     */
    @Override
    public void onCorrectionSubmitted(BaseBean baseBean) {
        if (baseBean != null) {
            if(bottomMenuDialog != null) {
                bottomMenuDialog.dismiss();
            }
            ToastMgr.builder.show(baseBean.getMessage(), "感谢您的反馈，您的努力让我们做得更好！");
        }

    }

    /**
     * This reply follows the remove path in onClick. On success the state and label switch back to
     * "add", and RESULT_OK with a "from" extra tells the caller that the book changed.
     */
    @Override
    public void onCorrectionAdded(BaseBean baseBean) {
        if (baseBean != null) {

            if (baseBean.getSuccess()) {
                inErrorBook = false;
                ToastMgr.builder.show(baseBean.getMessage(),"已移出错题本");
                addPicText.setText("\ue633 将图片加入错题本");
                Intent intent  = new Intent();
                intent.putExtra("from",TpActivity.class.getName());
                setResult(RESULT_OK,intent);
            }
        }

    }

    /**
     * Posts to the UI thread because the reply may arrive on another thread. Both lists and
     * tabCounter are reset first, so a null bean or result leaves them empty and
     * updatePagerAdapter shows the empty hint.
     */
    @Override
    public void showCoachingData(CoachBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orders.clear();
                fragments.clear();
                tabCounter = 1;
                if (bean != null) {
                    CoachBean.ResultBean resultbean = bean.getResult();
                    if (resultbean != null) {
                        imageUrl = resultbean.getImage();
                        // photoStatus 0 means not in the error book; any other value is treated as
                        // in the book.
                        if (resultbean.getPhotoStatus() == 0) {
                            inErrorBook = false;
                            addPicText.setText("\ue633 将图片加入错题本");
                        } else {
                            inErrorBook = true;
                            addPicText.setText("\ue603 将图片移出错题本");
                        }
                        if (!resultbean.getSearchResult().isEmpty()) {
                            // Each search result yields a tab labelled by tabCounter and a
                            // TpFragment whose arguments carry its dxh as "questId" and its index;
                            // for example, two results give labels "1" and "2" with positions 0
                            // and 1.
                            for (int index = 0; index < resultbean.getSearchResult().size(); index++) {
                                OrderBean order = new OrderBean(tabCounter++ + "", resultbean.getSearchResult().get(index).getDxh());
                                orders.add(order);

                                Fragment fragment = new TpFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("questId", resultbean.getSearchResult().get(index).getDxh());
                                bundle.putInt("position", index);
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                            //进行界面数据刷新  选中第一页
                            currentDxh = orders.get(0).getDxh();
                            loadTitleMenuData();
                            resetEmptyState();
                        } else {
                            resetEmptyState();
                        }
                    } else {
                        resetEmptyState();
                    }
                }
                updatePagerAdapter();

            }
        });

    }

    private void resetEmptyState() {
    }

    /**
     * Binds the icon, title and colour from each item. Only CUOTI rows change background with
     * their ADDED status; all other rows get white.
     */
    private class TitleMenuAdapter extends BaseQuickAdapter<TitleMenuPop.TitleMenuItem, BaseViewHolder> {
        private TitleMenuAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TitleMenuPop.TitleMenuItem item) {
            LinearLayout linearLayout = helper.getView(R.id.lin_view);
            //更新图标
            helper.setBackgroundRes(R.id.iv_icon, item.getIconRes());
            //更新标题
            helper.setText(R.id.tv_title, item.getTitle()).setTextColor(R.id.tv_title, getResources().getColor(item.getColorRes()));
            if (item.getType() == TitleMenuPop.TitleType.CUOTI) {
                if (item.getStatus() == TitleMenuPop.TitleTypeStatus.ADDED) {
                    linearLayout.setBackgroundResource(R.drawable.rect_circle_blue_grey_n);
                } else {
                    linearLayout.setBackgroundResource(R.drawable.rect_circle_blue_grey);
                }
            } else {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Row 0 is drawn disabled, matching the click handler that ignores position 0.
     */
    private class ErrorCorrectionAdapter extends BaseQuickAdapter<QuestInfo.ErrorCorrectionBean, BaseViewHolder> {
        private ErrorCorrectionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestInfo.ErrorCorrectionBean item) {
            LinearLayout linearLayout = helper.getView(R.id.lin_view);
            if (helper.getLayoutPosition() == 0) {
                linearLayout.setEnabled(false);
            } else {
                linearLayout.setEnabled(true);
            }
            //更新标题
            helper.setText(R.id.tv_title, item.getName());

        }
    }

    /**
     * Highlights the row at selectedIndex, and every other row gets the outlined style; each row
     * is rebound after notifyDataSetChanged.
     */
    private class TabAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
        public TabAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean item) {
            helper.setText(R.id.tv_title_tab, item.getIndex());
            TextView tab = helper.getView(R.id.tv_title_tab);
            if (selectedIndex == helper.getLayoutPosition()) {
                tab.setVisibility(View.VISIBLE);
                tab.setBackgroundResource(R.drawable.rect_blue_bg_1);
                tab.setTextColor(Color.WHITE);
            } else {
                tab.setVisibility(View.VISIBLE);
                tab.setBackgroundResource(R.drawable.rect_blue_stroke_grey);
                tab.setTextColor(getResources().getColor(R.color.font_3));
            }
        }
    }
}
