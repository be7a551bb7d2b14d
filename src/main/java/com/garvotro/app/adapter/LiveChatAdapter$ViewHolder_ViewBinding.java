/*
 * Connects a LiveChatAdapter.ViewHolder to the message and time views of one chat row. unbind
 * nulls both fields again and throws if it is called a second time.
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LiveChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveChatAdapter.ViewHolder target;

  @UiThread
  public LiveChatAdapter$ViewHolder_ViewBinding(LiveChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is not a TextView.
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.tv_live_message, "field 'mTextViewMessage'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTextViewTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMessage = null;
    target.mTextViewTime = null;
  }
}
