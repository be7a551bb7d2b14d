/*
 * Does the view binding for MainActivity: the constructor finds the five required tab radio
 * buttons in the given view, stores them in the activity's fields and routes each button's clicks
 * to MainActivity.onClick through a debouncing listener. unbind reverses this by clearing those
 * fields and listeners, and it may run only once.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View readButtonView;
  private View discoverButtonView;
  private View liveButtonView;
  private View messageButtonView;
  private View moreButtonView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Uses the window's decor view as the root, so all five ids must be in the activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the message text names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.rb_read, "field 'mRadioRead' and method 'onClick'");
    target.mRadioRead = Utils.castView(view, R.id.rb_read, "field 'mRadioRead'", RadioButton.class);
    // The view is kept apart from the activity field so that unbind can still reach it after the
    // field is cleared.
    readButtonView = view;
    // The debouncing listener keeps very quick repeat taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_discover, "field 'mRadioDiscover' and method 'onClick'");
    target.mRadioDiscover = Utils.castView(view, R.id.rb_discover, "field 'mRadioDiscover'", RadioButton.class);
    discoverButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_live, "field 'mRadioLive' and method 'onClick'");
    target.mRadioLive = Utils.castView(view, R.id.rb_live, "field 'mRadioLive'", RadioButton.class);
    liveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_message, "field 'mRadioMessage' and method 'onClick'");
    target.mRadioMessage = Utils.castView(view, R.id.rb_message, "field 'mRadioMessage'", RadioButton.class);
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_more, "field 'mRadioMore' and method 'onClick'");
    target.mRadioMore = Utils.castView(view, R.id.rb_more, "field 'mRadioMore'", RadioButton.class);
    moreButtonView = view;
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
    MainActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioRead = null;
    target.mRadioDiscover = null;
    target.mRadioLive = null;
    target.mRadioMessage = null;
    target.mRadioMore = null;

    // Removing each listener drops its reference to the activity, which the anonymous listener
    // holds through target.
    readButtonView.setOnClickListener(null);
    readButtonView = null;
    discoverButtonView.setOnClickListener(null);
    discoverButtonView = null;
    liveButtonView.setOnClickListener(null);
    liveButtonView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
