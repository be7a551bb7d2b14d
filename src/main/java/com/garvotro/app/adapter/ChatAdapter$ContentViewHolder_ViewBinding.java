/*
 * Binds one ChatAdapter.ContentViewHolder to a chat row, filling the message text, time, avatar
 * and spacer fields, and clears them on unbind. ContentViewHolder's constructor triggers it
 * through ButterKnife.bind(this, itemView).
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ChatAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ContentViewHolder target;

  @UiThread
  public ChatAdapter$ContentViewHolder_ViewBinding(ChatAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.mTextViewChat = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewChat'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    // The avatar lookup is optional, so a layout without iv_avatar leaves the field null instead
    // of throwing; bindChat and bindViewHolderPartial check for that null.
    target.mImageViewAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    // The spacer is bound as a plain View, and only its layout params are changed later.
    target.mViewSpace = Utils.findRequiredView(source, R.id.layout_space, "field 'mViewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewChat = null;
    target.mTextViewTime = null;
    target.mImageViewAvatar = null;
    target.mViewSpace = null;
  }
}
