/*
 * Shows the account page: a header with the current user's avatar, name and hint, and a list of
 * entries that open personal pages. The header follows login state; it is drawn once in
 * onViewCreated and again whenever an account-changed broadcast arrives. Settings and feedback
 * open for anyone, while every other entry asks for a login first and then opens its page with the
 * current user or their id.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.BookmarkActivity;
import com.garvotro.app.activity.FeedbackActivity;
import com.garvotro.app.activity.FollowingActivity;
import com.garvotro.app.activity.HistoryActivity;
import com.garvotro.app.activity.NoteListActivity;
import com.garvotro.app.activity.PeopleLiveListActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.activity.TimelineActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.receiver.SFReceiver;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

/**
 * Broadcasts arrive through SFReceiver.ActionListener; clicks are wired to onClick by
 * MoreFragment_ViewBinding.
 */
public class MoreFragment extends BaseFragment implements  SFReceiver.ActionListener{

    @Inject Picasso imageLoader;
    @Inject UserStore accountManager;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
    @BindView(R.id.tv_desc) TextView mTextDesc;
    @BindView(R.id.tv_my_timeline) View mLayoutTimeline;

    /**
     * Created and registered in onAttach for the account-changed action, and unregistered in
     * onDetach.
     */
    private SFReceiver receiver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retaining the instance keeps this fragment object across configuration changes, while
        // onAttach and onViewCreated still run for each new host.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        receiver = new SFReceiver();
        receiver.setActionListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The cast requires an AppCompatActivity host; the toolbar becomes its action bar before
        // the menu is inflated into it.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_debug);
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(view, R.id.appbar),
                ButterKnife.findById(view, R.id.layout_line));
        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(getContext(), R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(getContext(), R.color.text_black));

        showUser(accountManager.getCurrentUser());
    }

    /**
     * A null user shows the logged-out title, the first hint and the default avatar; otherwise the
     * avatar URL goes through UrlUtils.parseApiUri, and the default avatar stands in while Picasso
     * loads it.
     */
    private void showUser(UserModel userModel) {
        if (userModel == null) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.un_login));
            mTextDesc.setText(R.string.mine_hint_1);
            imageLoader.load(R.drawable.ic_avatar).into(ivAvatar);
        } else {
            Uri uri = UrlUtils.parseApiUri(userModel.getAvatarUrl());
            imageLoader.load(uri).placeholder(R.drawable.ic_avatar).into(ivAvatar);
            String name = userModel.getName();
            mCollapsingToolbarLayout.setTitle(name);
            mTextDesc.setText(R.string.mine_hint_2);
        }
    }

    @OnClick(value = {
            R.id.layout_collapsing_toolbar,
            R.id.tv_my_timeline,
            R.id.tv_my_bookmark,
            R.id.tv_my_follow,
            R.id.tv_my_note,
            R.id.tv_my_live,
            R.id.tv_my_browse,
            R.id.tv_setting,
            R.id.tv_feedback,
    })
    public void onClick(View view) {

        // Both the id and the context come from the clicked view, so one method serves every view
        // bound in MoreFragment_ViewBinding.
        int id = view.getId();
        Context context = view.getContext();

        // Feedback and settings are checked before the login test, so they open for logged-out
        // users.
        if (id == R.id.tv_feedback) {
            FeedbackActivity.Companion.start(context);
            return;
        }

        if (id == R.id.tv_setting) {
            SettingsActivity.start(context);
            return;
        }

        // Everything below needs a signed-in user
        if (!accountManager.isLoggedIn()) {
            // A logged-out tap on any other entry only shows the login dialog; the tap is not
            // replayed after login.
            new LoginDialogFragment2().show(getFragmentManager(), LoginDialogFragment2.TAG);
            return;
        }

        // Read only after the login check; the live, note and timeline pages take this id, while
        // the profile and bookmark pages take the whole user.
        long userId = accountManager.getCurrentUser().getId();

        switch (id) {
            case R.id.layout_collapsing_toolbar:
                PersonActivity.start(context, accountManager.getCurrentUser());
                break;
            case R.id.tv_my_bookmark:
                BookmarkActivity.start(context, accountManager.getCurrentUser());
                break;
            case R.id.tv_my_browse:
                HistoryActivity.start(context);
                break;
            case R.id.tv_my_follow:
                startActivity(new Intent(context, FollowingActivity.class));
                break;
            case R.id.tv_my_live:
                PeopleLiveListActivity.start(context, userId);
                break;
            case R.id.tv_my_note:
                NoteListActivity.start(context, userId);
                break;
            case R.id.tv_my_timeline:
                Intent intent = new Intent(context, TimelineActivity.class);
                // The timeline page receives the id under the "userId" extra.
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        getContext().unregisterReceiver(receiver);
        super.onDetach();
    }

    @Override
    public void onAction(String action, Intent result) {
        // Only the account-changed action is handled; the header is redrawn from whatever user
        // accountManager now holds, or shows the logged-out state if none.
        if (TextUtils.equals(action, "com.garvotro.app.ACTION_ACCOUNT_CHANGED")) {
            showUser(accountManager.getCurrentUser());
        }
    }
}
