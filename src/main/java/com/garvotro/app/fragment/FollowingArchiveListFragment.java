/*
 * Shows BookmarkRepository's following list in a paged list with pull-to-refresh and loading more
 * on scroll. Pages arrive as ListData: page 1 replaces the adapter's rows and later pages are
 * appended. The repository's isLoading flag keeps refresh and append from starting a second
 * request. The view tree is inflated once and kept, so setup and the first load run only on first
 * creation.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.FollowingArchiveListAdapter;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

public class FollowingArchiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Cached across onCreateView calls; once set, setupViews and the initial load are not repeated
     * when the view is recreated.
     */
    private View rootView;

    private FollowingArchiveListAdapter adapter;

    private BookmarkRepository archiveRepository;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        archiveRepository = new BookmarkRepository(context);
        adapter = new FollowingArchiveListAdapter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_following_archive_list,
                    container, false);
            setupViews(rootView);
        }
        return rootView;
    }

    private void setupViews(View view) {
        ButterKnife.bind(this, view);

        // Inflated against the recycler view for its layout parameters but not attached to it; the
        // adapter receives it as its empty view.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view,
                mRecyclerView, false);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        mRecyclerView.setOnAppendableListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The progress bar covers the first load; hideLoading hides it when any load ends.
        mProgressBar.setVisibility(View.VISIBLE);

        loadArchives(true);
    }

    /**
     * refreshing is passed straight to getFollowingList: true for the first load and
     * pull-to-refresh, false when appending. doOnTerminate clears both spinners on success or
     * error.
     */
    private void loadArchives(boolean refreshing) {
        archiveRepository.getFollowingList(refreshing).doOnTerminate(this::hideLoading)
                .subscribe(this::showArchives, this::handleLoadError);
    }

    @Override
    public void onAppend() {
        if(!archiveRepository.isLoading()) {
            loadArchives(false);
        }
    }

    @Override
    public void onRefresh() {
        // With a load already running, the pull gesture only has its spinner stopped, so no second
        // request starts.
        if (archiveRepository.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mRecyclerView.showLoading();
            loadArchives(true);
        }
    }

    private void showArchives(ListData<BookmarkModel> data) {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);

        Page page = data.page;
        List<BookmarkModel> rows = data.rows;

        int next = page.getNext();
        int current = page.getCurrent();

        // A next page of 0 marks the end, so the list shows that nothing more follows; this page's
        // rows are still added below.
        if (0 == next) {
            mRecyclerView.showNoMore();
        }

        // Page 1 replaces the rows, as after a refresh; any other page number appends.
        if (current == 1) {
            adapter.setBookmarks(rows);
        } else {
            adapter.addBookmarks(rows);
        }

        adapter.notifyDataSetChanged();
    }

    final void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
    }

    private void handleLoadError(Throwable e) {
        try {
            // Only an APIException thrown by ResponseChecker.check leads to a toast; if check
            // returns normally, nothing is shown.
            ResponseChecker.check(e);
        } catch (APIException e1) {
            showApiError(e1);
        }
    }

    public void showApiError(APIException e) {
        switch (e.getCode()) {
            // CODE_65534 gets the generic network-error text instead of the server's message.
            case ErrorCodes.CODE_65534:
                ToastUtils.show(R.string.network_error);
                break;
            default:
                ToastUtils.show(e.getMessage());
        }
    }
}
