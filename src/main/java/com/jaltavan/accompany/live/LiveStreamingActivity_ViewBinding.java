/*
 * Binds LiveStreamingActivity's views to its fields and wires click handlers in ButterKnife's
 * binder style. The constructor looks up each required view by id under a root view and casts it,
 * failing if any is missing or of the wrong type. It then sets debounced listeners that forward to
 * the activity's microphoneClicked, onBtnTakeAudio and onViewClicked, with portrait and landscape
 * buttons sharing handlers. unbind may run once: it nulls the bound fields, detaches the
 * listeners, and throws if called again.
 */
package com.jaltavan.accompany.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.turn.R;

public class LiveStreamingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LiveStreamingActivity target;

  /**
   * Each view given a click listener is kept in its own field so unbind can detach it; the close
   * buttons are held only here, with no activity field.
   */
  private View viewMicrophone;

  private View viewMute;

  private View viewLandMute;

  private View viewLandMicrophone;

  private View viewClose;

  private View viewLandClose;

  @UiThread
  public LiveStreamingActivity_ViewBinding(LiveStreamingActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStreamingActivity_ViewBinding(final LiveStreamingActivity target, View source) {
    this.target = target;

    // Scratch variable for views that need both a field cast and a click listener.
    View view;
    target.videoInfo = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'videoInfo'", TextView.class);
    target.videoFps = Utils.findRequiredViewAsType(source, R.id.video_fps, "field 'videoFps'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // The glsurfaceview element must be a CustomSurfaceViewNew or a subclass, or the cast fails.
    target.qcloudSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'qcloudSurfaceView'", CustomSurfaceViewNew.class);
    // Found first as a plain View so the one object can be cast into the field, remembered for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.microphone, "field 'microphone' and method 'microphoneClicked'");
    target.microphone = Utils.castView(view, R.id.microphone, "field 'microphone'", ImageView.class);
    viewMicrophone = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
    // microphoneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.microphoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mute, "field 'mute' and method 'onBtnTakeAudio'");
    target.mute = Utils.castView(view, R.id.mute, "field 'mute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeAudio();
      }
    });
    target.portraitMicrophoneContainer = Utils.findRequiredViewAsType(source, R.id.portrait_action_microphone_container, "field 'portraitMicrophoneContainer'", LinearLayout.class);
    target.landMicrophoneContainer = Utils.findRequiredViewAsType(source, R.id.land_action_microphone_container, "field 'landMicrophoneContainer'", LinearLayout.class);
    target.portraitMuteContainer = Utils.findRequiredViewAsType(source, R.id.portrait_action_mute_container, "field 'portraitMuteContainer'", LinearLayout.class);
    target.landMuteContainer = Utils.findRequiredViewAsType(source, R.id.land_action_mute_container, "field 'landMuteContainer'", LinearLayout.class);
    // Landscape mute reuses onBtnTakeAudio, so a change to that handler affects both orientations.
    view = Utils.findRequiredView(source, R.id.land_mute, "field 'land_mute' and method 'onBtnTakeAudio'");
    target.land_mute = Utils.castView(view, R.id.land_mute, "field 'land_mute'", ImageView.class);
    viewLandMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTakeAudio();
      }
    });
    // Landscape microphone shares microphoneClicked with the portrait button.
    view = Utils.findRequiredView(source, R.id.land_microphone, "field 'land_microphone' and method 'microphoneClicked'");
    target.land_microphone = Utils.castView(view, R.id.land_microphone, "field 'land_microphone'", ImageView.class);
    viewLandMicrophone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.microphoneClicked();
      }
    });
    target.portrait_layout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'portrait_layout'", LinearLayout.class);
    target.land_layout = Utils.findRequiredViewAsType(source, R.id.land_layout, "field 'land_layout'", LinearLayout.class);
    // btnRetry and tvSwipeEminder are bound as plain View, with no cast.
    target.btnRetry = Utils.findRequiredView(source, R.id.retry, "field 'btnRetry'");
    target.tvSwipeEminder = Utils.findRequiredView(source, R.id.tv_swipe_eminder, "field 'tvSwipeEminder'");
    target.averagValueTV = Utils.findRequiredViewAsType(source, R.id.averag_value, "field 'averagValueTV'", TextView.class);
    target.netNotGoodTip = Utils.findRequiredViewAsType(source, R.id.net_not_good_tip, "field 'netNotGoodTip'", TextView.class);
    target.controlPortraitRoot = Utils.findRequiredViewAsType(source, R.id.video_control_portrait_root, "field 'controlPortraitRoot'", RelativeLayout.class);
    target.controlLandRoot = Utils.findRequiredViewAsType(source, R.id.video_control_land_root, "field 'controlLandRoot'", LinearLayout.class);
    // Both close buttons route to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_close, "method 'onViewClicked'");
    viewLandClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // reset.
    LiveStreamingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoInfo = null;
    target.videoFps = null;
    target.frame = null;
    target.fl_content = null;
    target.qcloudSurfaceView = null;
    target.microphone = null;
    target.mute = null;
    target.portraitMicrophoneContainer = null;
    target.landMicrophoneContainer = null;
    target.portraitMuteContainer = null;
    target.landMuteContainer = null;
    target.land_mute = null;
    target.land_microphone = null;
    target.portrait_layout = null;
    target.land_layout = null;
    target.btnRetry = null;
    target.tvSwipeEminder = null;
    target.averagValueTV = null;
    target.netNotGoodTip = null;
    target.controlPortraitRoot = null;
    target.controlLandRoot = null;

    // Each anonymous listener captures the activity as its final target, so clearing the listeners
    // stops the views from keeping the activity reachable.
    viewMicrophone.setOnClickListener(null);
    viewMicrophone = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewLandMute.setOnClickListener(null);
    viewLandMute = null;
    viewLandMicrophone.setOnClickListener(null);
    viewLandMicrophone = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLandClose.setOnClickListener(null);
    viewLandClose = null;
  }
}
