/*
 * Drives a preview button: a TextView paired with a BadgeItem dot. On click it opens a web preview
 * of the cached book pages or, if no pages are cached, shows a prompt dialog. buildPreviewUrl
 * builds the preview address from an explicit dxhs value or from the page cache. openPreview
 * starts DXHWebBrowserAcitivy with that address and notifies the cache, and the other setters pass
 * visibility and alpha to the view and the badge.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.turn.R;

public class PreviewButtonController {
    private Context context;
    private BadgeItem previewPresenter;
    private TextView textView;

    /**
     * The click listener is attached before init runs, and init then hides the view, so clicks
     * arrive only after something makes the view visible again.
     */
    public PreviewButtonController(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewButtonController.this.onPreviewClicked(v.getContext());
            }
        });
        init();
    }

    public static PreviewButtonController create(Context context, TextView textView) {
        return new PreviewButtonController(context,textView);
    }

    /**
     * A non-empty argument is used as it is; otherwise the dxh values of the cached pages are
     * joined, and a null or empty cache gives dxhs=0.
     */
    public static String buildPreviewUrl(String dxhs) {
        if (!TextUtils.isEmpty(dxhs)) {
            return HttpRequestManger.getInstance().getDXHUrl() + "bookcontent/v2.0/lessonPlanPreview?version=v4.0&dxhs=" + dxhs;
        }
        StringBuilder dxhList = new StringBuilder();
        BookPagesData data = CacheManager.getInstance().getPageCache().getBookPagesData();
        if (data == null || data.getList().size() == 0) {
            return HttpRequestManger.getInstance().getDXHUrl() + "bookcontent/v2.0/lessonPlanPreview?version=v4.0&dxhs=0";
        }
        // comma-separated list of the cached pages' dxh values
        for (int i = 0; i < data.getList().size(); i++) {
            dxhList.append(data.getList().get(i).getDxh());
            dxhList.append(',');
        }
        // Drops the trailing comma; for example, cached dxh values 12 and 15 build "12,15," and
        // become 12,15.
        dxhList.deleteCharAt(dxhList.length() - 1);
        return HttpRequestManger.getInstance().getDXHUrl() + "bookcontent/v2.0/lessonPlanPreview?version=v4.0&dxhs=" + dxhList;
    }

    /**
     * Passes null so the address is always built from the cache, then calls onPreviewOpened after
     * starting the activity.
     */
    public static void openPreview(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), DXHWebBrowserAcitivy.class);
        intent.putExtra("key_dxh_Browser_path", buildPreviewUrl(null));
        UIUtils.startLFTActivity(context, intent);
        CacheManager.getInstance().getPageCache().onPreviewOpened();
    }

    /**
     * Replaces any earlier badge; the constructor calls it once.
     */
    public void init() {
        this.previewPresenter = new BadgeItem();
        this.previewPresenter.bindDot(this.context, this.textView);
        this.textView.setVisibility(View.GONE);
        this.textView.setText(R.string.creat_wrong_title);
    }

    public void disable() {
        this.previewPresenter.setVisible(false);
    }

    /**
     * Applies the same alpha to the text and the badge so they fade together.
     */
    public void setAlpha(float f) {
        this.textView.setAlpha(f);
        this.previewPresenter.setAlpha(f);
    }

    /**
     * Both branches hide the text view. The badge visibility changes only when keepBadge is false.
     */
    public void updateVisibility(boolean keepBadge) {
        if (keepBadge) {
            this.textView.setVisibility(View.GONE);
            return;
        }
        this.textView.setVisibility(View.GONE);
        this.previewPresenter.setVisible(keepBadge);
    }

    /**
     * The dialog uses the clicked view's context, while the button label comes from the stored
     * context. It makes the same emptiness test as buildPreviewUrl, so openPreview is only reached
     * with a non-empty cache.
     */
    public void onPreviewClicked(Context clickContext) {
        BookPagesData data = CacheManager.getInstance().getPageCache().getBookPagesData();
        if (data == null || data.getList().size() == 0) {
            final CommonDialog commonDialog = new CommonDialog(clickContext);
            commonDialog.setTitle(clickContext.getString(R.string.app_name));
            commonDialog.setCancelable(true);
            commonDialog.setContent(clickContext.getString(R.string.xuean_chose_first));
            commonDialog.setLeftButton(this.context.getString(R.string.dxh_confirm), new View.OnClickListener() {
                public void onClick(View view) {
                    commonDialog.dismissDialog();
                }
            });
            commonDialog.show();
            return;
        }
        openPreview(clickContext);
    }
}
