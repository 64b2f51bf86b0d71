/*
 * Butter Knife view binder for TestMarketViewHolder. bind finds each view by id through the Finder
 * and casts it into the matching public holder field. unbind sets those same five fields back to
 * null.
 */
package com.prinotix.turn.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.prinotix.turn.R;

public class TestMarketViewHolder$$ViewBinder<T extends TestMarketViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final Finder finder, T target, Object source) {
    // A single local is reused for every lookup; findRequiredView throws if an id is missing, and
    // the quoted field name labels that error.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.tv_down_count, "field 'mTvDownCount'");
    target.mTvDownCount = finder.castView(view, R.id.tv_down_count, "field 'mTvDownCount'");
    view = finder.findRequiredView(source, R.id.tv_dxh, "field 'mTvDxh'");
    target.mTvDxh = finder.castView(view, R.id.tv_dxh, "field 'mTvDxh'");
    view = finder.findRequiredView(source, R.id.iv_test_market_flag, "field 'mIvTestMarketFlag'");
    target.mIvTestMarketFlag = finder.castView(view, R.id.iv_test_market_flag, "field 'mIvTestMarketFlag'");
  }

  /**
   * Clears every field bind set, so the holder no longer points at the item views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvGrade = null;
    target.mTvDownCount = null;
    target.mTvDxh = null;
    target.mIvTestMarketFlag = null;
  }
}
