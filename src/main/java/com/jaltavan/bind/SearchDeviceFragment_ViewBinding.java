/*
 * Connects SearchDeviceFragment's views and clicks to its fields and onClick, in ButterKnife's
 * generated style. The constructor looks up each required view in the given root, assigns it to
 * the fragment's field and gives five views a debounced click listener that forwards to
 * target.onClick. unbind reverses this: it clears the fragment's fields, removes the listeners and
 * may be called once.
 */
package com.jaltavan.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.turn.R;
import com.prinotix.turn.view.ProgressLoadingView;

public class SearchDeviceFragment_ViewBinding implements Unbinder {
  private SearchDeviceFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewTryScan;

  private View viewBtnCancle;

  private View viewBtnFailed;

  private View viewBtnBack;

  private View viewBtnStart;

  @UiThread
  public SearchDeviceFragment_ViewBinding(final SearchDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the quoted text
    // names the field in that error.
    target.start_scan_layout = Utils.findRequiredViewAsType(source, R.id.view_start_scan, "field 'start_scan_layout'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.pl_progress, "field 'mLoadingView'", ProgressLoadingView.class);
    target.scan_layout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'scan_layout'", LinearLayout.class);
    target.no_device_layout = Utils.findRequiredViewAsType(source, R.id.no_device_layout, "field 'no_device_layout'", LinearLayout.class);
    // tryScan is both a field and a click source, so it is looked up once and cast separately for
    // the field.
    view = Utils.findRequiredView(source, R.id.tryScan, "field 'tryScan' and method 'onClick'");
    target.tryScan = Utils.castView(view, R.id.tryScan, "field 'tryScan'", Button.class);
    viewTryScan = view;
    // The debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.byother_device_layout = Utils.findRequiredViewAsType(source, R.id.byother_device_layout, "field 'byother_device_layout'", LinearLayout.class);
    target.device_gobind_layout = Utils.findRequiredViewAsType(source, R.id.device_gobind_layout, "field 'device_gobind_layout'", LinearLayout.class);
    target.connect_ble_status = Utils.findRequiredViewAsType(source, R.id.connect_ble_status, "field 'connect_ble_status'", TextView.class);
    target.ble_connect_fail_tip = Utils.findRequiredViewAsType(source, R.id.ble_connect_fail_tip, "field 'ble_connect_fail_tip'", TextView.class);
    target.bind_fail_tip = Utils.findRequiredViewAsType(source, R.id.bind_fail_tip, "field 'bind_fail_tip'", TextView.class);
    // These four buttons have no field; onClick tells them apart only by the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    viewBtnCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_failed, "method 'onClick'");
    viewBtnFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceFragment target = this.target;
    // A second unbind throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_scan_layout = null;
    target.mLoadingView = null;
    target.scan_layout = null;
    target.no_device_layout = null;
    target.tryScan = null;
    target.byother_device_layout = null;
    target.device_gobind_layout = null;
    target.connect_ble_status = null;
    target.ble_connect_fail_tip = null;
    target.bind_fail_tip = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewTryScan.setOnClickListener(null);
    viewTryScan = null;
    viewBtnCancle.setOnClickListener(null);
    viewBtnCancle = null;
    viewBtnFailed.setOnClickListener(null);
    viewBtnFailed = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
