/*
 * Binds the single tv_content TextView of a RecordListAdapter.ViewHolder to its mTextViewContent
 * field on construction, and unbind clears it. The lookup demands that the id exist as a TextView.
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class RecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordListAdapter.ViewHolder target;

  @UiThread
  public RecordListAdapter$ViewHolder_ViewBinding(RecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListAdapter.ViewHolder target = this.target;
    // A second unbind throws here since target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewContent = null;
  }
}
