/*
 * Binds one list row's views to its holder's fields. The constructor looks up each view by id
 * under the row's root and stores it on the holder. Unbind later nulls those fields and drops the
 * holder, so a second unbind call fails.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class OfflineArticleAdapter$ViewHolder_ViewBinding<T extends OfflineArticleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OfflineArticleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view is another type; the quoted text names
    // the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.excerptTextView = Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'excerptTextView'", TextView.class);
    target.avatarDrawee = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarDrawee'", ImageView.class);
    // No type is given here, so the view is stored as a plain View without a cast.
    target.mItemLayout = Utils.findRequiredView(source, R.id.layout_item, "field 'mItemLayout'");
    target.mTextViewDelete = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTextViewDelete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.excerptTextView = null;
    target.avatarDrawee = null;
    target.mItemLayout = null;
    target.mTextViewDelete = null;

    // Clearing the target is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
