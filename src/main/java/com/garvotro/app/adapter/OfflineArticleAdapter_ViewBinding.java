/*
 * Connects the item layout and delete views found in a source view to the adapter's onClick,
 * through listeners that drop rapid repeat clicks, and removes both listeners on unbind. The
 * source must contain both ids or the constructor throws. The found views are kept so that unbind
 * clears exactly those listeners.
 */
package com.garvotro.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class OfflineArticleAdapter_ViewBinding<T extends OfflineArticleAdapter> implements Unbinder {
  protected T target;

  private View layoutItemView;

  private View deleteView;

  public OfflineArticleAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_item, "method 'onClick'");
    layoutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is already null after a first unbind, so a repeat call throws here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    layoutItemView.setOnClickListener(null);
    layoutItemView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
