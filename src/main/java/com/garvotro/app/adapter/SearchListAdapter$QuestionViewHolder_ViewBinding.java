/*
 * Connects a question search row holder to its four text views by id, and unbind clears them and
 * the stored target.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SearchListAdapter$QuestionViewHolder_ViewBinding<T extends SearchListAdapter.QuestionViewHolder> implements Unbinder {
    protected T target;

    public SearchListAdapter$QuestionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.answersTextView = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'answersTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
        // The tags field is bound to tv_tag, the same id the tag row layout uses for its single
        // text view.
        target.tagsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTextView = null;
        target.answersTextView = null;
        target.timeTextView = null;
        target.tagsTextView = null;

        this.target = null;
    }
}
