/*
 * Links the dialog's recycler view field and its cancel click to views found in a source view, and
 * undoes both in unbind.
 */
package com.garvotro.app.sheetdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class ArticleSyncBottomSheetDialog_ViewBinding implements Unbinder {
  private ArticleSyncBottomSheetDialog target;

  private View viewCancel;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
   * wrong type. The debouncing listener ignores rapid repeat clicks before calling onClick.
   */
  @UiThread
  public ArticleSyncBottomSheetDialog_ViewBinding(final ArticleSyncBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. Clearing the click listener stops the
   * view from calling back into the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    ArticleSyncBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
