/*
 * Connects the fragment's onClick to seven views found in the given source view, and removes those
 * links again on unbind. Each view is looked up as required, so a layout missing any of these ids
 * fails when binding rather than when clicked. All listeners forward to the same onClick, which
 * tells the views apart by id. unbind may run only once; a second call throws.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.turn.R;

public class DxhLampFragment_ViewBinding implements Unbinder {

    /**
     * Kept only to detect a repeated unbind; the click listeners call the constructor's target
     * directly.
     */
    private DxhLampFragment fragment;

    /**
     * Each bound view is held so unbind can detach its listener.
     */
    private View lampStatusView;
    private View bindButton;
    private View offlineCancelButton;
    private View remindView;
    private View lampSetView;
    private View buyButton;
    private View resetNetButton;

    @UiThread
    public DxhLampFragment_ViewBinding(final DxhLampFragment target, View source) {
        this.fragment = target;

        View view;
        // The description string appears in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.lamp_status, "method 'onClick'");
        this.lampStatusView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lamp_binding, "method 'onClick'");
        this.bindButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_offline_cancel, "method 'onClick'");
        this.offlineCancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_remind, "method 'onClick'");
        this.remindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_lamp_set, "method 'onClick'");
        this.lampSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lamp_buy, "method 'onClick'");
        this.buyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_net, "method 'onClick'");
        this.resetNetButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // fragment is nulled first, so this check turns any second call into a clear exception
        // instead of a null pointer on the cleared views.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        fragment = null;

        // Removing each listener stops the views from calling into the fragment after unbinding.
        lampStatusView.setOnClickListener(null);
        lampStatusView = null;
        bindButton.setOnClickListener(null);
        bindButton = null;
        offlineCancelButton.setOnClickListener(null);
        offlineCancelButton = null;
        remindView.setOnClickListener(null);
        remindView = null;
        lampSetView.setOnClickListener(null);
        lampSetView = null;
        buyButton.setOnClickListener(null);
        buyButton = null;
        resetNetButton.setOnClickListener(null);
        resetNetButton = null;
    }
}
