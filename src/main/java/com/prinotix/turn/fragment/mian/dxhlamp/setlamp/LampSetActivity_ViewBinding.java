/*
 * Butter Knife view binding for `LampSetActivity`. It finds the restore setting bar in the given
 * root view, or in the window's decor view by default, and routes its clicks to the activity's
 * `onClick`. `unbind` detaches the listener and drops both references.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.turn.R;

public class LampSetActivity_ViewBinding implements Unbinder {
  private LampSetActivity target;

  private View restoreView;

  @UiThread
  public LampSetActivity_ViewBinding(LampSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LampSetActivity_ViewBinding(final LampSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sb_setting_restore, "method 'onClick'");
    restoreView = view;
    // Butter Knife's debouncing listener ignores a click that follows too closely after the
    // previous one, so a double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LampSetActivity target = this.target;
    // A second `unbind` throws, because the first one nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
