/*
 * Attaches and detaches the five view fields of a UserRankViewProvider.ViewHolder. The constructor
 * finds each view by id in the row and casts it to the field's type, and unbind nulls every field
 * and the holder reference so the views can be released.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRankViewProvider$ViewHolder_ViewBinding implements Unbinder {
    private UserRankViewProvider.ViewHolder holder;

    @UiThread
    public UserRankViewProvider$ViewHolder_ViewBinding(UserRankViewProvider.ViewHolder holder, View source) {
        this.holder = holder;
        // The lookup fails with an error naming the quoted field if the id is absent or the view
        // has another type.
        holder.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
        // The avatar view must be a CircleImageView, not just any ImageView.
        holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        holder.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRankViewProvider.ViewHolder holder = this.holder;
        // A repeated unbind finds holder already null and throws, so unbind runs at most once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first makes any later call hit the check above.
            this.holder = null;
            holder.tvRankNum = null;
            holder.ivAvatar = null;
            holder.tvName = null;
            holder.tvRank = null;
            holder.ivRank = null;
        }
    }
}
