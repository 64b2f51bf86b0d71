/*
 * Fetches the current promotion on a worker thread and keeps it both in memory and as JSON in the
 * DATA_PROMOTION preferences. When the promotion is marked top, it also caches the cover image
 * under coverCacheDir. fillPromotionList builds the promotion rows under a placeholder that pushes
 * short lists down, and plays a hint scroll through ScrollTask and ScrollEndListener until a flag
 * in a separate preferences file is set. showPopup appears only once the cover file exists on
 * disk, so savePromotion must have downloaded it first.
 */
package com.prinotix.turn.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrevex.camarelibs.image.PathManager;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Promotion;
import com.prinotix.data.dto.PromotionData;
import com.prinotix.data.event.EventFindNewPromotion;
import com.prinotix.turn.R;
import common.base.util.DensityUtil2;
import common.base.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class PromotionManager {
    private Context context;
    private SharedPreferences  prefs;
    /**
     * Holds only the promotion JSON, so clearPromotion can wipe the whole file.
     */
    private String prefsName="DATA_PROMOTION";
    /**
     * Kept apart from prefsName so clearing the promotion does not reset the scroll-hint flag.
     */
    private String scrollPrefsName="DATA_SCROLL_STATUS";
    /**
     * In-memory copy set by savePromotion and by the first successful parse in getPromotion.
     */
    private Promotion promotion;
    /**
     * Set in the constructor with a trailing slash; downloadCover empties it before each new
     * download, so it holds only the latest cover.
     */
    private String coverCacheDir="";

    private String  promotionKey="KEY_PROMOTION_TOTAL";
    private String scrolledKey="KEY_PROMOTION_LIST_SCROLLED";
    Dialog popupDialog=null;
    public PromotionManager(Context context){
        this.context=context;
        this.prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        this.coverCacheDir= PathManager.getInstance(context).getBasePath("promotionCover")+"/";
    }

    //计算可供放入视图使用的动态空间高度
    private int calcAvailableHeight(View view){
        int height=0;
        RelativeLayout layout=(RelativeLayout) view.findViewById(R.id.layout_upper);
        UIUtils.measureView(layout);

        // Screen height minus status bar, a fixed 50dp and the measured upper section; e.g. 1920 -
        // 60 - 150 (50dp at density 3) - 600 = 1110 px left for the list.
        height=ScreenUtil.getScreenHeight(view.getContext())-ScreenUtil.getStatusBarHeight(view.getContext())- UIUtils.dp2px(view.getContext(),50)-layout.getMeasuredHeight();

        return height;
    }

    /**
     * Deletes the cover folder and its contents without throwing, then recreates it empty.
     */
    private void resetCacheDir() {
        File file = new File(coverCacheDir);
        FileUtils.deleteQuietly(file);
        new File(coverCacheDir).mkdirs();
    }
    private void downloadCover(String cover){
        if (TextUtils.isEmpty(cover)) {
            return;
        }

        String suffix = FilenameUtils.getExtension(cover);
        // Only jpg or png, in any letter case, are cached; getExtension takes the text after the
        // last dot, so a URL ending a.jpg?x=1 gives jpg?x=1 and is skipped.
        if (!"jpg".equalsIgnoreCase(suffix) && !"png".equalsIgnoreCase(suffix)) {
            return;
        }

        // The file name is the MD5 of the whole URL plus its original extension; showPopup
        // rebuilds the same path, so the two must stay in step.
        String filePath = coverCacheDir + new MD5().getMD5ofStr(cover) + "." + suffix;
        File file = new File(filePath);
        // An existing file means this cover is already cached, so listeners are told right away
        // and nothing is downloaded.
        if (file.exists()) {
            EventBusUtils.post(new EventFindNewPromotion());
            return;
        }

        resetCacheDir();

        UIUtils.httpDownload(cover, filePath, new UIUtils.DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                // Listeners hear of the promotion only once the file is on disk; a failed download
                // is only logged.
                EventBusUtils.post(new EventFindNewPromotion());
                OkHttpLogger.error("封面下载成功");
            }

            @Override
            public void onProgress(long total, long current, int present) {

            }

            @Override
            public void onFailure() {
                OkHttpLogger.error("封面下载失败");
            }
        });
    }

    /**
     * Defaults to false, so the hint scroll plays until markListScrolled has run once.
     */
    private boolean isListScrolled(){
        SharedPreferences prefs=context.getSharedPreferences(scrollPrefsName,Context.MODE_PRIVATE);
        boolean result=prefs.getBoolean(scrolledKey,false);
        return result;
    }

    /**
     * Package-private so ScrollEndListener can call it; commit writes synchronously.
     */
    final void markListScrolled(){
        SharedPreferences prefs=context.getSharedPreferences(scrollPrefsName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putBoolean(scrolledKey,true);
        editor.commit();
    }

    /**
     * Runs the request off the calling thread; a null reply or one whose meta is unsuccessful
     * clears the stored promotion, and a successful one is saved.
     */
    public void fetchPromotion() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String openId = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
                Promotion promotion = HttpRequest.getInstance().getActivityObject(openId);
                if (promotion != null) {
                    if (promotion.getMeta().isSuccess()) {
                        savePromotion(promotion);
                    } else {
                        clearPromotion();
                    }
                } else {
                    clearPromotion();
                }
            }
        });
    }

    /**
     * Clears every key in the promotion file, while the scroll flag in scrollPrefsName stays.
     */
    public void clearPromotion() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * Requires a stored promotion, since the result of getPromotion is used directly.
     */
    public void openMainUrl() {
        Intent promotionIntent = new Intent(context, DXHWebBrowserAcitivy.class);
        String url = getPromotion().getData().getMainUrl();
        promotionIntent.putExtra("key_dxh_Browser_path", url);
        UIUtils.startLFTActivity(context, promotionIntent);
    }

    /**
     * Returns the in-memory copy if set, else parses the stored JSON; a missing or empty entry, or
     * JSON that fails to parse, returns null and leaves the field unset.
     */
    public Promotion getPromotion(){
        if (promotion!=null)
            return promotion;

        String totalString=prefs.getString(promotionKey,"");
        if (totalString.length()==0)
            return null;
        Promotion promotion=null;
        try {
            promotion= JSON.parseObject(totalString,Promotion.class);
            this.promotion=promotion;

            return promotion;
        }
        catch (Exception ex){
            return null;
        }
    }

    /**
     * Returns false only when getGlobalVisibleRect reports the view on screen and the visible rect
     * is at least its measured size; e.g. measured 300x200 but visible 300x150 gives true.
     */
    protected boolean isNotFullyVisible(View v) {
        UIUtils.measureView(v);
        Rect r = new Rect();
        boolean flag = v.getGlobalVisibleRect(r);
        if (flag && r.width() >= v.getMeasuredWidth()
                && r.height() >= v.getMeasuredHeight())
            return !flag;
        else
            return true;
    }


    /**
     * Animates the view's scrollX and scrollY properties together from their current values to
     * destX and destY over duration ms; listener may be null.
     */
    public void smoothScrollTo(View view,int destX,int destY,Animator.AnimatorListener listener,long duration){
        ObjectAnimator animatorX=ObjectAnimator.ofInt(view,"scrollX",destX);
        ObjectAnimator animatorY=ObjectAnimator.ofInt(view,"scrollY",destY);

        AnimatorSet set=new AnimatorSet();
        set.playTogether(animatorX,animatorY);
        set.setDuration(duration);
        if (listener!=null)
            set.addListener(listener);
        set.start();
    }

    /**
     * Sets the in-memory copy first, starts the cover download only when getIsTop is 1, then
     * commits the JSON; getData must be non-null.
     */
    public void savePromotion(Promotion promotion){
        this.promotion=promotion;
        if (promotion.getData().getIsTop() == 1) {
            downloadCover(promotion.getData().getActivityImg());
        }
        String totalString= JSON.toJSONString(promotion);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString(promotionKey,totalString);
        editor.commit();
    }

    public void fillPromotionList(View view, List<PromotionData> list) {
        int imageWidth = UIUtils.dp2px(context, 70);
        // The preview is 1.5 times as wide as it is tall; e.g. 70dp at density 2 is 140 px, giving
        // a 210 x 140 px image.
        imageWidth = imageWidth * 3 / 2;
        int imageHeight = UIUtils.dp2px(context, 70);

        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        int availHeight = calcAvailableHeight(view);
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.layout_main_promotion);
        // On tablets the list is fixed at 500dp wide and centred horizontally.
        if (AppUtils.isTablet(context)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            lp.width = DensityUtil2.dp2px(context, 500.0F);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topLayout.setLayoutParams(lp);
        }
        //加一个占位视图，此视图作为动态的填充空间
        ImageView placeholder = new ImageView(view.getContext());
        UIUtils.measureView(placeholder);
        int placeHolderHeight = placeholder.getMeasuredHeight();
        topLayout.addView(placeholder);

        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent, so the row's own root layout params are dropped and are
            // set explicitly below.
            RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.list_item_main_promotion, null);
            if (itemLayout != null) {
                // Each row is 85dp tall; contentHeight and the scroll distance use the same 85dp,
                // so change them together.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(view.getContext(), 85));
                itemLayout.setLayoutParams(params);

                int sidePadding = UIUtils.dp2px(context, 15);
                itemLayout.setPadding(sidePadding, 0, sidePadding, 0);

                final PromotionData data = list.get(i);
                TextView tvTitle = (TextView) itemLayout.findViewById(R.id.tv_main_promotion_item_title);
                tvTitle.setText(data.getItemTitle());

                TextView tvContent = (TextView) itemLayout.findViewById(R.id.tv_main_promotion_item_content);
                tvContent.setText(data.getItemContent());

                ImageView imgPreview = (ImageView) itemLayout.findViewById(R.id.img_preview);

                RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(
                        imageWidth, imageHeight);
                imgLp.leftMargin = UIUtils.dp2px(context, 10);
                imgPreview.setLayoutParams(imgLp);

                String url = data.getPreImgUrl();
                // Picasso rejects an empty path, so a non-empty invalid one is passed instead and
                // the load ends in img_load_fail.
                if (TextUtils.isEmpty(url)) {
                    url = "empty image";
                }
                Picasso.get().load(url).placeholder(R.drawable.empty_photo).error(R.drawable.img_load_fail).noFade().resize(imageWidth, imageHeight).into(imgPreview);


                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent promotionIntent = new Intent(context, DXHWebBrowserAcitivy.class);
                        String url = data.getPageUrl();
                        promotionIntent.putExtra("key_dxh_Browser_path", url);
                        UIUtils.startLFTActivity(context, promotionIntent);
                    }
                });
                topLayout.addView(itemLayout);
            }
        }

        //填充后的高度
        int contentHeight = placeHolderHeight + list.size() * UIUtils.dp2px(view.getContext(), 85);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // When the rows fill or exceed the space, no margin is set and they start at the top.
        if (contentHeight < availHeight)
            lp.setMargins(0, availHeight - contentHeight, 0, 0);
        //重置第一个子View，调整其高度
        View spaceView = topLayout.getChildAt(0);
        if (spaceView == null) {
            return;
        }
        spaceView.setLayoutParams(lp);

        // The hint scroll runs only while the flag is unset and there are more than two rows, and
        // it moves down one row height.
        if (isListScrolled()) {
            return;
        }
        if (list.size() > 2) {
            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_wrapper);
            int distance = UIUtils.dp2px(view.getContext(), 85);

            Runnable runnable = new ScrollTask(this,scrollView, distance);
            // Posted to the view's queue so it runs on the UI thread after the current layout
            // work.
            scrollView.post(runnable);

        }
    }

    /**
     * Shows the cover only if its file, at the same MD5-based path downloadCover writes, exists
     * and decodes; otherwise it returns without a dialog. getPromotion must return non-null here.
     */
    public void showPopup(){
        LayoutInflater inflater=LayoutInflater.from(context);
        View popView= inflater.inflate(R.layout.main_popup,null);

        TextView tvClose=(TextView) popView.findViewById(R.id.tv_btn_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        ImageView imgPreview=(ImageView) popView.findViewById(R.id.img_pop);
        String url=getPromotion().getData().getActivityImg();
        MD5 md5 = new MD5();
        String imageName = md5.getMD5ofStr(url);
        String suffix = FilenameUtils.getExtension(url);

        String filePath = coverCacheDir + imageName + "." + suffix;

        File file = new File(filePath);
        Bitmap bmp=null;
        if (file.exists()) {
            try {
                bmp=BitmapFactory.decodeFile(filePath);
                imgPreview.setImageBitmap(bmp);
            }
            catch (Exception ex){
                ex.printStackTrace();
                return;
            }
        }
        if (bmp==null)
            return;

        popupDialog=new Dialog(context, R.style.dialog);
        popupDialog.setContentView(popView) ;
        popupDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow=popupDialog.getWindow();
        WindowManager.LayoutParams params=dialogWindow.getAttributes();

        int screenWidth= ScreenUtil.getScreenWidth(context);
        int screenHeight= ScreenUtil.getScreenHeight(context);

        int bmpWidth= bmp.getWidth();
        int bmpHeight= bmp.getHeight();

        // Scales to 75% of the screen along the side where the image is relatively larger, keeping
        // its aspect; e.g. screen 1080x1920, image 600x1200: 0.625 > 0.556, so height 1440 and
        // width 600*1440/1200 = 720.
        if ((float) bmpHeight/screenHeight>(float) bmpWidth/screenWidth){//按高计算
            bmpHeight=screenHeight*75/100;
            params.height=bmpHeight;
            // Uses bmp.getHeight() because bmpHeight has already been overwritten.
            bmpWidth=bmpWidth*bmpHeight/bmp.getHeight();
            params.width=bmpWidth;
        }
        else{
            bmpWidth=screenWidth*75/100;
            params.width=bmpWidth;
            bmpHeight=bmpHeight*bmpWidth/bmp.getWidth();
            params.height=bmpHeight;
        }
        dialogWindow.setAttributes(params);

        // A tap on the popup opens the promotion URL and then dismisses the dialog.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPromotionUrl();
                popupDialog.dismiss();
            }
        });
        popupDialog.show();
    }

    /**
     * Uses getUrlInfo, not getMainUrl, and does nothing when no promotion is stored.
     */
    public void openPromotionUrl() {
        Promotion promotion = getPromotion();
        if (promotion == null) {
            return;
        }
        Intent promotionIntent = new Intent(context, DXHWebBrowserAcitivy.class);
        String url = promotion.getData().getUrlInfo();
        promotionIntent.putExtra("key_dxh_Browser_path", url);
        UIUtils.startLFTActivity(context, promotionIntent);
    }
}
