/*
 * Fills TagDetailActivity's ten view fields from a root view and connects the description's more
 * view to the activity's onClick. The one-argument constructor searches the window's decor view.
 * Each lookup throws if its id is missing or the view has the wrong type, so the layout must
 * contain all ten. unbind nulls the fields and detaches the listener exactly once, and throws on a
 * second call.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagDetailActivity_ViewBinding implements Unbinder {
  private TagDetailActivity target;

  /**
   * Kept beside target.mViewTagDescMore because unbind clears that field on the target but still
   * needs the view to remove its listener.
   */
  private View tagDescMoreView;

  @UiThread
  public TagDetailActivity_ViewBinding(TagDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagDetailActivity_ViewBinding(final TagDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewData = Utils.findRequiredViewAsType(source, R.id.tv_tag_data, "field 'mTextViewData'", TextView.class);
    target.mButtonFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mButtonFollow'", Button.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_tag_desc, "field 'mTextViewDesc'", TextView.class);
    // Only this view gets a listener from the binding; the follow button's click listener is set
    // by the activity in bindTag.
    view = Utils.findRequiredView(source, R.id.iv_tag_desc_more, "field 'mViewTagDescMore' and method 'onClick'");
    target.mViewTagDescMore = view;
    tagDescMoreView = view;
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
    TagDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than touch fields that are already
    // cleared.
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewData = null;
    target.mButtonFollow = null;
    target.mTextViewDesc = null;
    target.mViewTagDescMore = null;

    tagDescMoreView.setOnClickListener(null);
    tagDescMoreView = null;
  }
}
