/*
 * Connects BindDeviceFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each view by id and stores it in the matching fragment field. For seven
 * views it also attaches a debouncing listener that forwards to target.click, and it keeps those
 * views here so unbind can detach them. unbind clears every field and listener, and may run only
 * once per binding.
 */
package com.jaltavan.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.turn.R;

public class BindDeviceFragment_ViewBinding implements Unbinder {
  private BindDeviceFragment target;

  private View continueView;

  private View wifiStatusView;

  private View showStatusLayoutView;

  private View tryAgainView;

  private View cancelView;

  private View backView;

  private View successView;

  @UiThread
  public BindDeviceFragment_ViewBinding(final BindDeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // the layout or the view has another type, so a layout mismatch shows up at bind time.
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    // bContinue is looked up once and serves both as a field and as a click source, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.bContinue, "field 'bContinue' and method 'click'");
    target.bContinue = Utils.castView(view, R.id.bContinue, "field 'bContinue'", Button.class);
    continueView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread runs
    // the re-enable it posts after a click, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.show_status = Utils.findRequiredViewAsType(source, R.id.show_status, "field 'show_status'", ImageView.class);
    target.ssid_tv = Utils.findRequiredViewAsType(source, R.id.account_editor, "field 'ssid_tv'", EditText.class);
    target.pwd_editor = Utils.findRequiredViewAsType(source, R.id.pwd_editor, "field 'pwd_editor'", EditText.class);
    target.skip_set_wifi = Utils.findRequiredViewAsType(source, R.id.skip_set_wifi, "field 'skip_set_wifi'", LinearLayout.class);
    target.connect_layout = Utils.findRequiredViewAsType(source, R.id.connect_layout, "field 'connect_layout'", LinearLayout.class);
    target.bind_wifi = Utils.findRequiredViewAsType(source, R.id.view_bind_wifi, "field 'bind_wifi'", LinearLayout.class);
    target.bind_succeed = Utils.findRequiredViewAsType(source, R.id.device_bind_succeed, "field 'bind_succeed'", LinearLayout.class);
    target.bind_failed = Utils.findRequiredViewAsType(source, R.id.byother_device_layout, "field 'bind_failed'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_wifi, "field 'mNestedScrollView'", NestedScrollView.class);
    // wifi_status is only a click source; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.wifi_status, "method 'click'");
    wifiStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_status_layout, "method 'click'");
    showStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tryAgain, "method 'click'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success, "method 'click'");
    successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.error = null;
    target.bContinue = null;
    target.show_status = null;
    target.ssid_tv = null;
    target.pwd_editor = null;
    target.skip_set_wifi = null;
    target.connect_layout = null;
    target.bind_wifi = null;
    target.bind_succeed = null;
    target.bind_failed = null;
    target.mNestedScrollView = null;

    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the fragment.
    continueView.setOnClickListener(null);
    continueView = null;
    wifiStatusView.setOnClickListener(null);
    wifiStatusView = null;
    showStatusLayoutView.setOnClickListener(null);
    showStatusLayoutView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    successView.setOnClickListener(null);
    successView = null;
  }
}
