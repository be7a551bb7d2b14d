package com.garvotro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

/**
 * @generated
 */
public class TweetCommentRecyclerAdapter$TweetDetailInfoViewHolder_ViewBinding<T extends TweetCommentRecyclerAdapter.TweetDetailInfoViewHolder> implements Unbinder {
    protected T target;

    public TweetCommentRecyclerAdapter$TweetDetailInfoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewLike = Utils.findRequiredView(source, R.id.tv_like, "field 'mViewLike'");
        target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewLike = null;
        target.mLayoutLike = null;

        this.target = null;
    }
}
