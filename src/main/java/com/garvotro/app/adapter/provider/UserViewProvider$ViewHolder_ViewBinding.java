/*
 * Attaches and detaches the four view fields of a UserViewProvider.ViewHolder: the constructor
 * finds each view by id in the row and stores it on the holder, and unbind clears them together
 * with the holder reference.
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

public class UserViewProvider$ViewHolder_ViewBinding implements Unbinder {
    private UserViewProvider.ViewHolder holder;

    @UiThread
    public UserViewProvider$ViewHolder_ViewBinding(UserViewProvider.ViewHolder holder,
            View source) {
        this.holder = holder;
        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has another type.
        holder.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
        holder.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
        holder.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
        holder.mButtonFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mButtonFollow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserViewProvider.ViewHolder holder = this.holder;
        // A second unbind finds holder already null and throws, so each binding unbinds once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the reference first makes a repeated call hit the check above.
            this.holder = null;
            holder.mImageViewAvatar = null;
            holder.mTextViewName = null;
            holder.mTextViewDescription = null;
            holder.mButtonFollow = null;
        }
    }
}
