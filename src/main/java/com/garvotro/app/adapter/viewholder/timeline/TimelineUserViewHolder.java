/*
 * Shows a user-type timeline entry with the target user's avatar, name and description, plus a
 * follower-count line. bind expects the entry's object to be a UserModel and loads the avatar
 * through the inherited picasso field.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

public class TimelineUserViewHolder extends TimelineBasicViewHolder {

    @BindView(R.id.tv_user_data)
    TextView mTextViewUserData;
    @BindView(R.id.iv_target_avatar)
    ImageView mImageViewTargetAvatar;
    @BindView(R.id.tv_target_name)
    TextView mTextViewTargetName;
    @BindView(R.id.tv_target_description)
    TextView mTextViewTargetDescription;
    /**
     * Cached so bind can resolve the follower format string.
     */
    private Context context;

    public TimelineUserViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(TimelineModel timelineModel) {
        super.bind(timelineModel);

        // The cast is unchecked, so an entry whose object is not a UserModel throws
        // ClassCastException.
        UserModel userModel = (UserModel) timelineModel.getObject();
        Uri uri = UrlUtils.parseApiUri(userModel.getAvatarUrl());
        // The placeholder fills the avatar view while loading, replacing any image left from a
        // recycled use.
        picasso.load(uri).placeholder(R.drawable.ic_avatar).into(mImageViewTargetAvatar);
        mTextViewTargetName.setText(userModel.getName());
        // A null or empty description is replaced by a fixed literal, so the line is never blank.
        mTextViewTargetDescription.setText(TextUtils.isEmpty(userModel.getDescription()) ? "该用户太懒，什么也没留下" : userModel.getDescription());

        MetaModel metaModel = timelineModel.getMeta();
        // Only the follower count from meta feeds the timeline_blog format.
        mTextViewUserData.setText(context.getString(
                R.string.timeline_blog,
                metaModel.getFollowers()));
    }
}
