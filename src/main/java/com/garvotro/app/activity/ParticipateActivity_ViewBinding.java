/*
 * Binds ParticipateActivity's toolbar and four text fields by id and nulls them again in unbind. A
 * lookup throws, with the quoted field name, if a view is missing or has the wrong type. It
 * attaches no listeners; the activity adds its own text watchers after binding.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ParticipateActivity_ViewBinding implements Unbinder {
  private ParticipateActivity target;

  @UiThread
  public ParticipateActivity_ViewBinding(ParticipateActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipateActivity_ViewBinding(ParticipateActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.editSnS = Utils.findRequiredViewAsType(source, R.id.edit_sns, "field 'editSnS'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipateActivity target = this.target;
    // Only one unbind is allowed: the first clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.editName = null;
    target.editMobile = null;
    target.editEmail = null;
    target.editSnS = null;
  }
}
