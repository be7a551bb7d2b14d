/*
 * Lists the users that one user follows, in a pull-to-refresh list that loads more pages when
 * scrolled to the end. onCreate takes the user from the arguments, onAttach builds the service and
 * adapter, and onViewCreated binds the views and requests the first page. The first page, the
 * swipe refresh and the scroll append share one shape: each ends in hideLoading and passes its
 * data to updateList. All three route errors through ErrorHandler to a toast.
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
import com.garvotro.app.adapter.UserListAdapter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.response.ListData;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import rx.Subscription;

public class UserListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    private UserListAdapter adapter;
    private UserModel user;

    private UserService repository;
    /**
     * Only the first-page request is kept, so that onDestroyView can cancel it.
     */
    private Subscription initialSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The parcelable under "user" must be present; its id is read for every request.
        user = args.getParcelable("user");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        repository = new UserService(context);
        adapter = new UserListAdapter(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The list is passed as parent only for layout params, so the view is not attached; it is
        // handed to the adapter.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRecyclerView, false);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        long id = user.getId();
        // The flag is true here and in onRefresh and false in onAppend. showProgress runs on
        // subscribe, and hideLoading runs when the stream completes or errors.
        initialSubscription = repository.getFollowingUsers(true, id)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::onInitialData, this::onInitialError);
    }

    @Override
    public void onDestroyView() {
        if (initialSubscription != null) {
            // This is cancelled before super so the first-page callbacks do not run while the view
            // is torn down.
            initialSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void onInitialData(ListData rowsPageData) {
        updateList(true, rowsPageData);
    }

    void onInitialError(Throwable e) {
        ErrorHandler.handle(e, this::showError);
    }

    /**
     * Both indicators are cleared because either the first load or a refresh may have shown one of
     * them.
     */
    final void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * With refresh true the adapter's users are replaced, and with false they are appended; the
     * list is redrawn either way. A page whose next is 0 makes the list show that there is nothing
     * more to load, and any other next value leaves the list as it is.
     */
    private void updateList(boolean refresh, ListData<UserModel> rowsPageData) {
        // The swipe layout is made visible on every successful result, including the first.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        List<UserModel> collection = rowsPageData.rows;
        Page page = rowsPageData.page;
        if (refresh) {
            adapter.setUsers(collection);
        } else {
            adapter.appendUsers(collection);
        }
        adapter.notifyDataSetChanged();
        if (page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    public void showError(APIException e) {
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onAppend() {
        // The append is skipped while the service reports a request in flight, so scrolling does
        // not stack duplicate page requests.
        if (repository.isLoading()) {
            return;
        }

        long id = user.getId();
        repository.getFollowingUsers(false, id)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::onAppendData, this::onAppendError);
    }

    void onAppendData(ListData rowsPageData) {
        updateList(false, rowsPageData);
    }

    void onAppendError(Throwable e) {
        ErrorHandler.handle(e, this::showError);
    }

    @Override
    public void onRefresh() {
        if (repository.isLoading()) {
            // Prevent refresh while is loading
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // The list's loading state is shown before the request; hideLoading later stops the
            // swipe spinner.
            mRecyclerView.showLoading();
            long id = user.getId();
            repository.getFollowingUsers(true, id)
                    .doOnTerminate(this::hideLoading)
                    .subscribe(this::onRefreshData, this::onRefreshError);
        }
    }

    void onRefreshData(ListData rowsPageData) {
        updateList(true, rowsPageData);
    }

    void onRefreshError(Throwable e) {
        ErrorHandler.handle(e, this::showError);
    }
}
