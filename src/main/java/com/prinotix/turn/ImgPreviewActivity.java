/*
 * Full-screen swipeable image viewer. The caller passes a comma-separated string of image
 * locations, and each one becomes a zoomable page in a ViewPager, with an "n/total" counter
 * updated on every page change. Entries starting with "http" are loaded at screen width through
 * the image loader, and any other entry is decoded as a local file path. A tap on an image closes
 * the screen, and a long press on a web image asks for storage access and then shows a bottom save
 * dialog built once in onCreate. currentUrl is shared state: the adapter, the long-press handler
 * and the download button write it, and the dialog's save button reads it.
 */
package com.prinotix.turn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import common.base.util.NetworkUtil;
import common.base.util.ScreenUtils;

import com.bm.library.PhotoView;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageSaver;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**浏览图片
 */
public class ImgPreviewActivity extends BaseParentActivity {
    /**
     * Intent extra holding the comma-separated image list that onCreate splits into pages.
     */
    public static final String KEY_IMAGES = "key-images";
    /**
     * Intent extra with the zero-based page to open; when it is absent, onCreate reads -1 and the
     * pager stays on its first page.
     */
    public static final String KEY_INDEX = "key-index";
    /**
     * Optional int extra copied into direction; the field keeps -1 when the extra is absent, and
     * neither start method here sets it.
     */
    public static final String KEY_DIRECTION = "KEY_DIRECTION";

    ViewPager viewPager;
    String[] imageUrls;
    /**
     * Holds only the pages the pager currently keeps alive, not one view per URL.
     */
    List<PhotoView> photoViews;
    int startIndex;
    private TextView pageNumView;

    int direction = -1;

    /**
     * Static, so one listener is shared by every instance of this screen and stays set after the
     * screen finishes until setPageListener replaces it; it receives each newly selected
     * zero-based index.
     */
    private static OnPageSelectedListener pageListener;
    /**
     * Built by showSaveDialog during onCreate and shown later only from a long press.
     */
    private Dialog saveDialog;
    private String currentUrl;

