/*
 * Passes every setScrimsShown call on to the base class, but tells the listener only when the
 * shown value differs from the last one seen.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * A CollapsingToolbarLayout that tells a listener when its scrim (the collapsed title bar) shows
 * or hides.
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener listener;
    /**
     * Starts false, so a first call with false notifies no one.
     */
    private boolean scrimsShown;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (shown != scrimsShown) {
            scrimsShown = shown;
            if (listener != null) {
                listener.onScrimsStateChanged(this, shown);
            }
        }
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        this.listener = listener;
    }

    public interface OnScrimsListener {
        void onScrimsStateChanged(XCollapsingToolbarLayout layout, boolean shown);
    }
}
