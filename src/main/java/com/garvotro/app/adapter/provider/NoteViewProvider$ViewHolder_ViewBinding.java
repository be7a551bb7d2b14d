/*
 * Connects the note row holder's title and time fields to views in its inflated layout, and clears
 * them again on unbind, which may run only once.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NoteViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private NoteViewProvider.ViewHolder target;

  @UiThread
  public NoteViewProvider$ViewHolder_ViewBinding(NoteViewProvider.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws, and the message names the field.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteViewProvider.ViewHolder target = this.target;
    // A second unbind is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewTime = null;
  }
}
