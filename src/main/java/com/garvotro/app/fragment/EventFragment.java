/*
 * Shows a paged list of events of one type, taken from the fragment's "type" argument, and keeps
 * it filled through UserService.getEventViewModels. Four triggers start a load: view creation,
 * pull-to-refresh, the reload button on the error layout, and reaching the list end. Each one
 * subscribes bindEventList and handleError and differs only in which progress views it hides when
 * the load ends. bindEventList replaces or appends rows by page number. handleError turns API
 * error codes into an error layout, a toast, or a logout broadcast.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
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

import org.greenrobot.eventbus.EventBus;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.EventListAdapter;
import com.garvotro.app.listener.FabScrollListener;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.UserService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.view.EventViewModel;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.response.EventListData;
import com.garvotro.app.view.AnimateFloatActionButton;
import com.garvotro.app.widget.LoadMoreListView;

import java.util.List;

public class EventFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewStub.OnInflateListener, LoadMoreListView.OnLoadMoreListener {
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressbar)
    public ContentLoadingProgressBar mLoadingProgressBar;
    @BindView(android.R.id.list)
    public LoadMoreListView mListView;
    @BindView(R.id.iv_empty)
    public View mEmptyTextView;
    @BindView(R.id.layout_error)
    public ViewStub mErrorView;
    @BindView(R.id.fab)
    public AnimateFloatActionButton mFABtn;
    @BindView(R.id.layout_list_content)
    public View mContentLayout;
    /**
     * Filled by the component inject call in onAttach; handleError uses it to log out.
     */
    UserStore userStore;
    private Button reloadButton;
    private UserService repository;
    private EventListAdapter adapter;
    /**
     * Sent with every request; stays "general" unless onCreate finds an argument.
     */
    private String type = "general";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key also yields "general".
            type = bundle.getString("type", "general");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((BaseActivity) context).component().inject(this);

        repository = new UserService(context);
        adapter = new EventListAdapter(context);
        // The adapter is registered on attach and unregistered in onDetach, so registration spans
        // exactly the attached period; keep the two calls paired.
        EventBus.getDefault().register(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Set before the stub can inflate, so onInflate always runs and wires reloadButton.
        mErrorView.setOnInflateListener(this);

        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setEmptyView(mEmptyTextView);
        mListView.setOnItemClickListener(adapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        FabScrollListener fabScrollListener = new FabScrollListener(mFABtn);
        fabScrollListener.setScrollThreshold(100);
        mListView.setOnScrollListener(fabScrollListener);
        mFABtn.setOnClickListener(this);

        // The first argument is true here, in onRefresh and on reload, and false only in
        // onLoadMore; the spinner shows on subscribe and all loading indicators clear on
        // termination.
        repository.getEventViewModels(true, type)
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::finishLoading)
                .subscribe(this::bindEventList, this::handleError);
    }

    void showLoading() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        repository.getEventViewModels(true, type)
                .doOnTerminate(this::finishRefreshing)
                .subscribe(this::bindEventList, this::handleError);
    }

    void finishRefreshing() {
        mListView.finishLoading();
        mLoadingProgressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // reloadButton stays null until the error stub inflates, so this branch only matches after
        // a network error.
        if (v == reloadButton) {
            repository.getEventViewModels(true, type)
                    .doOnSubscribe(this::showProgress)
                    .doOnTerminate(this::hideProgress)
                    .subscribe(this::bindEventList, this::handleError);
        } else if (v == mFABtn) {
            // A far jump is instant and a near one animates: at position 120 setSelection(0) snaps
            // to the top, while at position 12 the list smooth-scrolls.
            if (mListView.getFirstVisiblePosition() > 30) {
                mListView.setSelection(0);
            } else {
                mListView.smoothScrollToPosition(0);
            }
        }
    }

    void showProgress() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mListView.finishLoading();
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        reloadButton = (Button) inflated.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(AbsListView view) {
        repository.getEventViewModels(false, type)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::bindEventList, this::handleError);
    }

    /**
     * Unlike hideLoading, this also stops the swipe-refresh indicator, which matters only when
     * loading started elsewhere.
     */
    void finishLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mListView.finishLoading();
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    void hideLoading() {
        mListView.finishLoading();
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    private void bindEventList(EventListData data) {
        Page page = data.page;

        // Once visible, later network errors show a toast instead of the error layout.
        mContentLayout.setVisibility(View.VISIBLE);
        int next = page.getNext();
        int current = page.getCurrent();

        // A next value of 0 marks the last page; for example, current 3 with next 0 stops further
        // load-more calls.
        mListView.setNoMoreLoad(next == 0);
        List<EventViewModel> viewModels = data.viewModels;
        // the first page replaces the list, later pages are appended
        if (current == 1) {
            adapter.setEvents(viewModels);
        } else {
            adapter.addEvents(viewModels);
        }
        adapter.notifyDataSetChanged();
    }

    private void handleError(Throwable throwable) {
        try {
            // Only an APIException from check is handled; codes other than the two below are
            // ignored.
            ResponseChecker.check(throwable);
        } catch (APIException e) {
            switch (e.getCode()) {
                // network error
                case ErrorCodes.CODE_65534:
                    // Before any data has been shown, the error layout replaces the list; making
                    // the stub visible inflates it the first time, which triggers onInflate.
                    if (mContentLayout.getVisibility() != View.VISIBLE) {
                        mErrorView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(R.string.network_error);
                    }
                    break;

                // login expired
                case ErrorCodes.CODE_3000000:
                    ToastUtils.show(R.string.login_expire);
                    // Logs out before broadcasting, so receivers of the account-changed action see
                    // the signed-out state.
                    userStore.logout();
                    Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
                    getContext().sendBroadcast(intent);
                    break;
                default:
                    break;
            }
        }
    }

}
