/*
 * Fills CommentDialog's three TextView fields from the inflated view by id and clears them again
 * in unbind. Each lookup throws if the view is missing or is not a TextView. A second unbind
 * throws because the target was already dropped. No click listeners are attached here; the dialog
 * sets its own.
 */
package com.garvotro.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
  protected T target;

  public CommentDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mLikeCommentTextView = Utils.findRequiredViewAsType(source, R.id.tv_like_comment, "field 'mLikeCommentTextView'", TextView.class);
    target.mReplyTextView = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment, "field 'mReplyTextView'", TextView.class);
    target.mReportTextView = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mReportTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLikeCommentTextView = null;
    target.mReplyTextView = null;
    target.mReportTextView = null;

    this.target = null;
  }
}
