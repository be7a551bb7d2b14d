/*
 * Implements ButterKnife's Unbinder for TweetBasicViewHolder. The constructor fills all eight view
 * fields from source with required lookups that throw when an id is missing, and unbind nulls them
 * and then the target. target is protected so TweetHeaderViewHolder_ViewBinding can reach the same
 * holder. unbind is marked @CallSuper, so that subclass must chain to this clearing.
 */
package com.garvotro.app.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TweetBasicViewHolder_ViewBinding<T extends TweetBasicViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TweetBasicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
    target.mImageViewPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mImageViewPhoto'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // mLayoutMedia is a plain View, so the untyped required lookup is used and no cast is needed.
    target.mLayoutMedia = Utils.findRequiredView(source, R.id.layout_media, "field 'mLayoutMedia'");
    target.mButtonLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mButtonLike'", Button.class);
    target.mButtonComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mButtonComment'", Button.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTime = null;
    target.mTextViewContent = null;
    target.mImageViewPhoto = null;
    target.mRecyclerView = null;
    target.mLayoutMedia = null;
    target.mButtonLike = null;
    target.mButtonComment = null;
    target.mCardView = null;

    // Nulling target here is why the subclass reads it before calling super.unbind.
    this.target = null;
  }
}
