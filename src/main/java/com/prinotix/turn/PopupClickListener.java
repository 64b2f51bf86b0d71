/*
 * Handles taps on a popup's image or confirm button: it closes the dialog, opens the head entry's
 * URL in the web browser activity, drops that entry and schedules the next one.
 */
package com.prinotix.turn;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.webview.DXHWebBrowserAcitivy;

class PopupClickListener implements View.OnClickListener {

    /**
     * Views of the shared popup dialog, kept so PopupRefreshTask can refill them for the next
     * entry.
     */
    final  MainTabActivity mainActivity;
    final  ImageView picImage;
    final  View viewImg;
    final  View viewText;
    final  TextView tvContent;
    final  TextView tvSure;
    final  TextView tvCancel;
    PopupClickListener(MainTabActivity mainActivity, ImageView picImage, View viewImg, View viewText, TextView tvContent, TextView tvSure, TextView tvCancel) {
        this.mainActivity = mainActivity;
        this.picImage = picImage;
        this.viewImg = viewImg;
        this.viewText = viewText;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
        this.tvCancel = tvCancel;
    }

    @Override
    public void onClick(View v) {
        mainActivity.dialog.dismiss();
        // The URL is read before remove(0), which shifts the next entry into index 0.
        DXHWebBrowserAcitivy.show(mainActivity, mainActivity.popupList.get(0).getUrl());
        //移除已经显示的消息
        mainActivity.popupList.remove(0);
        //刷新
        if (!mainActivity.popupList.isEmpty()) {
            //还有弹窗消息的时候，停一下再显示
            new Handler().postDelayed(new PopupRefreshTask(this), 1500);
        }
    }

}
