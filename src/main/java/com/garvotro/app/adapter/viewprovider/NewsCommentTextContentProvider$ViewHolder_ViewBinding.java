/*
 * Connects a NewsCommentTextContentProvider.ViewHolder to its text-post row. The constructor fills
 * ten view fields and attaches debouncing click listeners to five views: the avatar, the follow
 * button and the like, comment and archive containers. Each listener calls the holder's onClick
 * with the clicked view. unbind nulls the fields, detaches the five listeners and then drops
 * target, after which a second call throws. The avatar and follow views are both fields and click
 * sources, while the three containers only take clicks.
 */
package com.garvotro.app.adapter.viewprovider;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsCommentTextContentProvider$ViewHolder_ViewBinding<T extends NewsCommentTextContentProvider.ViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each of these five views is kept only so that unbind can detach its listener.
     */
    private View viewLike;

    private View viewComment;

    private View viewArchive;

    private View viewAvatar;

    private View viewFollow;

    public NewsCommentTextContentProvider$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The eight plain lookups come first; each throws IllegalStateException naming its field
        // if the id is missing or the view is not of the expected type.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewMeta = Utils.findRequiredViewAsType(source, R.id.tv_meta, "field 'mTextViewMeta'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
        target.mTextViewLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mTextViewLike'", TextView.class);
        target.mTextViewArchive = Utils.findRequiredViewAsType(source, R.id.btn_archive, "field 'mTextViewArchive'", TextView.class);
        target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mTextViewComment'", TextView.class);
        target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
        target.mTextViewChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTextViewChannel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mImageViewAvatar' and method 'onClick'");
        target.mImageViewAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_follow must be a Button, not just a TextView, or the cast throws
        // IllegalStateException.
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mButtonFollow' and method 'onClick'");
        target.mButtonFollow = Utils.castView(view, R.id.btn_follow, "field 'mButtonFollow'", Button.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_like, btn_comment and btn_archive above get no listener here; clicks are taken by
        // the layout_ containers instead, so onClick receives the container view.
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
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeat unbind throws rather
        // than touching the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewTitle = null;
        target.mTextViewMeta = null;
        target.mTextViewContent = null;
        target.mTextViewLike = null;
        target.mTextViewArchive = null;
        target.mTextViewComment = null;
        target.mTextViewName = null;
        target.mTextViewChannel = null;
        target.mImageViewAvatar = null;
        target.mButtonFollow = null;

        // Removing the listeners also releases the anonymous classes' hold on target, since each
        // of them captured it.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewArchive.setOnClickListener(null);
        viewArchive = null;

        this.target = null;
    }
}
