/*
 * Fills the annotated view fields of LivePlayActivity from a root view and clears them again on
 * unbind. Each lookup is required, so a layout lacking one of these ids, or holding a view of the
 * wrong type for a typed field, fails with an exception naming the field. The single-argument
 * constructor uses the activity's decor view as the root.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LivePlayActivity_ViewBinding implements Unbinder {
  private LivePlayActivity target;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    // Lookups run in the constructor, so the activity's content view must already be set before
    // binding.
    target.mVideoView = Utils.findRequiredView(source, R.id.rl_video_view, "field 'mVideoView'");
    target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mVideoBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'mVideoBg'");
    target.mImageViewTrumb = Utils.findRequiredViewAsType(source, R.id.iv_trumb, "field 'mImageViewTrumb'", ImageView.class);
    target.mProgressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewLiveHint = Utils.findRequiredViewAsType(source, R.id.tv_live_hint, "field 'mTextViewLiveHint'", TextView.class);
    target.mImageViewReplay = Utils.findRequiredView(source, R.id.iv_live_replay, "field 'mImageViewReplay'");
    target.mTextViewResolution = Utils.findRequiredViewAsType(source, R.id.tv_full_resolution, "field 'mTextViewResolution'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views so they are not used after
    // unbinding.
    target.mVideoView = null;
    target.v2 = null;
    target.layoutTab = null;
    target.pager = null;
    target.mVideoBg = null;
    target.mImageViewTrumb = null;
    target.mProgressbar = null;
    target.mTextViewTitle = null;
    target.mTextViewLiveHint = null;
    target.mImageViewReplay = null;
    target.mTextViewResolution = null;
  }
}
