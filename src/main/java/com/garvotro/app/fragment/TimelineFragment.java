/*
 * Shows a paged timeline in a pull-to-refresh list, loading rows from TimelinePresenter through
 * Rx observables and binding them into a TimelineAdapter. Four paths start a load: the first view
 * creation, the list asking for more, pull-to-refresh and the reload button inside the error
 * layout. Each one subscribes to repository.load, where true asks for a fresh first page and false
 * for the next page. Every load ends by hiding the spinners and ending the list's load-more round,
 * then feeds bindRows, which either replaces or appends the adapter's rows. Failures go to
 * handleError, which shows a toast or the error layout depending on whether content is already
 * visible.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.TimelineAdapter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.listener.FabScrollListener;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.service.TimelinePresenter;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.AnimateFloatActionButton;
import com.garvotro.app.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class TimelineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewStub.OnInflateListener, LoadMoreListView.OnLoadMoreListener {
    @BindView(R.id.iv_empty)
    public View mEmptyView;
    @BindView(R.id.layout_list_content)
    public View mContentLayout;
    @BindView(R.id.progressbar)
    public ProgressBar mLoadingProgressBar;
    @BindView(R.id.layout_error)
    public ViewStub mErrorLayout;
    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fab)
    public AnimateFloatActionButton mFABtn;
    @BindView(android.R.id.list)
    public LoadMoreListView mTimelineListView;

    /**
     * Null until the error ViewStub is inflated; onInflate sets it, and onClick compares the
     * clicked view against it.
     */
    private Button reloadButton;
    private TimelineAdapter adapter;
    private TimelinePresenter repository;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Repository and adapter are created on attach, before any view exists, so onViewCreated
        // can hand the adapter straight to the list.
        repository = new TimelinePresenter(context);
        adapter = new TimelineAdapter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mTimelineListView.setOnLoadMoreListener(this);
        mTimelineListView.setEmptyView(mEmptyView);
        mTimelineListView.setAdapter(adapter);
        // The adapter also receives item clicks, so click handling lives next to the row data.
        mTimelineListView.setOnItemClickListener(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mFABtn.setOnClickListener(this);
        // Inflating the error stub later calls onInflate, which is the only place the reload
        // button gets wired.
        mErrorLayout.setOnInflateListener(this);

        // Scroll events go to FabScrollListener, which is given the floating button it controls.
        FabScrollListener fabScrollListener = new FabScrollListener(mFABtn);
        fabScrollListener.setThreshold(100);
        mTimelineListView.setOnScrollListener(fabScrollListener);

        // doOnTerminate fires on both success and error, so finishInitialLoad always hides the
        // progress bar that showProgress turned on at subscription.
        repository.getTimeline(true)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::finishInitialLoad)
                .subscribe(this::onInitialLoad, this::handleError);
    }

    void showProgress() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void finishInitialLoad() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingProgressBar.setVisibility(View.GONE);
        // Ends the list's current load-more round even when the load failed, so a failed page does
        // not leave it waiting.
        mTimelineListView.finishLoading();
    }

    void onInitialLoad(ListData<TimelineModel> data) {
        bindRows(true, data);
    }

    /**
     * Shared by every load path: reset true replaces the adapter's rows (initial load, refresh,
     * reload), and false appends them (load more).
     */
    private void bindRows(boolean reset, ListData<TimelineModel> data) {
        // Making content visible here is what later turns network errors into a toast instead of
        // the error layout.
        mContentLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);

        List<TimelineModel> rows = data.rows;
        // A missing rows array is treated as an empty page.
        if (rows == null) {
            rows = new ArrayList<>();
        }

        // An empty page marks the end of the list, so it stops asking for more until onRefresh
        // clears the flag. Example: with 40 rows shown, an empty load-more page sets the flag and
        // the adapter keeps its 40 rows.
        if (rows.size() == 0) {
            mTimelineListView.setNoMoreLoad(true);
        }

        if (reset) {
            adapter.setTimelines(rows);
        } else {
            adapter.addTimelines(rows);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only an APIException thrown by ResponseChecker.check is acted on, and codes other than the
     * two below are ignored.
     */
    private void handleError(Throwable throwable) {
        try {
            ResponseChecker.check(throwable);
        } catch (APIException e) {
            switch (e.getCode()) {
                case ErrorCodes.CODE_65534: // network error
                    // If content is already on screen, it stays and only a toast appears. If
                    // nothing has been shown yet, the error stub becomes visible, which inflates
                    // it on first use.
                    if (mContentLayout.getVisibility() == View.VISIBLE) {
                        ToastUtils.show(R.string.network_error);
                    } else {
                        mErrorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case ErrorCodes.CODE_3000000: // login expired
                    ToastUtils.show(R.string.login_expire);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(AbsListView view) {
        // Load more asks for the next page and appends it. Unlike the initial load, it shows no
        // progress bar at subscription.
        repository.getTimeline(false)
                .doOnTerminate(this::finishLoadMore)
                .subscribe(this::onMoreLoaded, this::handleError);
    }

    /**
     * Same cleanup as finishInitialLoad; each load path keeps its own copy.
     */
    void finishLoadMore() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingProgressBar.setVisibility(View.GONE);
        mTimelineListView.finishLoading();
    }

    void onMoreLoaded(ListData<TimelineModel> data) {
        bindRows(false, data);
    }

    @Override
    public void onRefresh() {
        // A load already in flight wins: the pull gesture is only cancelled, so two loads are not
        // started at once.
        if (repository.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // A fresh first page may have further pages again, so the end flag that bindRows set
            // is cleared before loading.
            mTimelineListView.setNoMoreLoad(false);
            repository.getTimeline(true)
                    .doOnTerminate(this::finishRefresh)
                    .subscribe(this::onRefreshed, this::handleError);
        }
    }

    void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingProgressBar.setVisibility(View.GONE);
        mTimelineListView.finishLoading();
    }

    void onRefreshed(ListData<TimelineModel> data) {
        bindRows(true, data);
    }

    @Override
    public void onClick(View view) {
        if(view == mFABtn){
            // When more than 30 rows have been scrolled past, the list jumps to the top at once;
            // otherwise the scroll is animated.
            if (mTimelineListView.getFirstVisiblePosition() > 30) {
                mTimelineListView.setSelection(0);
            } else {
                mTimelineListView.smoothScrollToPosition(0);
            }
        } else if (view == reloadButton) {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            repository.getTimeline(true)
                    .doOnSubscribe(this::showReloadProgress)
                    .doOnTerminate(this::finishReload)
                    .subscribe(this::onReloaded, this::handleError);
        }
    }

    void showReloadProgress() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void finishReload() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingProgressBar.setVisibility(View.GONE);
        mTimelineListView.finishLoading();
    }

    void onReloaded(ListData<TimelineModel> data) {
        bindRows(true, data);
    }

    @Override
    public void onInflate(ViewStub viewStub, View view) {
        // The reload button exists only inside the inflated error layout, so it is looked up and
        // hooked here rather than bound with the other views.
        reloadButton = (Button)view.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
    }
}
