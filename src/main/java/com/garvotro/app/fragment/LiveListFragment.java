/*
 * Shows a paged list of lives filtered by a keyword and a filter id, with pull-to-refresh and
 * load-more on scroll. setFilter must run before the view is first created, because setupViews
 * starts the first load with those values. The inflated root view is kept and reused, so coming
 * back to the fragment does not reload or rebind.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Held across view recreation, so onCreateView inflates, binds and loads only the first time.
     */
    private View rootView;
    private String keyword;
    private long filterId;
    private me.drakeet.multitype.MultiTypeAdapter adapter;
    private List<Object> items;
    private LiveService liveService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }

    /**
     * Only stores the values. The values take effect at the next load, which is the first view
     * creation, a refresh or an append.
     */
    public void setFilter(String keyword, long filterId) {
        this.keyword = keyword;
        this.filterId = filterId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        items = new ArrayList<>();
        adapter = new me.drakeet.multitype.MultiTypeAdapter(items);
        liveService = new LiveService(context);
    }

    private void setupViews() {
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Registered before the first load so LiveModel rows have a provider when the adapter is
        // notified.
        adapter.register(LiveModel.class, new LiveViewProvider(getContext()));
        loadLives(true);
    }

    private void loadLives(boolean isRefresh) {
        liveService.getLives(isRefresh, keyword, filterId)
                .doOnTerminate(() -> {
                    // Runs on success or error, so the refresh spinner always stops.
                    mSwipeRefreshLayout.setRefreshing(false);
                })
                .subscribe(data -> {
                    onLivesLoaded(data);
                }, ErrorHandler::handle);
    }

    private void onLivesLoaded(ListData<LiveModel> data) {
        List<LiveModel> liveModels = data.rows;
        Page page = data.page;
        // Page 1 clears the list before adding, so a refresh replaces it, while later pages
        // append. For example, a response with current 2 and next 0 adds its rows and then shows
        // the no-more footer.
        if (page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(liveModels);
        adapter.notifyDataSetChanged();
        if (page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onAppend() {
        loadLives(false);
    }

    @Override
    public void onRefresh() {
        loadLives(true);
    }

}
