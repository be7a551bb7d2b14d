/*
 * Attaches a timeline row's avatar, source, time and title views to TimelineAdapter.ViewHolder by
 * looking up each id in the source view. unbind nulls the four fields and drops the target, so the
 * binding cannot be reused or unbound twice.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineAdapter$ViewHolder_ViewBinding<T extends TimelineAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TimelineAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These calls fail, naming the quoted field, if item_timeline lacks the id.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTextViewSource'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, and this check stops a second one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewAvatar = null;
    target.mTextViewSource = null;
    target.mTextViewTime = null;
    target.mTextViewTitle = null;

    this.target = null;
  }
}
