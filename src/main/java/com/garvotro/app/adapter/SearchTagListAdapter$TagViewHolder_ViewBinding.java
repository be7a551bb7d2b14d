/*
 * Connects a tag row holder to its tag text view by id and clears that view and the target on
 * unbind; the same holder type serves both the create-tag row and normal tag rows.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SearchTagListAdapter$TagViewHolder_ViewBinding<T extends SearchTagListAdapter.TagViewHolder> implements Unbinder {
    protected T target;

    public SearchTagListAdapter$TagViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextViewTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTextViewTag'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewTag = null;

        this.target = null;
    }
}
