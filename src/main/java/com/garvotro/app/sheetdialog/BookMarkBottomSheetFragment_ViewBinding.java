/*
 * Links the bookmark sheet's recycler view, bottom bar, complete button, container and create view
 * to views found in a source view. It routes clicks on the complete button and create view to
 * onClick, and unbind reverses all of it.
 */
package com.garvotro.app.sheetdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class BookMarkBottomSheetFragment_ViewBinding implements Unbinder {
  private BookMarkBottomSheetFragment target;

  private View viewComplete;

  private View viewCreate;

  /**
   * Each lookup throws if its id is missing, and castView throws if the complete view is not a
   * Button. The complete and create views are kept in fields of their own so unbind can remove
   * their click listeners. The debouncing listeners ignore rapid repeat clicks.
   */
  @UiThread
  public BookMarkBottomSheetFragment_ViewBinding(final BookMarkBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mViewBottom'");
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mButtonComplete' and method 'onClick'");
    target.mButtonComplete = Utils.castView(view, R.id.btn_complete, "field 'mButtonComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mViewContainer'");
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'mViewCreate' and method 'onClick'");
    target.mViewCreate = view;
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. Nulling the fragment's fields and
   * clearing both click listeners stops the views from calling back into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookMarkBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewBottom = null;
    target.mButtonComplete = null;
    target.mViewContainer = null;
    target.mViewCreate = null;

    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
