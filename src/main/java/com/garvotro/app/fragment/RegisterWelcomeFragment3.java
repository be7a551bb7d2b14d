/*
 * Lists active users in a multi-choice list and, when the fragment is destroyed, follows every
 * checked user through UserService. The service and adapter are created in onAttach, and the list
 * is bound and filled in onViewCreated. On destroy, the checked item ids are sent as one follow
 * request.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.ActiveUserAdapter;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;

import java.util.List;

public class RegisterWelcomeFragment3 extends BaseFragment {

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private UserService service;
    private ActiveUserAdapter userAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        service = new UserService(context);
        userAdapter = new ActiveUserAdapter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_welcome3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mListView.setAdapter(userAdapter);
        // getCheckedItemIds relies on this mode. ListView also returns ids only when the adapter
        // reports stable ids.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        service.getActiveUsers()
                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe(this::showUsers, ErrorHandler::handle);

    }

    @Override
    public void onDestroy() {
        long[] userIds = mListView.getCheckedItemIds();
        // Skips the request when nothing is checked.
        if (userIds != null && userIds.length > 0) {
            service.followUsers(userIds)
                    .subscribe(list -> {}, ErrorHandler::handle);
        }
        super.onDestroy();
    }

    /**
     * Adds to the adapter's users without clearing, so a second load would append.
     */
    void showUsers(List<UserModel> users) {
        userAdapter.addUsers(users);
    }
}
