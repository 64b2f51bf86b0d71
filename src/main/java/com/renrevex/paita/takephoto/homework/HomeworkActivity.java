/*
 * Runs the photograph-and-analyse screen for homework: it opens the camera as soon as the views
 * are ready, shows the captured picture in a scrollable preview, rewrites the file as JPEG,
 * compresses it with Luban and hands it to the presenter for upload. The server answer arrives in
 * showArchivesInfo, which fills the date, label, notes and feedback views and feeds the outer
 * multi-type adapter with up to two sections, similar matches and similar questions, each drawn by
 * a nested adapter. Camera and crop results both come back through onActivityResult. A crop result
 * is forwarded to TpActivity. Upload failure or cancel keeps the local path in imageUrl so the
 * preview and the close-on-empty check still see a picture.
 */
package com.renrevex.paita.takephoto.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.FileUtil;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.renrevex.android.dxcamera.data.CameraParams;
import com.renrevex.android.dxcamera.util.BitmapUtils;
import com.renrevex.camarelibs.image.PathManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.ArchivesInfoBean;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.NewAnswerFragment;
import com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.JobFileActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate.ClassmateActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.WindowMetrics;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.view.HVScrollView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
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
 * Acts as the view of the homework contract; the MVP base class supplies mPresenter,
 * mToolBarManager, the permission helper and the progress dialog used by the presenter.
 */
