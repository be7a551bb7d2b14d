/*
 * Wires the three views of a bookmark banner row into the matching fields of a
 * BookmarkImageViewProvider.ViewHolder, looking each one up by id in the row's view, and nulls
 * them again on unbind. unbind drops the kept target first, so a second call throws
 * IllegalStateException instead of passing silently.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BookmarkImageViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private BookmarkImageViewProvider.ViewHolder target;

  @UiThread
  public BookmarkImageViewProvider$ViewHolder_ViewBinding(BookmarkImageViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: the quoted field name labels the failure if the id is absent or the
    // view has another type.
    target.mImageViewBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mImageViewBanner'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTextViewData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkImageViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewBanner = null;
    target.mTextViewTitle = null;
    target.mTextViewData = null;
  }
}
