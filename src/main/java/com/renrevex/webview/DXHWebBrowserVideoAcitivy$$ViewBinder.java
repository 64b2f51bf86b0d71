/*
 * Connects the activity's annotated fields and click handlers to the views of its inflated layout.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target; for clickable views it also installs a debouncing listener that forwards to onClick1 or
 * onClick. unbind clears the same fields. bind expects a layout that contains every listed id.
 */
package com.renrevex.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.prinotix.turn.R;

// Generated code from ButterKnife. Do not modify!
public class DXHWebBrowserVideoAcitivy$$ViewBinder<T extends DXHWebBrowserVideoAcitivy> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves each id against source. findRequiredView fails with the given description when
   * an id is absent, so a layout missing one of these ids stops binding at that point and leaves
   * the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each id that needs both a field and a listener, so each listener goes on
    // the view fetched just before it.
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick1'");
    target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
    // The back image and the back text both route to onClick1. The debouncing listener drops
    // further clicks on any debounced view until its posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick1'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    // The title, more button, bars, player, wrapper and web view get fields only. ib_more gets no
    // listener, so tapping it calls nothing here.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'mIbShare' and method 'onClick'");
    target.mIbShare = finder.castView(view, R.id.ib_share, "field 'mIbShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIbMore = finder.castView(finder.findRequiredView(source, R.id.ib_more, "field 'mIbMore'"), R.id.ib_more, "field 'mIbMore'");
    target.mTopBar = finder.castView(finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'"), R.id.top_bar, "field 'mTopBar'");
    target.mVideoPlayer = finder.castView(finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'"), R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoWrapper = finder.castView(finder.findRequiredView(source, R.id.video_wrapper, "field 'mVideoWrapper'"), R.id.video_wrapper, "field 'mVideoWrapper'");
    target.mWvDxh = finder.castView(finder.findRequiredView(source, R.id.wv_dxh, "field 'mWvDxh'"), R.id.wv_dxh, "field 'mWvDxh'");
    // The four bottom controls, like the share button, all route to onClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.dxh_wbb_iv_bottom_l, "field 'mDxhWbbIvBottomL' and method 'onClick'");
    target.mDxhWbbIvBottomL = finder.castView(view, R.id.dxh_wbb_iv_bottom_l, "field 'mDxhWbbIvBottomL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dxh_wbb_iv_bottom_r, "field 'mDxhWbbIvBottomR' and method 'onClick'");
    target.mDxhWbbIvBottomR = finder.castView(view, R.id.dxh_wbb_iv_bottom_r, "field 'mDxhWbbIvBottomR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dxh_wbb_iv_bottom_e, "field 'mDxhWbbIvBottomE' and method 'onClick'");
    target.mDxhWbbIvBottomE = finder.castView(view, R.id.dxh_wbb_iv_bottom_e, "field 'mDxhWbbIvBottomE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dxh_wbb_iv_bottom_refresh, "field 'mDxhWbbIvBottomRefresh' and method 'onClick'");
    target.mDxhWbbIvBottomRefresh = finder.castView(view, R.id.dxh_wbb_iv_bottom_refresh, "field 'mDxhWbbIvBottomRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlDxhwebBottom = finder.castView(finder.findRequiredView(source, R.id.rl_dxhweb_bottom, "field 'mRlDxhwebBottom'"), R.id.rl_dxhweb_bottom, "field 'mRlDxhwebBottom'");
    target.mBottumWrapper = finder.castView(finder.findRequiredView(source, R.id.bottum_wrapper, "field 'mBottumWrapper'"), R.id.bottum_wrapper, "field 'mBottumWrapper'");
  }

  /**
   * Only the fields are cleared here. Listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIbShare = null;
    target.mIbMore = null;
    target.mTopBar = null;
    target.mVideoPlayer = null;
    target.mVideoWrapper = null;
    target.mWvDxh = null;
    target.mDxhWbbIvBottomL = null;
    target.mDxhWbbIvBottomR = null;
    target.mDxhWbbIvBottomE = null;
    target.mDxhWbbIvBottomRefresh = null;
    target.mRlDxhwebBottom = null;
    target.mBottumWrapper = null;
  }
}
