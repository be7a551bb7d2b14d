/*
 * ButterKnife binder for the splash fragment: the constructor finds the logo TextView by id in the
 * root and stores it in the fragment's field, and unbind clears that field and then the target, so
 * a second unbind throws.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
  protected T target;

  public SplashFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLogoTextView = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogoTextView = null;

    this.target = null;
  }
}
