/*
 * Binds MineFragment's view fields to views found by id under a given root view, and sends clicks
 * on the event and share layouts to the fragment's onClick through debouncing listeners. The
 * constructor does every lookup at once and fails if a required view is missing or has the wrong
 * type. unbind() reverses this by nulling each field and detaching the two listeners. It may be
 * called only once per binding.
 */
package com.garvotro.app.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.mLayoutEvent so that unbind can still remove this view's listener after
   * the target's field has been nulled.
   */
  private View viewLayoutEvent;

  private View viewLayoutShare;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNicknameTextView'", TextView.class);
    target.mLayoutFollowing = Utils.findRequiredView(source, R.id.layout_following, "field 'mLayoutFollowing'");
    target.mLayoutBookmark = Utils.findRequiredView(source, R.id.layout_bookmark, "field 'mLayoutBookmark'");
    target.mLayoutInfo = Utils.findRequiredView(source, R.id.layout_user_info, "field 'mLayoutInfo'");
    // The description names both the field and onClick, so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.layout_event, "field 'mLayoutEvent' and method 'onClick'");
    target.mLayoutEvent = view;
    viewLayoutEvent = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onClick'");
    target.mLayoutShare = view;
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutSettings = Utils.findRequiredView(source, R.id.layout_settings, "field 'mLayoutSettings'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewNotification = Utils.findRequiredView(source, R.id.iv_notification, "field 'mImageViewNotification'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
    target.mLayoutFollowing = null;
    target.mLayoutBookmark = null;
    target.mLayoutInfo = null;
    target.mLayoutEvent = null;
    target.mLayoutShare = null;
    target.mLayoutSettings = null;
    target.mToolbar = null;
    target.mImageViewNotification = null;

    // The listeners are removed because each anonymous listener captures the target, and the view
    // would otherwise keep it reachable.
    viewLayoutEvent.setOnClickListener(null);
    viewLayoutEvent = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;

    this.target = null;
  }
}
