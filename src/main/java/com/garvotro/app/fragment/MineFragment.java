/*
 * Profile tab that shows the current user's name and avatar, or a logged-out placeholder, plus a
 * notification dot and links to settings, following, bookmarks and the user's profile. The
 * instance is retained, so the notification flag set through setNotificationVisible survives view
 * recreation and is applied in onViewCreated. A broadcast receiver lives from onViewCreated to
 * onDestroyView. It redraws the user on account changes and reloads stats on connectivity changes
 * when logged in. Every click except settings requires a login, and otherwise opens the login
 * dialog.
 */
package com.garvotro.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.BookmarkActivity;
import com.garvotro.app.activity.EventActivity;
import com.garvotro.app.activity.FollowingActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.activity.ShareListActivity;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.service.UserService;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import javax.inject.Inject;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_notification)
    View mImageViewNotification;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_user_info)
    View mLayoutInfo;
    @BindView(R.id.tv_name)
    TextView mNicknameTextView;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarImageView;
    @BindView(R.id.layout_bookmark)
    View mLayoutBookmark;
    @BindView(R.id.layout_following)
    View mLayoutFollowing;
    @BindView(R.id.layout_event)
    View mLayoutEvent;
    @BindView(R.id.layout_share)
    View mLayoutShare;
    @BindView(R.id.layout_settings)
    View mLayoutSettings;

    @Inject
    UserStore accountManager;
    @Inject
    Picasso imageLoader;

    private UserService userStatLoader;
    /**
     * Kept apart from the view so a value set while no view exists is applied when onViewCreated
     * runs.
     */
    private boolean hasNotification = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps fields such as hasNotification across activity recreation; onAttach
        // still runs with the new context, so the loader and injected objects are replaced.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userStatLoader = new UserService(context);
        ((BaseActivity) context).component().inject(this);
    }

    public void setNotificationVisible(boolean visible) {
        hasNotification = visible;
        // The view is null before onViewCreated binds it; the flag is still stored for later.
        if (mImageViewNotification != null) {
            mImageViewNotification.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The fragment handles these four entries itself through onClick.
        mLayoutFollowing.setOnClickListener(this);
        mLayoutBookmark.setOnClickListener(this);
        mLayoutInfo.setOnClickListener(this);
        mLayoutSettings.setOnClickListener(this);

        Context context = getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered once per view and removed in onDestroyView; the two must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        context.registerReceiver(accountReceiver, filter);

        // The host must be an AppCompatActivity for the toolbar to become its action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);

        UserModel user = accountManager.getCurrentUser();
        showUser(user);

        // Restores the dot from the stored flag, covering values set while no view existed.
        mImageViewNotification.setVisibility(hasNotification ? View.VISIBLE : View.GONE);
    }

    private void showUser(UserModel user) {
        // A null user means no one is logged in, so the placeholder name and default avatar are
        // shown.
        if (user == null) {
            mNicknameTextView.setText(R.string.name_unlogin);
            mAvatarImageView.setImageResource(R.drawable.ic_avatar);
        } else {
            mLayoutSettings.setVisibility(View.VISIBLE);
            Uri avatarUri = UrlUtils.toUri(user.getAvatarUrl());
            // Picasso shows the default avatar as placeholder until the image loads into the view.
            imageLoader.load(avatarUri)
                    .placeholder(R.drawable.ic_avatar)
                    .into(mAvatarImageView);
            String name = user.getName();
            mNicknameTextView.setText(name);
            // Stats are fetched only on this logged-in branch.
            loadStat();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        // Undoes the registration made in onViewCreated with the same receiver object.
        context.unregisterReceiver(accountReceiver);
    }

    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the two actions below, so the action here is one of them.
            String action = intent.getAction();

            // An account change redraws from the store; after a logout the user is null and the
            // placeholder appears.
            if (action.equals("com.garvotro.app.ACTION_ACCOUNT_CHANGED")) {
                UserModel user = accountManager.getCurrentUser();
                showUser(user);
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && accountManager.isLoggedIn()) {
                // A connectivity change retries the stats fetch, but only for a logged-in user.
                loadStat();
            }
        }
    };

    private void loadStat() {
        // Both the result and any error are discarded here.
        userStatLoader.getStat()
                .subscribe(stat -> { }, throwable -> { });
    }

    @OnClick({R.id.layout_settings, R.id.layout_user_info})
    @Override
    public void onClick(View v) {
        // Settings opens without a login check; every other entry goes through the login test
        // below.
        if (v == mLayoutSettings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        } else {
            // A guest gets the login dialog instead of the requested screen.
            if (!accountManager.isLoggedIn()) {
                new LoginDialogFragment2().show(getFragmentManager(), LoginDialogFragment2.TAG);
            } else {
                accountManager.getCurrentUser();
                if (v == mLayoutFollowing) {
                    startActivity(new Intent(getActivity(), FollowingActivity.class));
                } else if (v == mLayoutBookmark) {
                    startActivity(new Intent(getActivity(), BookmarkActivity.class));
                } else if (v == mLayoutInfo) {
                    UserModel user = accountManager.getCurrentUser();
                    Intent intent = new Intent(getActivity(), PersonActivity.class);
                    // The user object goes to PersonActivity under the extra key "user".
                    intent.putExtra("user", user);
                    startActivity(intent);
                } else if (v == mLayoutEvent) {
                    startActivity(new Intent(getActivity(), EventActivity.class));
                } else if (v == mLayoutShare) {
                    startActivity(new Intent(getActivity(), ShareListActivity.class));
                }
            }
        }
    }
}
