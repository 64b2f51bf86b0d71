package com.shizhefei.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the guide (shizhefei): pages of tips laid over the whole Activity on a dimmed
 * background, one page at a time; a tap on the background goes to the next page, and after the
 * last one the guide closes.
 */
public class GuideHelper {
    private final Activity activity;
    private final List<TipData[]> pages = new ArrayList<>();
    private FrameLayout overlay;
    private int page;

    /** A tip view placed by gravity over the screen; the views it points at are not marked. */
    public static class TipData {
        final View tipView;
        final int gravity;

        public TipData(View tipView, int gravity, View... targetViews) {
            this.tipView = tipView;
            this.gravity = gravity;
        }
    }

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public GuideHelper addPage(TipData... tips) {
        pages.add(tips);
        return this;
    }

    public void show() {
        if (pages.isEmpty()) {
            return;
        }
        dismiss();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#99000000"));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page + 1 < pages.size()) {
                    showPage(page + 1);
                } else {
                    dismiss();
                }
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    private void showPage(int index) {
        page = index;
        overlay.removeAllViews();
        for (TipData tip : pages.get(index)) {
            if (tip.tipView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tip.tipView.getParent()).removeView(tip.tipView);
            }
            overlay.addView(tip.tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, tip.gravity));
        }
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
