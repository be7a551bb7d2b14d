/*
 * Shows a paged list of upcoming activities from ActivityRepository, with pull-to-refresh,
 * load-more at the list end, an error stub with a reload button, and a floating button that
 * scrolls back to the top. The first load, refresh and reload pass true to getComingActivities,
 * and load-more passes false. Each request goes through addTerminateAction, so hideLoading runs
 * however it ends, and then success goes to onActivitiesLoaded and failure to handleError. The
 * repository is created in onAttach, which must come before onCreateView because initViews starts
 * the first load.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.ActivityListAdapter;
import com.garvotro.app.listener.FabScrollListener;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.ActivityRepository;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.response.ListData;
import com.garvotro.app.view.AnimateFloatActionButton;
import com.garvotro.app.widget.LoadMoreListView;

import java.util.List;

import rx.Observable;

public class ActivityListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ViewStub.OnInflateListener, LoadMoreListView.OnLoadMoreListener {

    @BindView(android.R.id.list)
    public LoadMoreListView mListView;
    @BindView(R.id.progressbar)
    public ContentLoadingProgressBar mLoadingProgressBar;
    @BindView(R.id.layout_error)
    public ViewStub mErrorView;
    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fab)
    public AnimateFloatActionButton mFABtn;

    private Button mReloadButton;
    /**
     * Cached so that the layout is inflated and wired only once per fragment instance.
     * onDestroyView detaches it so that it can be returned again.
     */
    private View mRootView;
    private ActivityListAdapter mAdapter;
    private ActivityRepository mRepository;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mRepository = new ActivityRepository(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activity, container, false);
            initViews(mRootView);
        }
        return mRootView;
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);

        mAdapter = new ActivityListAdapter(getActivity());

        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(mAdapter);

        FabScrollListener listener = new FabScrollListener(mFABtn);
        listener.setScrollThreshold(100);
        mListView.setOnScrollListener(listener);
        mFABtn.setOnClickListener(this);

        // The stub inflates only when handleError first makes it visible, and onInflate then gives
        // mReloadButton its listener.
        mErrorView.setOnInflateListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        // Only the first load shows the progress bar on subscribe, and hideLoading hides it again
        // on completion or error.
        addTerminateAction(mRepository.getComingActivities(true))
                .doOnSubscribe(() -> showProgressBar())
                .subscribe(data -> onActivitiesLoaded(data), throwable -> handleError(throwable));
    }

    void showProgressBar() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root must leave its old parent, or the container's addView would throw
        // IllegalStateException when the next onCreateView returns it.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        parent.removeView(mRootView);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // inflate error view
        mReloadButton = (Button) inflated.findViewById(R.id.btn_reload);
        // mReloadButton stays null until this runs, so onClick cannot match it before the error
        // view exists.
        mReloadButton.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(AbsListView view) {
        // The following page is appended in onActivitiesLoaded, and finishLoading in hideLoading
        // ends the list's loading state.
        addTerminateAction(mRepository.getComingActivities(false))
                .subscribe(data -> onActivitiesLoaded(data), throwable -> handleError(throwable));
    }

    @Override
    public void onRefresh() {
        // a load is already running, nothing to refresh
        if (mRepository.isLoading()) {
            // Only the spinner is stopped here, because the running request's own terminate action
            // resets the rest.
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            addTerminateAction(mRepository.getComingActivities(true))
                    .subscribe(data -> onActivitiesLoaded(data), throwable -> handleError(throwable));
        }
    }

    private void onActivitiesLoaded(ListData<ActivityModel> listData) {
        final Page page = listData.page;
        final List<ActivityModel> rows = listData.rows;

        // Any success shows the list container and hides the error stub, so a reload after an
        // error switches back to the list.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
        mErrorView.setVisibility(View.GONE);

        int nextPage = page.getNext();
        int currentPage = page.getCurrent();

        // A next page of 0 turns load-more off. For example, current 1 and next 2 replace the rows
        // and keep load-more on, while current 3 and next 0 append the rows and turn it off.
        mListView.setNoMoreLoad(nextPage == 0);
        if (currentPage == 1) {
            mAdapter.setActivities(rows);
        } else {
            mAdapter.addActivities(rows);
        }
        mAdapter.notifyDataSetChanged();
    }

    private <T> Observable<T> addTerminateAction(Observable<T> observable) {
        // doOnTerminate fires on both completion and error, so the spinner, progress bar and list
        // loading state are reset whatever the outcome.
        return observable.doOnTerminate(() -> hideLoading());
    }

    void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingProgressBar.setVisibility(View.GONE);
        mListView.finishLoading();
    }

    private void handleError(Throwable throwable) {
        try {
            ResponseChecker.check(throwable);
        } catch (APIException e) {
            // Only an APIException thrown by check is handled, and only code CODE_65534 reacts.
            switch (e.getCode()) {
                case ErrorCodes.CODE_65534:
                    // While the list container is GONE nothing is on screen, so the error stub is
                    // shown, which inflates it the first time. Once data is shown, a toast is
                    // enough.
                    if (mSwipeRefreshLayout.getVisibility() == View.GONE) {
                        mErrorView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(R.string.network_error);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mReloadButton) {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            addTerminateAction(mRepository.getComingActivities(true))
                    .doOnSubscribe(() -> showLoading())
                    .subscribe(data -> onActivitiesLoaded(data), throwable -> handleError(throwable));
        } else if (v == mFABtn) {
            // Far from the top the list jumps instantly instead of animating a long scroll. For
            // example, first visible item 120 jumps, and item 10 scrolls smoothly.
            if (mListView.getFirstVisiblePosition() > 30) {
                mListView.setSelection(0);
            } else {
                mListView.smoothScrollToPosition(0);
            }
        }

    }

    void showLoading() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
