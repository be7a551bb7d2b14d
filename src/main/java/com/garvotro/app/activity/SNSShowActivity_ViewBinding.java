/*
 * Wires a SNSShowActivity to its layout. The toolbar and progress bar are looked up and assigned,
 * and each of the three switches is also kept in a private field and given a click listener that
 * forwards to the activity's onClick. unbind nulls the activity's fields, detaches the three
 * listeners and drops the kept views.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SNSShowActivity_ViewBinding<T extends SNSShowActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners it attached; the activity's own fields are
   * nulled first.
   */
  private View switchWeiboView;
  private View switchGoogleView;
  private View switchGithubView;

  public SNSShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One View variable is reused: each switch is found, cast to SwitchCompat under its field
    // name, stored and given its listener before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.switch_weibo, "field 'mSwitchWeibo' and method 'onClick'");
    target.mSwitchWeibo = Utils.castView(view, R.id.switch_weibo, "field 'mSwitchWeibo'", SwitchCompat.class);
    switchWeiboView = view;
    // DebouncingOnClickListener ignores a click that comes right after another handled click, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_google, "field 'mSwitchGoogle' and method 'onClick'");
    target.mSwitchGoogle = Utils.castView(view, R.id.switch_google, "field 'mSwitchGoogle'", SwitchCompat.class);
    switchGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_github, "field 'mSwitchGithub' and method 'onClick'");
    target.mSwitchGithub = Utils.castView(view, R.id.switch_github, "field 'mSwitchGithub'", SwitchCompat.class);
    switchGithubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitchWeibo = null;
    target.mSwitchGoogle = null;
    target.mSwitchGithub = null;
    target.mProgressBar = null;

    switchWeiboView.setOnClickListener(null);
    switchWeiboView = null;
    switchGoogleView.setOnClickListener(null);
    switchGoogleView = null;
    switchGithubView.setOnClickListener(null);
    switchGithubView = null;
  }
}
