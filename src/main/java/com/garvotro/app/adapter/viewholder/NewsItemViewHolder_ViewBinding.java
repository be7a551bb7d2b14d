/*
 * Assigns the six child views of a news row to the fields of NewsItemViewHolder and clears them
 * again on unbind. Five views must be TextViews and the image must be an ImageView, or the
 * constructor throws with the field name in the message. unbind works once; after it clears the
 * target, another call throws IllegalStateException. The holder's Picasso field is not touched
 * here, because it is injected separately.
 */
package com.garvotro.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsItemViewHolder_ViewBinding<T extends NewsItemViewHolder> implements Unbinder {
  protected T target;

  public NewsItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is by id within the row view, and the quoted text appears in the exception if
    // the id is missing or has the wrong type.
    target.mTextViewVotes = Utils.findRequiredViewAsType(source, R.id.tv_votes, "field 'mTextViewVotes'", TextView.class);
    target.mTextViewComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'mTextViewComments'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTextViewInfo'", TextView.class);
    target.mTextViewChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTextViewChannel'", TextView.class);
    // The image view is checked against ImageView, not TextView.
    target.mImageViewNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mImageViewNews'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewVotes = null;
    target.mTextViewComments = null;
    target.mTextViewTitle = null;
    target.mTextViewInfo = null;
    target.mTextViewChannel = null;
    target.mImageViewNews = null;

    // Clearing target marks the bindings as released, which a second unbind call detects.
    this.target = null;
  }
}
