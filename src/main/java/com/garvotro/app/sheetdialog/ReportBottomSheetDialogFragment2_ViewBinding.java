/*
 * Binds ReportBottomSheetDialogFragment2 to its views with Butter Knife. The constructor finds the
 * recycler view and the cancel view under the given root and routes cancel clicks to the
 * fragment's onClick. unbind clears both, so the fragment no longer holds the views.
 */
package com.garvotro.app.sheetdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ReportBottomSheetDialogFragment2_ViewBinding implements Unbinder {
  private ReportBottomSheetDialogFragment2 target;

  private View viewCancel;

  @UiThread
  public ReportBottomSheetDialogFragment2_ViewBinding(final ReportBottomSheetDialogFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    // The tapped view is passed on as the argument of onClick.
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
    ReportBottomSheetDialogFragment2 target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
