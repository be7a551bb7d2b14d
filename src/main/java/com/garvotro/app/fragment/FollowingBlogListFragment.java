/*
 * Shows the blogs the user follows as a paged list with pull-to-refresh and load-more on scroll.
 * onAttach creates the repository and adapter, and onViewCreated binds the views, wires both
 * listeners and starts the first refresh load. Each load either replaces or appends the adapter's
 * rows, then clears both spinners when the stream ends. A next page of 0 marks the end of the
 * list. Refresh and append both check the repository's loading flag, so a request is not started
 * while another is running.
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
import com.garvotro.app.adapter.BlogListAdapter;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

public class FollowingBlogListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private BlogRepository blogLoader;
    private BlogListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onViewCreated, so the adapter already exists when it is set on the
        // recycler view.
        blogLoader = new BlogRepository(context);
        adapter = new BlogListAdapter(context);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        Context context = getContext();
        // The recycler view is given as parent only for layout params (attach is false); the
        // adapter decides when the empty view appears.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, mRecyclerView, false);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context));
        mRecyclerView.setOnAppendableListener(this);
        mRecyclerView.setAdapter(adapter);

        // The first load is a refresh, so it replaces whatever rows the adapter holds.
        loadBlogs(true);
    }

    /**
     * With refresh true the rows replace the list; with false they are appended after the rows
     * already shown.
     */
    public void loadBlogs(boolean refresh) {
        // Errors go to ErrorHandler; the loading state is reset in doOnTerminate.
        blogLoader.getFollowingBlogs(refresh)
                .doOnTerminate(this::hideLoading)
                .subscribe(data -> onBlogsLoaded(refresh, data), ErrorHandler::handle);
    }

    void onBlogsLoaded(boolean refresh, ListData data) {
        updateBlogList(refresh, data);
    }

    private void updateBlogList(boolean refresh, ListData<BlogModel> data) {
        // A next page of 0 means no further page, for example a reply whose page reports next 0
        // after page 3 makes the list show its no-more footer.
        int next = data.page.getNext();
        List<BlogModel> blogs = data.rows;
        if (refresh) {
            adapter.setBlogs(blogs);
        } else {
            adapter.appendBlogs(blogs);
        }
        // A full notify is used for both replace and append, so item positions need no tracking.
        adapter.notifyDataSetChanged();
        if (next == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onAppend() {
        // Scroll events that arrive during a load are dropped, so the same page is not requested
        // twice.
        if (!blogLoader.isLoading()) {
            loadBlogs(false);
        }
    }

    @Override
    public void onRefresh() {
        if (blogLoader.isLoading()) {
            // No new request starts here, so the pull spinner is cleared at once; the running load
            // still calls hideLoading when it ends.
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mRecyclerView.showLoading();
            loadBlogs(true);
        }
    }

    /**
     * Runs from doOnTerminate on both success and error, clearing the pull spinner and the
     * first-load progress bar together.
     */
    final void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
    }
}
