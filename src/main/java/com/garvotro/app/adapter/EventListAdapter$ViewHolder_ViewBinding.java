/*
 * Connects the four view fields of an EventListAdapter.ViewHolder to the views inside one event
 * row, and unbind sets those fields to null again. The constructor does the binding, and unbind
 * may run only once for each binding.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class EventListAdapter$ViewHolder_ViewBinding<T extends EventListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public EventListAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the message names the missing
    // field. A layout without any one of these ids therefore fails as soon as it is bound.
    target.mViewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mViewContainer'");
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewContainer = null;
    target.mImageViewAvatar = null;
    target.mTextViewContent = null;
    target.mTextViewTitle = null;

    this.target = null;
  }
}
