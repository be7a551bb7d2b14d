/*
 * Extends the basic tweet card with the author's name and avatar. bindTweet fills and wires those
 * two views, then hands the rest of the card to TweetBasicViewHolder.bindTweet. The avatar is
 * loaded with a Picasso instance injected into this class's own field, and both header views share
 * the click listener held by the base class.
 */
package com.garvotro.app.adapter.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import javax.inject.Inject;

public class TweetHeaderViewHolder extends TweetBasicViewHolder {

    @BindView(R.id.tv_name)
    TextView mTextViewName;
    @BindView(R.id.iv_avatar)
    ImageView mImageViewAvatar;

    @Inject
    Picasso imageLoader2;
    public TweetHeaderViewHolder(View itemView, View.OnClickListener listener) {
        // The base context comes from itemView, so itemView's context must be a BaseActivity for
        // the injections in both constructors.
        super(itemView, itemView.getContext(), listener);
        ((BaseActivity)itemView.getContext()).component().inject(this);
    }

    @Override
    public void bindTweet(TweetModel tweet, int position) {
        UserModel user = tweet.getUser();
        String name = user.getName();
        String avatarUrl = user.getAvatarUrl();
        Uri uri = UrlUtils.toUri(avatarUrl);
        mTextViewName.setText(name);
        imageLoader2.load(uri)
                .into(mImageViewAvatar);
        // These two views carry the TweetModel itself as their tag, unlike the base views, which
        // carry the int position, so a listener reading tags gets a tweet from them.
        mTextViewName.setTag(tweet);
        mImageViewAvatar.setTag(tweet);
        mTextViewName.setOnClickListener(clickListener);
        mImageViewAvatar.setOnClickListener(clickListener);
        // The base binding runs last and does not touch the name or avatar views.
        super.bindTweet(tweet, position);
    }
}
