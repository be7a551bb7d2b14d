/*
 * Wires SettingsActivity's views to its layout. It assigns the toolbar, collapsing toolbar, cache
 * label, logout row and badge fields. It also attaches a listener that forwards clicks to
 * SettingsActivity.onClick on the logout, notification, account, about and clear-cache views. The
 * views with listeners are also kept in private fields so unbind can detach them. unbind clears
 * the activity fields, removes each listener and nulls the kept references; calling it twice
 * throws.
 */
package com.garvotro.app.activity;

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

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View viewLogout;

  private View viewNotification;

  private View viewAccount;

  private View viewAboutUs;

  private View viewClearCache;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup that needs both a field and a listener, or a listener
    // alone.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTextViewCache = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTextViewCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mViewLogout' and method 'onClick'");
    target.mViewLogout = view;
    viewLogout = view;
    // The debouncing listener drops clicks that follow in quick succession, so one tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The badge gets a field but no listener, so taps on it call nothing here.
    view = Utils.findRequiredView(source, R.id.view_badge, "field 'mViewBadge'");
    target.mViewBadge = view;
    // These rows have no activity field; only the private copy below holds them, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_notification, "method 'onClick'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
    viewClearCache = view;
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
    SettingsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here before touching any
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mTextViewCache = null;
    target.mViewLogout = null;
    target.mViewBadge = null;

    // Detaching each listener means a later click cannot reach onClick on an unbound activity.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
  }
}
