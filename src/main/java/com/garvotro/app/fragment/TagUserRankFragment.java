/*
 * Shows the top users for the id given through setUserId in a divided RecyclerView. The adapter
 * and tag service are created on attach, and the request starts as soon as the view is created.
 * The progress bar is shown on subscribe and hidden when the request ends. Results replace the
 * adapter's users and trigger a full refresh, and API errors become a toast of their message.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.TagUserRankAdapter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.TagService;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;

import java.util.List;

public class TagUserRankFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Held only in this field, so setUserId must be called on each instance before onViewCreated;
     * otherwise the request uses the default 0.
     */
    private long userId;
    private TagUserRankAdapter adapter;
    private TagService presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new TagUserRankAdapter(context);
        presenter = new TagService(context);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_tag_user_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        // userId is read here, when the view is created, so later setUserId calls do not reload
        // the list.
        presenter.getTopUsers(userId)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::showUsers, this::handleError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void showUsers(List<UserModel> users) {
        adapter.setUsers(users);
        adapter.notifyDataSetChanged();
    }

    void handleError(Throwable error) {
        ErrorHandler.handle(error, this::handleApiError);
    }

    public void handleApiError(APIException e) {
        ToastUtils.showMessage(e.getMessage());
    }
}
