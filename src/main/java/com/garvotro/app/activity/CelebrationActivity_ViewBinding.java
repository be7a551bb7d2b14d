/*
 * Copies a CelebrationActivity's background layout, logo and description text views, and logo
 * layout from its view tree into its fields; unbind nulls them again.
 */
package com.garvotro.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CelebrationActivity_ViewBinding<T extends CelebrationActivity> implements Unbinder {
  protected T target;

  public CelebrationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The two layouts are plain View lookups with no cast; the text views are checked to be
    // TextView.
    target.mLayoutBg = Utils.findRequiredView(source, R.id.layout_bg, "field 'mLayoutBg'");
    target.mLogoTextView = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogoTextView'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTextView'", TextView.class);
    target.mLayoutLogo = Utils.findRequiredView(source, R.id.layout_logo, "field 'mLayoutLogo'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutBg = null;
    target.mLogoTextView = null;
    target.mDescTextView = null;
    target.mLayoutLogo = null;

    this.target = null;
  }
}
