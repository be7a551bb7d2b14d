/*
 * Connects MoreFragment to its inflated layout: it stores the toolbar, header and text views in
 * the fragment's fields, and gives nine views a debouncing click listener that forwards to
 * MoreFragment.onClick. The constructor finds each view by id and fails at once if one is missing
 * or of the wrong type. The clickable views are also kept here, so that unbind can detach their
 * listeners and drop every reference.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target only between construction and unbind.
   */
  private MoreFragment target;

  /**
   * One field per clicked view; bookmark through feedback are kept only for unbind, since the
   * fragment has no fields for them.
   */
  private View collapsingView;
  private View timelineView;
  private View bookmarkView;
  private View followView;
  private View noteView;
  private View liveView;
  private View browseView;
  private View settingView;
  private View feedbackView;

  /**
   * Runs from ButterKnife.bind in onViewCreated, on the UI thread; target is final so that the
   * anonymous listeners can call it.
   */
  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The collapsing toolbar is both a field and a click source, so it is found once, type-checked
    // with castView and then given its listener.
    view = Utils.findRequiredView(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout' and method 'onClick'");
    target.mCollapsingToolbarLayout = Utils.castView(view, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    collapsingView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap opens a page once;
    // each listener passes the clicked view on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDesc'", TextView.class);
    // The timeline entry is likewise both a plain View field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_my_timeline, "field 'mLayoutTimeline' and method 'onClick'");
    target.mLayoutTimeline = view;
    timelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These entries need only the click, so the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_my_bookmark, "method 'onClick'");
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_follow, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_note, "method 'onClick'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_live, "method 'onClick'");
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_browse, "method 'onClick'");
    browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    feedbackView = view;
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
    MoreFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.ivAvatar = null;
    target.mTextDesc = null;
    target.mLayoutTimeline = null;

    // Clearing the listeners removes the last path from the view tree back to the fragment.
    collapsingView.setOnClickListener(null);
    collapsingView = null;
    timelineView.setOnClickListener(null);
    timelineView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    followView.setOnClickListener(null);
    followView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    browseView.setOnClickListener(null);
    browseView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
