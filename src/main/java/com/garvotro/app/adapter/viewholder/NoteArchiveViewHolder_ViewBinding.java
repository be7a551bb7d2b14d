/*
 * Looks up the title, time and info TextViews of a note archive row and assigns them to the
 * holder, then clears them on unbind. Each lookup throws with the field's name if the view is
 * missing or is not a TextView. A second unbind throws, because target is already null.
 */
package com.garvotro.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NoteArchiveViewHolder_ViewBinding<T extends NoteArchiveViewHolder> implements Unbinder {
  protected T target;

  public NoteArchiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the lookup fails.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.timeTextView = null;
    target.infoTextView = null;

    // Setting target to null is the state that the null check above tests.
    this.target = null;
  }
}
