/*
 * Wires SplashActivity's pager and indicator fields and routes clicks on the login, register and
 * enter buttons to its onClick. It keeps each button so unbind can detach the listeners.
 * Construction fails if any of the five views is missing, and unbind clears fields and listeners
 * once and throws if called again.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.CirclePageIndicator;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Held only so unbind can remove the listeners, since the activity has no fields for these
   * buttons.
   */
  private View loginButtonView;
  private View registerButtonView;
  private View enterButtonView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPagerSplash = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPagerSplash'", ViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginButtonView = view;
    // All three buttons call the same target.onClick, which switches on the view id;
    // DebouncingOnClickListener ignores a further click that comes before it re-enables itself, so
    // a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    enterButtonView = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerSplash = null;
    target.mCirclePageIndicator = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity through the
    // final target parameter.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
