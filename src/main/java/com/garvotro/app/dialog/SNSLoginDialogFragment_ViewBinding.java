/*
 * Assigns SNSLoginDialogFragment's progress bar and gives its six buttons click handling: password
 * login, WeChat, Weibo, QQ, GitHub and Google. The constructor finds mProgressBar with a
 * type-checked lookup and gives each button a DebouncingOnClickListener. Each listener passes the
 * clicked view to the fragment's single onClick, which tells the buttons apart by id. unbind nulls
 * mProgressBar, removes all six listeners and drops the stored button references. A second unbind
 * throws because target is already null.
 */
package com.garvotro.app.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SNSLoginDialogFragment_ViewBinding<T extends SNSLoginDialogFragment> implements Unbinder {
  protected T target;

  private View view2131689723;

  private View view2131689842;

  private View view2131689843;

  private View view2131689844;

  private View view2131689846;

  private View view2131689845;

  public SNSLoginDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This is the only bound field. Every provider's progress callback sets its visibility, so
    // those callbacks need this binding in place.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);

    View view;
    // The order of binding does not matter, since each listener only forwards to onClick. A
    // missing button id makes findRequiredView throw while binding.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onClick'");
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo, "method 'onClick'");
    view2131689843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    view2131689844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_github, "method 'onClick'");
    view2131689846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    view2131689845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This nulls the field that the fragment's progress callbacks read.
    target.mProgressBar = null;

    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
    view2131689843.setOnClickListener(null);
    view2131689843 = null;
    view2131689844.setOnClickListener(null);
    view2131689844 = null;
    view2131689846.setOnClickListener(null);
    view2131689846 = null;
    view2131689845.setOnClickListener(null);
    view2131689845 = null;

    // Cleared last; a null target marks the binding as released for the check above.
    this.target = null;
  }
}
