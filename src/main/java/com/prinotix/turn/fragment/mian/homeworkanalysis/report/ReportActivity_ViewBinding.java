package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.turn.R;

/**
 * Binds the @OnClick ids of ReportActivity to onClick. tv_to_solve and tv_help are in the screen's
 * layout; tv_cancal and tv_location belong to the location popup, which sets its own listeners,
 * so they are bound only where the source holds them.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View toSolveView;
  private View cancelView;
  private View helpView;
  private View locationView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    toSolveView = Utils.findRequiredView(source, R.id.tv_to_solve, "method 'onClick'");
    toSolveView.setOnClickListener(listener);
    helpView = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    helpView.setOnClickListener(listener);
    cancelView = source.findViewById(R.id.tv_cancal);
    if (cancelView != null) {
      cancelView.setOnClickListener(listener);
    }
    locationView = source.findViewById(R.id.tv_location);
    if (locationView != null) {
      locationView.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toSolveView.setOnClickListener(null);
    toSolveView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
    }
    cancelView = null;
    if (locationView != null) {
      locationView.setOnClickListener(null);
    }
    locationView = null;
  }
}
