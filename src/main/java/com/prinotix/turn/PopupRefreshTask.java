/*
 * Shows the next queued popup in the existing dialog, 1.5 s after PopupClickListener has dropped
 * the previous one.
 */
package com.prinotix.turn;

import android.text.Html;
import android.view.View;

import com.prinotix.turn.util.ImageLoaderUitls;

class PopupRefreshTask implements Runnable {
    final PopupClickListener popupClickListener;

    PopupRefreshTask(PopupClickListener popupClickListener) {
        this.popupClickListener = popupClickListener;
    }

    @Override public void run() {
        // Reads popupList.get(0), so the queue must still be non-empty when this runs; type 1
        // shows the image part, type 2 the text part with HTML content and button labels, and
        // other types keep the previous visibility.
        ImageLoaderUitls.displayImageFit(popupClickListener.mainActivity, popupClickListener.mainActivity.popupList.get(0).getImage(), popupClickListener.picImage);
        if (popupClickListener.mainActivity.popupList.get(0).getType() == 1) {
            popupClickListener.viewImg.setVisibility(View.VISIBLE);
            popupClickListener.viewText.setVisibility(View.GONE);
        } else if (popupClickListener.mainActivity.popupList.get(0).getType() == 2) {
            popupClickListener.viewImg.setVisibility(View.GONE);
            popupClickListener.viewText.setVisibility(View.VISIBLE);
            popupClickListener.tvContent.setText(Html.fromHtml(popupClickListener.mainActivity.popupList.get(0).getContent()));
            popupClickListener.tvSure.setText(popupClickListener.mainActivity.popupList.get(0).getOkTitle());
            popupClickListener.tvCancel.setText(popupClickListener.mainActivity.popupList.get(0).getCancelTitle());
        }
        // Reopens the same dialog that the click dismissed.
        popupClickListener.mainActivity.dialog.show();
    }
}
