/*
 * Implements ButterKnife's Unbinder for ShareViewHolder. The constructor fills the three text
 * fields from source with required, type-checked lookups that throw when an id is missing, and
 * unbind sets those fields back to null.
 */
package com.garvotro.app.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ShareViewHolder_ViewBinding<T extends ShareViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShareViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTextViewInfo'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled after the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTitle = null;
    target.mTextViewInfo = null;
    target.mTextViewTime = null;

    // Clearing the reference makes this binding one-shot.
    this.target = null;
  }
}
