/*
 * Shows the discussion thread of one live. It reads the live from the fragment arguments and pages
 * through that live's discussions via LiveService into a LiveDiscussionAdapter. It also lets a
 * logged-in user add a discussion. onAttach builds the service and adapter before onViewCreated
 * wires them to the list and starts the first load. Pull-to-refresh reloads from the first page,
 * scrolling to the end appends the next page, and a discussion returned by AddDiscussActivity is
 * put at the top. showDiscussions and onActivityResult keep the empty view and the list footer in
 * step with the adapter's item count.
 */
package com.garvotro.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddDiscussActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.LiveDiscussionAdapter;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import javax.inject.Inject;

public class LiveDiscussFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    private static final String TAG = "LiveDiscussFragment";
    /**
     * Request code that ties the AddDiscussActivity result back to onActivityResult.
     */
    private static final int REQUEST_ADD_DISCUSS = 1;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mDiscussListView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_join_discuss)
    View mJoinDiscuss;

    @Inject
    UserStore loginChecker;

    private LiveModel live;
    private LiveService discussService;
    private LiveDiscussionAdapter discussAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a parcelable under "live". Its id scopes every discussion
        // load and the new-discussion request.
        live = getArguments().getParcelable("live");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        discussService = new LiveService(context);
        discussAdapter = new LiveDiscussionAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_discuss, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mDiscussListView.setOnAppendableListener(this);
        mDiscussListView.setItemAnimator(new DefaultItemAnimator());
        mDiscussListView.setAdapter(discussAdapter);
        mDiscussListView.addItemDecoration(new DividerItemDecoration(getContext()));
        // Shows the spinner for the first load. The terminate step in loadDiscussions hides it
        // again.
        mProgressBar.setVisibility(View.VISIBLE);
        loadDiscussions(true);
    }

    private void loadDiscussions(boolean isRefresh) {
        // isRefresh is passed through to the service: true for the first load and pull-to-refresh,
        // false for appending. The terminate step runs on both success and error, so the spinners
        // stop and the refresh layout becomes visible even when the request fails. Errors go to
        // ErrorHandler.
        discussService.getDiscussions(isRefresh, live.getId())
                .doOnTerminate(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                })
                .subscribe(discussions -> {
                    showDiscussions(discussions);
                }, ErrorHandler::handle);
    }

    private void showDiscussions(ListData<DiscussionModel> discussions) {
        // The response's page decides between replacing and appending. Current page 1 replaces the
        // list and any other page adds to it, so a page 2 response with three rows grows a list of
        // twenty to twenty-three.
        if (discussions.page.getCurrent() == 1) {
            discussAdapter.setDiscussions(discussions.rows);
        } else {
            discussAdapter.addDiscussions(discussions.rows);
        }

        // Checked after merging. An empty first page shows the empty view and drops the footer,
        // while an empty later page leaves the existing items shown.
        if (discussAdapter.getDataCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mDiscussListView.hideFooter();
        } else {
            // A next page of 0 marks the last page. For example, a response with current 3 and
            // next 0 appends page 3 and then shows the no-more footer.
            if (discussions.page.getNext() == 0) {
                mDiscussListView.showNoMore();
            }
            mEmpty.setVisibility(View.GONE);
        }
        discussAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_join_discuss)
    public void onClick(View view) {
        // Nothing happens unless requireLogin returns true. Only the join view opens the editor,
        // and it passes the live id so the new discussion belongs to this live.
        if (loginChecker.requireLogin(getFragmentManager())) {
            if (view == mJoinDiscuss) {
                Intent intent = new Intent(getContext(), AddDiscussActivity.class);
                intent.putExtra("liveId", live.getId());
                startActivityForResult(intent, REQUEST_ADD_DISCUSS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results return early, so data is read only when the activity
        // reported RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_ADD_DISCUSS:
                DiscussionModel model = data.getParcelableExtra("discussion");
                // The returned discussion goes to the front without a reload, so the paging state
                // is left as it was.
                discussAdapter.prependDiscussion(model);
                if (discussAdapter.getDataCount() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mDiscussListView.hideFooter();
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                discussAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // While a load is in flight the gesture only stops the spinner, so two refresh requests
        // never run together.
        if (discussService.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            loadDiscussions(true);
        }
    }

    @Override
    public void onAppend() {
        // Asks for the next page. The false flag marks this as an append rather than a refresh.
        loadDiscussions(false);
    }

}