public class HomeworkActivity extends BaseMVPFrameActivity<HomeworkPresenterImpl, HomeworkModelImpl> implements HomeworkContract.HomeworkView {
    /**
     * Intent extra key under which a recommendation's id is passed to ClassmateActivity.
     */
    public static final String EXTRA_HOMEWORK_ID = "KEY_HOMEWORK_ID";//条目id
    private static final int PICK_REQUEST_CODE = 256;
    /**
     * Absolute path of the last captured photo; after prepareImageFile the same file holds the
     * re-encoded JPEG that is uploaded.
     */
    public String imagePath = "";//拍照图片路径
    /**
     * Path of the last crop result, filled when the crop activity returns successfully.
     */
    public String croppedPath = "";
    private ImageView picView;
    private HVScrollView scrollView;
    private TextView notesView;
    private TextView hintView;
    private TextView dateView;
    private TextView labelView;
    private View chooseView;
    private RecyclerView listView;
    private TakeHomeworkAdapter adapter;
    /**
     * File URI of the prepared photo, handed to the crop screen when the crop view is clicked.
     */
    private Uri imageUri;
    private View cropView;
    /**
     * Image shown by ImgPreviewActivity: the server image after a successful upload, or the local
     * imagePath after a failed or cancelled one.
     */
    private String imageUrl;
    /**
     * Backing list reused for every server answer; it is cleared and refilled before being passed
     * to setNewData.
     */
    private List<Entity> entities = new ArrayList<>();
    private EmptyView emptyView;
    private int homeworkId = 0;
    /**
     * Supplies the cache directory Luban writes compressed files into.
     */
    private PathManager scheduler;
    /**
     * Created in initData without a Looper argument, so it posts to the Looper of the thread that
     * ran initData; the demo image callback uses it to resize the scroll view there.
     */
    private Handler mainHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework;
    }


    @Override
    public void initData() {
        mToolBarManager.setCenterText("");
        // Must run before any photo is processed, because compressAndUpload reads scheduler for
        // its target directory.
        scheduler = PathManager.getInstance(this);
        mainHandler = new Handler();
    }

    @Override
    public void initView() {
        picView = (ImageView) findViewById(R.id.iv_pic);
        scrollView = (HVScrollView) findViewById(com.an.zxing.R.id.scrollView);
        notesView = (TextView) findViewById(R.id.tv_notes);
        hintView = (TextView) findViewById(R.id.tv_hint);
        dateView = (TextView) findViewById(R.id.tv_date);
        labelView = (TextView) findViewById(R.id.tv_lable);
        chooseView = findViewById(R.id.view_choose);
        listView = (RecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this, listView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HomeworkActivity.this, ImgPreviewActivity.class);
                String url;
                url = imageUrl;
                intent.putExtra("key-images", url);
                UIUtils.startLFTActivity(HomeworkActivity.this, intent);
            }
        });

        cropView = findViewById(R.id.crop);
        // The adapter is created before takePhoto so processImagePath can clear its data when the
        // camera returns.
        setupAdapter();
        takePhoto();
    }

    /**
     * Handles the retake button, which restarts the camera flow, and the check button, which opens
     * JobFileActivity.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_remake) {
            takePhoto();
        } else if (id == R.id.tv_check) {
            UIUtils.startLFTActivity(this, JobFileActivity.class);
        }
    }

    private void setupAdapter() {
        // The null check makes repeated calls harmless, so the adapter and its empty view are
        // attached only once.
        if (adapter == null) {
            adapter = new TakeHomeworkAdapter();
            listView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Hides every result view; called before a new photo is processed and whenever the server
     * gives no usable result, so old answers never show next to a new picture.
     */
    private void hideResultViews() {
        hintView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);
        notesView.setVisibility(View.GONE);
        cropView.setVisibility(View.GONE);
    }


    @Override
    public void showArchivesInfo(ArchivesInfoBean input) {
        if (input != null) {
            if (input.isSuccess()) {
                ArchivesInfoBean.ResultBean info = input.getResult();
                if (info != null) {
                    homeworkId = info.getId();
                    imageUrl = info.getImage();
                    // Notes are visible only when the handwriting flag equals 1; any other value
                    // hides them.
                    notesView.setVisibility(info.getHandwriting() == 1 ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(info.getTime())) {
                        dateView.setText("" + info.getTime());
                        dateView.setVisibility(View.VISIBLE);
                    } else {
                        dateView.setVisibility(View.GONE);
                    }

                    labelView.setVisibility(View.VISIBLE);
                    labelView.setText(String.format("", info.getRegion(), info.getHot()));

                    // Clearing first means that when feedback is present the list ends up empty
                    // and only the hint is shown. Without feedback the list gets exactly two
                    // sections, type 1 for recommendations and type 2 for the question list, even
                    // if either inner list is empty.
                    entities.clear();
                    if (!TextUtils.isEmpty(info.getFeedback())) {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText(info.getFeedback());
                    } else {
                        hintView.setVisibility(View.GONE);
                        final List<ArchivesInfoBean.ResultBean.RecommendBean> photograph = info.getRecommend();
                        // Entity types 1 and 2 must match the item types registered in
                        // TakeHomeworkAdapter, or the row would have no layout.
                        entities.add(new Entity(1, photograph));
                        final List<ArchivesInfoBean.ResultBean.QuestListBean> referBeans = info.getQuestList();
                        entities.add(new Entity(2, referBeans));
                    }
                    adapter.setNewData(entities);
                    // The crop view appears only after an answer arrives, so imageUri has already
                    // been set by processImagePath by the time it can be clicked.
                    cropView.setVisibility(View.VISIBLE);
                    cropView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.startCrop(HomeworkActivity.this, imageUri);
                        }
                    });

                    // demo 账号显示缩放显示图片
                    if (DataAccessDao.getInstance().getUserInfo().isDemoUser()) {
                        // For demo users the server image replaces the local preview, loaded at
                        // screen width; onScaled then sets the scroll view height to the scaled
                        // image height so the whole picture fits without vertical letterboxing.
                        final int width = ScreenUtils.getScreenWidth(this);
                        ImageLoaderUitls.displayImage2(this, info.getImage(), picView, width, new ImageLoaderUitls.ImageLoadCallback() {
                            @Override
                            public void onLoaded() {

                            }

                            @Override
                            public void onOrientation(boolean isLandscape) {

                            }

                            @Override
                            public void onScaled(int dstWidth, final int dstHeight) {
                                // The layout change is posted through mainHandler instead of being
                                // applied directly inside the loader callback.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                                        lp.height = dstHeight;
                                        scrollView.setLayoutParams(lp);
                                    }
                                });
                            }
                        });
                    }
                } else {//没有查询到作业
                    hideResultViews();
                    emptyView.isShowEmptyView(true).setNoMessageText(input.getMessage(), "");
                }
            } else {
                hideResultViews();
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    public void onSubmitSuccess(BaseBean bean) {
        if (bean != null) {
            bean.getSuccess();
        }
    }


    @Override
    public void onUploadCancelled() {
        // Keeping the local path in imageUrl lets the preview open the captured photo and keeps
        // onActivityResult from finishing the screen for lack of any image.
        imageUrl = imagePath;
    }

    @Override
    public void onUploadError() {
        imageUrl = imagePath;
        // Clears any earlier results and shows the error empty view under the local preview.
        hideResultViews();
        emptyView.isShowEmptyView(true).showError();
    }


    private void compressAndUpload(File snapPicFile) {
        // Luban writes its output into the "luban" cache directory and skips compression for files
        // under the ignoreBy threshold. On success the resulting file, not the original, is sent.
        // A compression error only shows a toast and no upload starts.
        Luban.with(this).load(snapPicFile).ignoreBy(300)
                .setTargetDir(scheduler.getCachePath("luban"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), file);
                        // The multipart field name is "image" and the part's filename is the
                        // compressed file's absolute path; the server receives the bytes as
                        // image/jpg.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getAbsolutePath(), photo);
                        mPresenter.uploadImage(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMgr.builder.show("");
                    }
                })
                .launch();
    }

    /**
     * 显示图片
     *
     */
    private void processImagePath(String imagePath) {
        // A missing file stops here with a toast; no upload starts and the previous imagePath is
        // kept.
        if (FileUtil.isFileExist(imagePath)) {
            File snapPicFile = new File(imagePath);
            this.imagePath = snapPicFile.getAbsolutePath();

            // Empties the adapter's backing list directly so results of a previous photo are not
            // reused; the list is shown again only when showArchivesInfo calls setNewData.
            adapter.getData().clear();
            if (!TextUtils.isEmpty(this.imagePath)) {
                File photoFile = prepareImageFile(this.imagePath);
                //进行图片压缩
                compressAndUpload(photoFile);
                imageUri = Uri.fromFile(photoFile);
            }

        } else {
            ToastMgr.builder.show("没有找到图片");
        }

    }

    /**
     * Decodes the photo, sizes the scroll view and shows the picture, plays a short scroll
     * preview, then re-saves the decoded full-size bitmap over the same path and returns that
     * file. The available height is the screen minus status bar, toolbar and choose view. For
     * example, 1920 - 60 - 160 - 100 = 1600, giving 1200 for a portrait photo.
     */
    public File prepareImageFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        final int maxHeight = WindowMetrics.getScreenHeight(this) - WindowMetrics.getStatusBarHeight(this) - mToolBarManager.getToolBarHeight() - chooseView.getHeight();
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();

        // Portrait means strictly taller than wide, so a square photo takes the landscape branch.
        boolean fallLong = bitmap.getHeight() > bitmap.getWidth() ? true : false;//判定是否为竖图
        if (fallLong) {
            final int height = maxHeight * 3 / 4;//控件屏幕四分之三
            lp.height = height;
            scrollView.setLayoutParams(lp);
            // Only the displayed copy is scaled to screen width by three quarters of the free
            // height; the unscaled bitmap is the one saved and uploaded.
            picView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, WindowMetrics.getScreenWidth(this), height));
        } else {
            // Landscape photos keep their natural height, and the scroll view wraps them so the
            // wider image can scroll sideways.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollView.setLayoutParams(lp);
            picView.setImageBitmap(bitmap);
        }

        // Runs after layout so scrollView.getHeight reflects the new height. Portrait photos glide
        // to the bottom and landscape photos glide to the right edge, then both return to the
        // origin 1000 ms later, hinting that the image is scrollable.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (fallLong) {
                    scrollView.smoothScrollTo(0, bitmap.getHeight() - scrollView.getHeight());
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }, 1000);
                } else {
                    scrollView.smoothScrollTo(bitmap.getWidth() - ScreenUtils.getScreenWidth(HomeworkActivity.this), 0);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }, 1000);
                }
            }
        });
        return saveBitmap(bitmap, path);
    }

    /**
     * Overwrites the file at path with a JPEG at quality 100. An IOException is only printed and
     * the same File is returned anyway, so callers cannot tell whether the write succeeded.
     */
    public File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        BufferedOutputStream bos = null;//输出流
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Draws one recommended match. The image is requested at screen width minus 15 dp on each side
     * and 150 dp tall, for example 1080 - 2*45 = 990 by 450 px at density 3. A new five-column
     * grid of corrected questions is built for every bind.
     */
    public class PhotographAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.RecommendBean, BaseViewHolder> {

        private PhotographAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, ArchivesInfoBean.ResultBean.RecommendBean item) {
            ImageView image = helper.getView(R.id.iv_photo);
            int imageWidth = ScreenUtils.getScreenWidth(HomeworkActivity.this) - DensityUtils.dp2px(HomeworkActivity.this, 15.0F) * 2;
            ImageLoaderUitls.displayImage(ImageUrlUtils.resizeUrl(item.getImage(),imageWidth, DensityUtils.dp2px(HomeworkActivity.this, 150.0F)), image);
            helper.setText(R.id.tv_lable, String.format("", item.getRegion(), item.getHot()));
            //题目列表
            RecyclerView recyclerView = helper.getView(R.id.rv_list);
            recyclerView.setLayoutManager(new GridLayoutManager(HomeworkActivity.this, 5));
            QuestAdapter questAdapter = new QuestAdapter(R.layout.item_quest);
            recyclerView.setAdapter(questAdapter);
            questAdapter.setNewData(item.getCorrectList());

        }


    }


    /**
     * Fills one cell of the corrected-question grid with its number and title.
     */
    public class QuestAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.CorrectListBean, BaseViewHolder> {

        private QuestAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArchivesInfoBean.ResultBean.CorrectListBean item) {
            helper.setText(R.id.tv_title, String.format("", item.getQuestNum()));
            helper.setText(R.id.tv_sign, item.getTitle());
        }
    }

    /**
     * The outer list. MultiTypeDelegate maps Entity.type to a row layout, type 1 to the
     * recommendation layout and type 2 to the question-set layout; each bind builds a fresh nested
     * list for that section.
     */
    public class TakeHomeworkAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {

        public TakeHomeworkAdapter() {
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<Entity>() {
                @Override
                protected int getItemType(Entity data) {
                    return data.type;
                }
            });
            getMultiTypeDelegate().registerItemType(1, R.layout.item_homework_job_file_2)
                    .registerItemType(2, R.layout.item_homework_job_file_3);
        }

        @Override
        protected void convert(BaseViewHolder helper, Entity item) {
            int type = helper.getItemViewType();
            switch (type) {
                case 1://相似匹配
                    List<ArchivesInfoBean.ResultBean.RecommendBean> data = (List<ArchivesInfoBean.ResultBean.RecommendBean>) item.getData();
                    if (ObjectUtils.isNotEmpty(data)) {
                        // setGone takes a visibility flag, so true shows the view. A non-empty
                        // list shows the nested RecyclerView and hides the "no recommendation"
                        // text, and the else branch does the reverse.
                        helper.setGone(R.id.rv_list, true);
                        helper.setGone(R.id.tv_no_recommend, false);
                        //题目列表
                        RecyclerView recyclerView = helper.getView(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(HomeworkActivity.this));
                        PhotographAdapter photographAdapter = new PhotographAdapter(R.layout.item_homework);
                        recyclerView.setAdapter(photographAdapter);
                        photographAdapter.setNewData(data);
                        photographAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The clicked recommendation's id is forwarded to
                                // ClassmateActivity under EXTRA_HOMEWORK_ID.
                                ArchivesInfoBean.ResultBean.RecommendBean bean = (ArchivesInfoBean.ResultBean.RecommendBean) adapter.getItem(position);
                                if (bean != null) {
                                    Intent intent = new Intent(HomeworkActivity.this, ClassmateActivity.class);
                                    intent.putExtra(EXTRA_HOMEWORK_ID, bean.getId());
                                    UIUtils.startLFTActivity(HomeworkActivity.this, intent);
                                }
                            }
                        });
                    } else {
                        helper.setGone(R.id.rv_list, false);
                        helper.setGone(R.id.tv_no_recommend, true);
                    }
                    break;
                case 2://相似题集
                    List<ArchivesInfoBean.ResultBean.QuestListBean> dataList = (List<ArchivesInfoBean.ResultBean.QuestListBean>) item.getData();
                    if (ObjectUtils.isNotEmpty(dataList)) {

                        helper.setGone(R.id.rv_list, true);
                        helper.setGone(R.id.tv_no_quest, false);
                        RecyclerView recyclerView = helper.getView(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(HomeworkActivity.this));
                        InfoAdapter infoAdapter = new InfoAdapter(HomeworkActivity.this, R.layout.item_fd_reference, dataList);
                        recyclerView.setAdapter(infoAdapter);
                        infoAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ArchivesInfoBean.ResultBean.QuestListBean questListBean = (ArchivesInfoBean.ResultBean.QuestListBean) adapter.getItem(position);
                                if (questListBean != null) {
                                    // A question opens the answer screen only when it carries a
                                    // non-empty dxh value; otherwise a toast says tutoring info is
                                    // unavailable.
                                    if (ObjectUtils.isNotEmpty(questListBean.getDxh())) {
                                        Intent intent = new Intent(HomeworkActivity.this, NewAnswerActivityExt.class);
                                        intent.putExtra("questId", questListBean.getDxh());
                                        intent.putExtra("from_source", NewAnswerFragment.KEY_THIRD);
                                        startActivity(intent);
                                    } else {
                                        ToastMgr.builder.show("暂时无法查看辅导信息");
                                    }

                                }
                            }
                        });
                        // Receives clicks from the tv_more and tv_answer children that InfoAdapter
                        // registers, opening the practice URL or the answer URL in the web browser
                        // activity.
                        infoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                ArchivesInfoBean.ResultBean.QuestListBean questListBean = (ArchivesInfoBean.ResultBean.QuestListBean) adapter.getItem(position);
                                if (questListBean != null) {
                                    //refer more
                                    if (view.getId() == R.id.tv_more) {
                                        DXHWebBrowserAcitivy.show(HomeworkActivity.this, questListBean.getPracticeUrl());
                                    }
                                    //相似题答案
                                    else if (view.getId() == R.id.tv_answer) {
                                        DXHWebBrowserAcitivy.show(HomeworkActivity.this, questListBean.getAnswerUrl());
                                    }
                                }
                            }
                        });


                    } else {
                        helper.setGone(R.id.rv_list, false);
                        helper.setGone(R.id.tv_no_quest, true);
                    }
                    break;

            }
        }
    }

    /**
     * Draws one similar question. The image width is computed once per adapter as screen width
     * minus 20 dp and used to fit the question image.
     */
    public class InfoAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.QuestListBean, BaseViewHolder> {
        private Context context;
        private int itemImageWidth;// item中图片宽度

        public InfoAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ArchivesInfoBean.ResultBean.QuestListBean> data) {
            super(layoutResId, data);
            this.context = context;
            itemImageWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(this.context, 20.0F);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArchivesInfoBean.ResultBean.QuestListBean item) {

            // The more and answer buttons appear only when their URL is non-empty, and the title
            // only when a question number exists.
            helper.setGone(R.id.tv_more, !TextUtils.isEmpty(item.getPracticeUrl()));
            helper.setGone(R.id.tv_answer, !TextUtils.isEmpty(item.getAnswerUrl()));
            helper.setText(R.id.tv_title, String.format("", item.getQuestNum())).setGone(R.id.tv_title, ObjectUtils.isNotEmpty(item.getQuestNum()));
            ImageView imgPic = helper.getView(R.id.img_pic);
            String url = item.getQuestImage();
            ImageLoaderUitls.displayImageFitWidth(HomeworkActivity.this, url, imgPic, itemImageWidth);
            helper.addOnClickListener(R.id.tv_more).addOnClickListener(R.id.tv_answer);
        }

    }

    /**
     * Resets the result views before processing so nothing from the previous photo stays visible
     * while the new upload runs.
     */
    private void handleCameraResult(Intent data) {
        hideResultViews();
        String imagePath = CameraParams.getImageResult(data);
        processImagePath(imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4660 is the request code takePhoto passes to the camera. Success re-runs the photo
        // pipeline and reports RESULT_OK to the caller of this activity, and any exception while
        // doing so is only printed.
        if (requestCode == 4660 && resultCode == RESULT_OK) {
            try {
                if (ObjectUtils.isNotEmpty(croppedPath)) {
                    File cropFile = new File(imagePath);
                    FileUtils.deleteQuietly(cropFile);
                }
                handleCameraResult(data);
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When there is neither a local photo nor an image URL, for example after the first camera
        // launch is cancelled, the screen has nothing to show and closes.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }

        // 裁切图片结果
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                croppedPath = result.getUri().getPath();
                Intent intent = new Intent(this, TpActivity.class);
                intent.putExtra("KEY_SNAPPIC_PATH", croppedPath);
                UIUtils.startLFTActivity(this, intent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                ToastMgr.builder.show(error.getMessage());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scrolls the preview back to the origin after 1000 ms, then asks for camera and storage
     * permission; the camera opens at quality 100 only if permission is granted, and its result
     * returns with request code 4660.
     */
    public void takePhoto() {

        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 1000);

        grantCameraAndStorage(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    CameraParams.newInstance()
                            .setQuality(100)
                            .setFolder("")
                            .setFileName("")
                            .startForResult(HomeworkActivity.this, 4660);
                }
            }
        });
    }

    @Override
    public void onSubmitError() {
    }

}
