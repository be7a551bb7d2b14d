/*
 * Resolves the four views of a TimelineUserViewHolder by id and stores them on the holder after
 * the parent binding runs. unbind clears them, then hands off to the parent.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineUserViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineUserViewHolder target;

  @UiThread
  public TimelineUserViewHolder_ViewBinding(TimelineUserViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the error.
    target.mTextViewUserData = Utils.findRequiredViewAsType(source, R.id.tv_user_data, "field 'mTextViewUserData'", TextView.class);
    target.mImageViewTargetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_target_avatar, "field 'mImageViewTargetAvatar'", ImageView.class);
    target.mTextViewTargetName = Utils.findRequiredViewAsType(source, R.id.tv_target_name, "field 'mTextViewTargetName'", TextView.class);
    target.mTextViewTargetDescription = Utils.findRequiredViewAsType(source, R.id.tv_target_description, "field 'mTextViewTargetDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineUserViewHolder target = this.target;
    // Once target is nulled, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewUserData = null;
    target.mImageViewTargetAvatar = null;
    target.mTextViewTargetName = null;
    target.mTextViewTargetDescription = null;

    // The parent is unbound after this level, the reverse of construction.
    super.unbind();
  }
}
