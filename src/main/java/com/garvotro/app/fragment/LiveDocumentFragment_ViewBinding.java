/*
 * Binds LiveDocumentFragment's pager and empty view by id when constructed, and clears both fields
 * on unbind.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LiveDocumentFragment_ViewBinding implements Unbinder {
  private LiveDocumentFragment target;

  @UiThread
  public LiveDocumentFragment_ViewBinding(LiveDocumentFragment target, View source) {
    this.target = target;

    // Throws with the field name if the layout lacks the id or holds a different view type there.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDocumentFragment target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.llEmpty = null;
  }
}
