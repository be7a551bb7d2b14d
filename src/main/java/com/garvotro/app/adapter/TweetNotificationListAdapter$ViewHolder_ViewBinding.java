/*
 * Fills and clears the fields of a TweetNotificationListAdapter.ViewHolder for one row view. The
 * constructor looks up eight required views by id, and unbind nulls them, which can happen only
 * once.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TweetNotificationListAdapter$ViewHolder_ViewBinding<T extends TweetNotificationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is absent from the row layout or the view is not of the given
   * class, and the quoted field name appears in that error. The holder's hide methods need every
   * one of these fields to be set.
   */
  public TweetNotificationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
    target.mTextViewDeleted = Utils.findRequiredViewAsType(source, R.id.tv_deleted, "field 'mTextViewDeleted'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewTweet = Utils.findRequiredViewAsType(source, R.id.tv_tweet, "field 'mTextViewTweet'", TextView.class);
    target.mImageViewPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mImageViewPreview'", ImageView.class);
    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageViewIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewContent = null;
    target.mTextViewDeleted = null;
    target.mTextViewTime = null;
    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewTweet = null;
    target.mImageViewPreview = null;
    target.mImageViewIcon = null;

    // After this the holder's fields are null, so its hide methods would throw
    // NullPointerException if the row were bound again.
    this.target = null;
  }
}
