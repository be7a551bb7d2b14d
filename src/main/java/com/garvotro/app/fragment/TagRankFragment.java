/*
 * Lists active tags from the user service in a RecyclerView wrapped in a pull-to-refresh layout.
 * The first load starts in onViewCreated, and every pull calls the same loadTags. Both paths show
 * the progress bar on subscribe and stop it and the refresh indicator when the request ends.
 * Results replace the adapter's tags. The adapter also gets an empty view, and API errors are
 * shown as a toast of their message.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.TagRankListAdapter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;

import java.util.List;

public class TagRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private UserService presenter;
    private TagRankListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new UserService(context);
        // Created on attach, before any view exists, so onViewCreated can give it the empty view.
        adapter = new TagRankListAdapter(context);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated against the RecyclerView for its layout params but not attached; it is handed
        // to the adapter instead.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRecyclerView, false);
        adapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        // Tells RecyclerView that item changes will not change its own size, so it can skip
        // relaying itself out.
        mRecyclerView.setHasFixedSize(true);

        loadTags();
    }

    private void loadTags() {
        presenter.getActiveTags()
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::showTags, this::handleError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        // Both indicators are reset because a request can come from either the first load or a
        // pull to refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
    }

    void handleError(Throwable e) {
        // ErrorHandler gets handleApiError as the callback for APIException values.
        ErrorHandler.handle(e, this::handleApiError);
    }

    public void handleApiError(APIException e) {
        int code = e.getCode();
        switch (code) {
            default:
                ToastUtils.showMessage(e.getMessage());
        }
    }

    public void showTags(List<TagModel> tagModels) {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter.setTags(tagModels);
        adapter.setTags(tagModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadTags();
    }
}
