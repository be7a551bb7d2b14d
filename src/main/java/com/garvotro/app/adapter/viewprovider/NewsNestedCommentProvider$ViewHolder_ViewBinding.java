/*
 * Connects a NewsNestedCommentProvider.ViewHolder to a reply row. The constructor stores four
 * views in the holder and routes clicks on the author, like and reply views through debouncing
 * listeners to its onClick, and unbind clears the fields and listeners in turn. Author and like
 * are both field and click source; reply only takes clicks.
 */
package com.garvotro.app.adapter.viewprovider;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsNestedCommentProvider$ViewHolder_ViewBinding<T extends NewsNestedCommentProvider.ViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach each listener.
     */
    private View viewAuthor;

    private View viewLike;

    private View viewReply;

    public NewsNestedCommentProvider$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing tv_author, or one that is not a TextView, throws IllegalStateException with
        // this description.
        view = Utils.findRequiredView(source, R.id.tv_author, "field 'mTextViewAuthor' and method 'onClick'");
        target.mTextViewAuthor = Utils.castView(view, R.id.tv_author, "field 'mTextViewAuthor'", TextView.class);
        viewAuthor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_like, "field 'mTextViewLike' and method 'onClick'");
        target.mTextViewLike = Utils.castView(view, R.id.btn_like, "field 'mTextViewLike'", TextView.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_reply is looked up without a type check, since no field stores it.
        view = Utils.findRequiredView(source, R.id.btn_reply, "method 'onClick'");
        viewReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a finished unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewAuthor = null;
        target.mTextViewTime = null;
        target.mTextViewContent = null;
        target.mTextViewLike = null;

        // Each listener holds target, so clearing them removes the views' references to the holder
        // through those listeners.
        viewAuthor.setOnClickListener(null);
        viewAuthor = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewReply.setOnClickListener(null);
        viewReply = null;

        this.target = null;
    }
}
