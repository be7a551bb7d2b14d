/*
 * Connects a NewsCommentProvider.ViewHolder to its comment row. The constructor stores six views
 * in the holder and wires four click sources (author name, avatar, like button and reply button)
 * to the holder's onClick through debouncing listeners, and unbind undoes both. The author, avatar
 * and like views serve as both field and click source, while reply is click-only and is not kept
 * on the holder.
 */
package com.garvotro.app.adapter.viewprovider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsCommentProvider$ViewHolder_ViewBinding<T extends NewsCommentProvider.ViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * These click sources are kept only so unbind can detach their listeners.
     */
    private View viewAuthor;

    private View viewAvatar;

    private View viewLike;

    private View viewReply;

    public NewsCommentProvider$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener, and the description names both uses,
        // so a missing id reports each of them.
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
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mImageViewAvatar' and method 'onClick'");
        target.mImageViewAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        // The nested list view must be a RecyclerView, or the lookup throws IllegalStateException.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_comment, "field 'mRecyclerView'", RecyclerView.class);
        // Reply is bound for clicks only, so the holder has no field for btn_reply.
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
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewAuthor = null;
        target.mTextViewTime = null;
        target.mImageViewAvatar = null;
        target.mTextViewContent = null;
        target.mTextViewLike = null;
        target.mRecyclerView = null;

        // Listeners are cleared before target is dropped, so no later click can reach a holder
        // whose fields are null.
        viewAuthor.setOnClickListener(null);
        viewAuthor = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewReply.setOnClickListener(null);
        viewReply = null;

        this.target = null;
    }
}
