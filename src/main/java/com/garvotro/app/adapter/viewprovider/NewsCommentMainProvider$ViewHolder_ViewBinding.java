/*
 * Connects a NewsCommentMainProvider.ViewHolder to its row layout. The constructor fills seven
 * view fields by id and attaches a debouncing click listener to four container views that all
 * forward to the holder's single onClick, and unbind clears those fields and listeners. Since
 * every click arrives at the same method, the holder can tell the like, comment, archive and
 * original containers apart only by the view it receives.
 */
package com.garvotro.app.adapter.viewprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsCommentMainProvider$ViewHolder_ViewBinding<T extends NewsCommentMainProvider.ViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * The four container views are held here, not on the holder, only so that unbind can remove
     * their listeners.
     */
    private View viewLike;

    private View viewOriginal;

    private View viewComment;

    private View viewArchive;

    public NewsCommentMainProvider$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has the wrong type, so the layout must contain all seven.
        target.mTextViewExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTextViewExtra'", TextView.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
        target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
        target.mTextViewLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mTextViewLike'", TextView.class);
        target.mTextViewArchive = Utils.findRequiredViewAsType(source, R.id.btn_archive, "field 'mTextViewArchive'", TextView.class);
        target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mTextViewComment'", TextView.class);
        // The like container, not btn_like, receives the click; btn_like is only a text field
        // here.
        view = Utils.findRequiredView(source, R.id.layout_like, "method 'onClick'");
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClick'");
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_archive, "method 'onClick'");
        viewArchive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_original, "method 'onClick'");
        viewOriginal = view;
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
        // Guards against a second unbind, which would otherwise reach the listener views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewExtra = null;
        target.mTextViewDesc = null;
        target.mTextViewTitle = null;
        target.mImageViewAvatar = null;
        target.mTextViewLike = null;
        target.mTextViewArchive = null;
        target.mTextViewComment = null;

        // Removing the listeners drops the anonymous listeners' reference to target, so the views
        // no longer keep the holder alive through them.
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewArchive.setOnClickListener(null);
        viewArchive = null;
        viewOriginal.setOnClickListener(null);
        viewOriginal = null;

        this.target = null;
    }
}
