package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

/**
 * @generated
 */
public class TweetCommentRecyclerAdapter$CommentViewHolder_ViewBinding<T extends TweetCommentRecyclerAdapter.CommentViewHolder> implements Unbinder {
    protected T target;

    public TweetCommentRecyclerAdapter$CommentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
        target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
        target.mViewComments = Utils.findRequiredView(source, R.id.tv_comments, "field 'mViewComments'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageViewAvatar = null;
        target.mTextViewName = null;
        target.mTextViewTime = null;
        target.mTextViewContent = null;
        target.mViewComments = null;

        this.target = null;
    }
}
