/*
 * Extends the base binding for TweetHeaderViewHolder: the base constructor fills the card's eight
 * fields first, then the name and avatar views are looked up with required lookups. unbind clears
 * the base fields and then these two.
 */
package com.garvotro.app.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TweetHeaderViewHolder_ViewBinding<T extends TweetHeaderViewHolder> extends TweetBasicViewHolder_ViewBinding<T> {
  @UiThread
  public TweetHeaderViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target has to be read before super.unbind, because the base clears this.target; reading it
    // afterwards would give null, and the two writes below would throw.
    T target = this.target;
    super.unbind();

    target.mTextViewName = null;
    target.mImageViewAvatar = null;
  }
}
