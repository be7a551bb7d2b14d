/*
 * Wires the title, answer count, time and tag text views of an AnswerListAdapter ViewHolder from
 * an inflated row, and clears them again. unbind nulls the four fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AnswerListAdapter$ViewHolder_ViewBinding<T extends AnswerListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AnswerListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // The answer count view is looked up by its own id. bindView later recolours it by accepted
    // state.
    target.answersTextView = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'answersTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
    target.tagsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this check rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.answersTextView = null;
    target.timeTextView = null;
    target.tagsTextView = null;

    this.target = null;
  }
}
