/*
 * Looks up a chat row holder's content and time TextViews and its avatar ImageView in the row
 * view, and nulls all three in unbind. Content and time are required, so a missing id fails at
 * construction. The avatar lookup is optional and leaves the field null when the row's layout has
 * no iv_avatar.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ChatRecyclerAdapter$ViewHolder_ViewBinding<T extends ChatRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChatRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewChat = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewChat'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mImageViewAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewChat = null;
    target.mTextViewTime = null;
    target.mImageViewAvatar = null;

    this.target = null;
  }
}
