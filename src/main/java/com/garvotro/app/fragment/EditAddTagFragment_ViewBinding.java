/*
 * Copies the tag-editing fragment's toolbar, scalable recycler view, tag text field and
 * flow-layout tag container from an inflated view into that fragment's fields, and nulls them
 * again on unbind. Build it only after the layout is inflated. Every view is required, so a
 * missing id fails at bind time rather than later in use.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

import org.apmem.tools.layouts.FlowLayout;

public class EditAddTagFragment_ViewBinding implements Unbinder {
  private EditAddTagFragment target;

  @UiThread
  public EditAddTagFragment_ViewBinding(EditAddTagFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mEditTextTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'mEditTextTag'", EditText.class);
    target.mContainerTag = Utils.findRequiredViewAsType(source, R.id.layout_tag_container, "field 'mContainerTag'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddTagFragment target = this.target;
    // Unbinding a second time finds target already null and throws rather than clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEditTextTag = null;
    target.mContainerTag = null;
  }
}
