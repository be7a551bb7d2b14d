/*
 * Feeds a list widget with users, drawing each one as a row with its name, an optional description
 * and an avatar loaded by Picasso. The list only grows: addUsers appends and notifies, and getView
 * recycles rows through a ViewHolder stored in each row's tag.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.UserModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActiveUserAdapter extends BaseAdapter {
    /**
     * Injected in the constructor and null until then.
     */
    @Inject
    Picasso mPicasso;
    private List<UserModel> mUsers;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The context must be a BaseActivity, or the cast throws before any field is set.
     */
    public ActiveUserAdapter(Context context) {
        ((BaseActivity)context).component().inject(this);
        mContext = context;
        mInflater =LayoutInflater.from(mContext);
        mUsers = new ArrayList<>();
    }

    /**
     * Duplicates are kept, and a null list makes addAll throw.
     */
    public void addUsers(List<UserModel> users) {
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public Object getItem(int i) {
        return mUsers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the users' own ids, which matches hasStableIds returning true.
        return mUsers.get(i).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A row is inflated and bound only once; later calls reuse the ViewHolder kept in its tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.item_register_welcome3_user,viewGroup,false);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder,convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        UserModel user = mUsers.get(i);
        bindUser(user,viewHolder);

        return convertView;

    }

    private void bindUser(UserModel user, ViewHolder viewHolder) {
        String name = user.getName();
        String info = user.getDescription();
        Uri uri = UrlUtils.parseApiUri(user.getAvatarUrl());
        viewHolder.mTextViewTitle.setText(name);
        // Both branches set visibility, because a recycled row may arrive with the description
        // already hidden for an earlier user.
        if(TextUtils.isEmpty(info)) {
            viewHolder.mTextViewDesc.setVisibility(View.GONE);
        } else {
            viewHolder.mTextViewDesc.setVisibility(View.VISIBLE);
            viewHolder.mTextViewDesc.setText(info);
        }
        // The placeholder shows while the avatar loads; loading into the same ImageView lets
        // Picasso replace an earlier request made for a recycled row.
        mPicasso.load(uri)
                .placeholder(R.drawable.ic_avatar)
                .into(viewHolder.mImageViewAvatar);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.tv_desc)
        TextView mTextViewDesc;
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
    }
}
