/*
 * Fills the annotated fields of a TweetListAdapter.ViewHolder from a row view and later clears
 * them. The constructor looks up each id in source and stores the cast view in target. unbind
 * nulls every field and drops target, so it succeeds only once.
 */
package com.garvotro.app.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TweetListAdapter$ViewHolder_ViewBinding<T extends TweetListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is missing from the row layout or the view has the wrong type; the
   * quoted field name goes into that error message.
   */
  public TweetListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
    target.mImageViewPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mImageViewPhoto'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // mLayoutMedia is declared as a plain View, so no type is requested.
    target.mLayoutMedia = Utils.findRequiredView(source, R.id.layout_media, "field 'mLayoutMedia'");
    target.mButtonLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mButtonLike'", Button.class);
    target.mButtonComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mButtonComment'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardView = null;
    target.mTextViewName = null;
    target.mImageViewAvatar = null;
    target.mTextViewTime = null;
    target.mTextViewContent = null;
    target.mImageViewPhoto = null;
    target.mRecyclerView = null;
    target.mLayoutMedia = null;
    target.mButtonLike = null;
    target.mButtonComment = null;

    // Clearing target is what makes any later unbind call fail.
    this.target = null;
  }
}