    /**
     * Builds the bottom-anchored save dialog without showing it. The title divider is looked up by
     * name in the android package; if the id or the view is missing, nothing changes, and any
     * exception there is only printed. requireNonNull makes a null dialog window fail at once,
     * before the window is styled.
     */
    private void showSaveDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_save_pic_menu, null);
        saveDialog = new Dialog(this);
        try {
            int dividerID = saveDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            if (dividerID > 0) {
                View divider = saveDialog.findViewById(dividerID);
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT); // 透明颜色
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Objects.requireNonNull(saveDialog.getWindow()).setBackgroundDrawableResource(
                android.R.color.transparent);
        saveDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = saveDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setContentView(view);
    }

    /**设置页面选择监听
     * @param listener
     */
    public static void setPageListener(OnPageSelectedListener listener){
        // Replaces the shared static listener; passing null stops page-selection callbacks for
        // every instance.
        pageListener = listener;
    }

    /**预览看看图片
     *
     * @param context
     * @param images
     */
    public static void startWithImages(Context context, String images) {
        // No KEY_INDEX is added, so onCreate reads -1 and opens on the first image.
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        context.startActivity(intent);
    }

    /**预览图片
     *
     * @param context
     * @param images
     * @param startIndex
     */
    public static void startWithIndex(Context context, String images, int startIndex) {
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        // startIndex is zero-based: with "a,b,c", 1 opens on b and the counter shows 2/3.
        intent.putExtra(KEY_INDEX, startIndex);
        intent.putExtra(KEY_IMAGES, images);
        context.startActivity(intent);
    }

    /**根据目录显示页(有副作用)
     * @param page
     */
    public void showPage(int page) {
        // The page is zero-based and the counter one-based, e.g. page 2 of five images shows
        // "3/5".
        viewPager.setCurrentItem(page);
        pageNumView.setText(String.format("%d/%d", page+1, imageUrls.length));
    }

    public void onClick(final View view) {
        // Handles the cancel and download buttons and the save dialog's save and cancel buttons;
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                // Closes with the activity's exit transition when there is one, otherwise like
                // finish.
                finishAfterTransition();
                break;
            case R.id.download:
                // The permission answer arrives later through the callback. Here the page
                // currently shown, not the last page built, chooses the URL, and only web URLs are
                // saved, directly and without the dialog.
                grantStorage(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isgranted) {
                        if (isgranted) {
                            currentUrl = imageUrls[viewPager.getCurrentItem()];
                            if (!currentUrl.startsWith("http")) {
                                return;
                            }
                            ImageSaver.newInstance(ImgPreviewActivity.this, currentUrl);
                        }
                    }
                });
                break;
            case R.id.tv_save:
                // Saves whatever currentUrl the last long press or page build left, then closes
                // the dialog.
                ImageSaver.newInstance(ImgPreviewActivity.this, currentUrl);
                saveDialog.dismiss();
                break;
            case R.id.tv_dialog_menu_cancel:
                saveDialog.dismiss();
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_my_feed_back_img_preview);

        // With no network the screen shows a toast and finishes at once, even when every entry is
        // a local file; the return skips all view setup.
        if(!NetworkUtil.isNetworkAvailable(this)) {
            UIUtils.toastCheckNetwork();
            finish();
            return;
        }
        photoViews = new ArrayList<PhotoView>();
        Intent intent = getIntent();
        String images = intent.getStringExtra(KEY_IMAGES);
        if (!TextUtils.isEmpty(images)) {
            // The extra is a comma-separated list, so "a.jpg,b.jpg" gives two pages. If the extra
            // is null or empty, imageUrls is an empty array and no pages are shown.
            imageUrls = images.split(",");
        } else {
            imageUrls = new String[0];
        }
        // A missing index gives -1, so the counter set below reads "0/total" until a page is
        // selected.
        startIndex = intent.getIntExtra(KEY_INDEX, -1);

        this.direction = intent.getIntExtra(KEY_DIRECTION, this.direction);
        pageNumView = (TextView) findViewById(R.id.tv_num);
        pageNumView.setText(String.format("%d/%d", startIndex+1, imageUrls.length));
        // With a single image or none, the counter is hidden.
        pageNumView.setVisibility(imageUrls.length <= 1 ? View.GONE : View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ImageAdapter adapter = new ImageAdapter(this);
        viewPager.setAdapter(adapter);
        // Only a non-negative index moves the pager; otherwise it stays on page 0.
        if(startIndex>=0){
            viewPager.setCurrentItem(startIndex);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // i is zero-based, so selecting the third of four images shows "3/4".
                pageNumView.setText(String.format("%d/%d", i+1, imageUrls.length));
                // 设置选择页码
                if(pageListener != null){
                    pageListener.onPageSelected2(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The dialog is created last and stays hidden until a long press shows it.
        showSaveDialog();
    }

    /**收到书本锁定事件时回到第一页
     * @param info
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<Boolean> info){
        // EventBus calls this on the main thread with Entity<Boolean> events once this object is
        // registered. After ObjectUtils checks info, only the exact text "book_lock" sends the
        // pager back to page 0 and resets the counter to "1/total".
        if(ObjectUtils.isNotEmpty(info) && info.getInfo().equals("book_lock")){
            viewPager.setCurrentItem(0);
            pageNumView.setText(String.format("%d/%d", 0+1, imageUrls.length));
        }
    }

    /**页面选项卡选择器
     */
    public interface OnPageSelectedListener{
        /** 选择页面事件
         * @param tag
         */
        void onPageSelected2(int tag);
    }

    /**
     * Builds one PhotoView per position on demand from imageUrls; pages that leave the pager's
     * kept range are removed again in destroyItem.
     */
    class ImageAdapter extends PagerAdapter {
        Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns zero when the array is null or empty, so the pager then shows no pages.
            return (imageUrls != null && imageUrls.length > 0) ? imageUrls.length: 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its PhotoView itself, so an identity comparison is enough.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // position is final because the long-press listener below reads it after this method
            // has returned.
            PhotoView imageView = new PhotoView(this.context);
            imageView.enable();
            // Every instantiated page is appended here and removed again in destroyItem.
            photoViews.add(imageView);

            if (imageUrls.length > 0) {
                String url = imageUrls[position];
                if(!url.startsWith("http")) {
                    // currentUrl tracks the most recently instantiated page until a long press
                    // or the download button sets it to the pressed or shown page. Because the
                    // pager builds neighbouring pages ahead of time, this can differ from the
                    // visible page.
                    currentUrl = url;
                    // decodeFile reads the file at full size; a missing or undecodable file gives
                    // a null bitmap and an empty page.
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    imageView.setImageBitmap(bitmap);
                } else {
                    currentUrl = url;
                    // Web images are requested through ImageUrlUtils at the screen width before
                    // they are displayed.
                    String scaledurl = ImageUrlUtils.getScaledUrl(url, ScreenUtils.getScreenWidth(getApplicationContext()));
                    ImageLoaderUitls.displayImageFit(context, scaledurl, imageView);
                }
                // The view is added to the container and returned below, so it serves as both the
                // page and its key object.
                container.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single tap on any image closes the viewer.
                        finish();
                    }
                });

                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // position fixes which URL this page offers for saving, whichever page was
                        // built last.
                        currentUrl = imageUrls[position];
                        grantStorage(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isgranted) {
                                if (isgranted) {
                                    if (!currentUrl.startsWith("http")) {
                                        return;
                                    }
                                    // Local paths return before this point, so the dialog only
                                    // ever offers to save web images.
                                    if (saveDialog != null) {
                                        saveDialog.show();
                                    }
                                }
                            }
                        });
                        // The long press is consumed, so no click (which closes the screen) follows it.
                        return true;
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the PhotoView that instantiateItem returned, so it is both detached and
            // dropped from photoViews.
            container.removeView((View) object);
            photoViews.remove(object);
        }
    }
}
