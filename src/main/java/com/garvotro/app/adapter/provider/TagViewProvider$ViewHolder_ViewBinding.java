/*
 * Attaches and detaches the four view fields of a TagViewProvider.ViewHolder: the constructor
 * looks each one up by id in the row view and stores it on the holder, and unbind nulls them all
 * and drops the holder.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagViewProvider$ViewHolder_ViewBinding implements Unbinder {
    private TagViewProvider.ViewHolder holder;

    @UiThread
    public TagViewProvider$ViewHolder_ViewBinding(TagViewProvider.ViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup needs the id to exist in source with the stated widget type; the quoted
        // field name goes into the error raised otherwise.
        holder.mImageViewTagThumb = Utils.findRequiredViewAsType(source, R.id.iv_tag_thumb, "field 'mImageViewTagThumb'", ImageView.class);
        holder.mTextViewTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTextViewTagName'", TextView.class);
        holder.mTextViewTagThumb = Utils.findRequiredViewAsType(source, R.id.iv_tag_thumb_text, "field 'mTextViewTagThumb'", TextView.class);
        holder.mButtonFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mButtonFollow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagViewProvider.ViewHolder holder = this.holder;
        // A second unbind finds holder already null and throws, so each binding can be unbound
        // only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is cleared before the fields so a repeated call hits the check
            // above.
            this.holder = null;
            holder.mImageViewTagThumb = null;
            holder.mTextViewTagName = null;
            holder.mTextViewTagThumb = null;
            holder.mButtonFollow = null;
        }
    }
}
