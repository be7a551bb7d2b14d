/*
 * Looks up the required Button with id tv_tag in a tag cell and stores it as the holder's mButton,
 * failing at construction if it is missing. unbind clears the field and throws if the binding was
 * already cleared.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DetailTagRecyclerAdapter$ViewHolder_ViewBinding<T extends DetailTagRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DetailTagRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton = null;

    this.target = null;
  }
}
