/*
 * Fills a BlogActivity's view fields from its layout and routes clicks on the follow button to the
 * activity's onClick. The follow button is looked up once as a plain View, cast to Button for the
 * field, and also kept in viewFollow. This lets unbind remove the click listener after nulling the
 * fields. Calling unbind twice throws.
 */
package com.garvotro.app.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class BlogActivity_ViewBinding<T extends BlogActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener installed on it.
   */
  private View viewFollow;

  public BlogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
    target.mRecyclerViewAuthors = Utils.findRequiredViewAsType(source, R.id.recycler_view_author, "field 'mRecyclerViewAuthors'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextViewFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'mTextViewFollowers'", TextView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mLayoutUser = Utils.findRequiredView(source, R.id.layout_user, "field 'mLayoutUser'");
    // The description names both the field and the onClick method, so the error for a missing
    // btn_follow points at both users of the view.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mButtonFollow' and method 'onClick'");
    // castView fails, naming the field, when btn_follow is not a Button.
    target.mButtonFollow = Utils.castView(view, R.id.btn_follow, "field 'mButtonFollow'", Button.class);
    viewFollow = view;
    // DebouncingOnClickListener collapses rapid repeat taps before doClick forwards the view to
    // target.onClick, which then checks that the view is the follow button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mTextViewDesc = null;
    target.mRecyclerViewAuthors = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mTextViewFollowers = null;
    target.mTextViewName = null;
    target.mImageViewAvatar = null;
    target.mTextViewTitle = null;
    target.mLayoutUser = null;
    target.mButtonFollow = null;

    // Removing the listener drops the view's reference to the anonymous class, which captures
    // target.
    viewFollow.setOnClickListener(null);
    viewFollow = null;

    this.target = null;
  }
}
