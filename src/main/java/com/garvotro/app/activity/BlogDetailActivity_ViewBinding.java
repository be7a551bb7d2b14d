/*
 * Connects BlogDetailActivity's view fields to views found by id under a given root, and sends
 * clicks on the follow button and the description indicator to the activity's onClick. Each lookup
 * throws if the id is missing or has the wrong type, naming the field in the message. unbind
 * reverses this once, clearing the fields and listeners; a second call throws.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class BlogDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private BlogDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from this exact view.
   */
  private View viewBtnFollow;

  private View viewDescMore;

  @UiThread
  public BlogDetailActivity_ViewBinding(BlogDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogDetailActivity_ViewBinding(final BlogDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mImageViewThumb = Utils.findRequiredViewAsType(source, R.id.iv_blog_thumb, "field 'mImageViewThumb'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_blog_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewData = Utils.findRequiredViewAsType(source, R.id.tv_blog_data, "field 'mTextViewData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mButtonFollow' and method 'onClick'");
    target.mButtonFollow = Utils.castView(view, R.id.btn_follow, "field 'mButtonFollow'", Button.class);
    viewBtnFollow = view;
    // DebouncingOnClickListener passes a click to onClick while filtering out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_blog_desc, "field 'mTextViewDesc'", TextView.class);
    // Found as a plain View, since the field is declared as View and needs no cast.
    view = Utils.findRequiredView(source, R.id.iv_blog_desc_more, "field 'mViewBlogDescMore' and method 'onClick'");
    target.mViewBlogDescMore = view;
    viewDescMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mImageViewThumb = null;
    target.mTextViewName = null;
    target.mTextViewData = null;
    target.mButtonFollow = null;
    target.mTextViewDesc = null;
    target.mViewBlogDescMore = null;
    target.mRecyclerView = null;

    // Listeners are detached so the views no longer hold a reference to the activity.
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewDescMore.setOnClickListener(null);
    viewDescMore = null;
  }
}
