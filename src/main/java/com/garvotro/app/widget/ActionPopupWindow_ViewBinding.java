/*
 * Binds ActionPopupWindow's five action rows from its inflated content view, connects each row's
 * clicks to the popup's onClick, and undoes all of it in unbind. The constructor looks up each row
 * by id, throwing with the field name if the layout lacks it, stores the row on the target and in
 * a local field, and attaches a debouncing listener. unbind clears the target's fields, detaches
 * every listener and drops the target, so a second call throws.
 */
package com.garvotro.app.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ActionPopupWindow_ViewBinding<T extends ActionPopupWindow> implements Unbinder {
  protected T target;

  /**
   * Own references to the rows, kept so that unbind can still detach the listeners after the
   * target's fields are cleared.
   */
  private View deleteView;
  private View editView;
  private View reportView;
  private View acceptView;
  private View hideView;

  public ActionPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewDelete = Utils.findRequiredView(source, R.id.tv_delete, "field 'mViewDelete' and method 'onClick'");
    deleteView = target.mViewDelete;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks, so a quick double tap reaches onClick only once.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mViewEdit = Utils.findRequiredView(source, R.id.tv_edit, "field 'mViewEdit' and method 'onClick'");
    editView = target.mViewEdit;
    editView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mViewReport = Utils.findRequiredView(source, R.id.tv_report, "field 'mViewReport' and method 'onClick'");
    reportView = target.mViewReport;
    reportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mViewAccept = Utils.findRequiredView(source, R.id.tv_accept, "field 'mViewAccept' and method 'onClick'");
    acceptView = target.mViewAccept;
    acceptView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mViewHide = Utils.findRequiredView(source, R.id.tv_hide, "field 'mViewHide' and method 'onClick'");
    hideView = target.mViewHide;
    hideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check makes a repeated unbind fail loudly
    // instead of reaching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewDelete = null;
    target.mViewEdit = null;
    target.mViewReport = null;
    target.mViewAccept = null;
    target.mViewHide = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    editView.setOnClickListener(null);
    editView = null;

    reportView.setOnClickListener(null);
    reportView = null;

    acceptView.setOnClickListener(null);
    acceptView = null;

    hideView.setOnClickListener(null);
    hideView = null;

    this.target = null;
  }
}
