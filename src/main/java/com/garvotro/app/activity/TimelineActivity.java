/*
 * Shows a paged timeline list with pull-to-refresh and loading of further pages. A userId extra of
 * -1, or no extra, selects TimelinePresenter.getTimeline and the title "关注动态". Any other id
 * selects getMoment for that user and the title "我的动态". onCreate sets up the presenter, adapter
 * and userId before setContentView, because onContentChanged binds the views and starts the first
 * load. Both refresh and append go through load, which passes the same flag to the presenter and
 * on to show to decide between replacing and appending rows.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.TimelineListAdapter;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.TimelinePresenter;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import rx.Observable;

/*
 * A timeline: with the "userId" extra that user's moments, without it the timeline of the
 * people the signed-in user follows.
 */
public class TimelineActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private TimelinePresenter repository;
    private TimelineListAdapter adapter;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        repository = new TimelinePresenter(this);
        adapter = new TimelineListAdapter(this);
        // -1 is the default when the extra is absent, and it selects the followed timeline in both
        // the title and load.
        userId = getIntent().getLongExtra("userId", -1);
        setContentView(R.layout.activity_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setTitle(userId == -1 ? "关注动态" : "我的动态");
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        mRecyclerView.setAdapter(adapter);
        // Registers this activity for onAppend callbacks, each of which loads the next page with
        // refresh false.
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        load(true);
    }

    private void load(boolean refresh) {
        // The refresh flag goes to the presenter unchanged. For example, userId 42 with refresh
        // false calls getMoment(42, false).
        Observable<ListData<TimelineModel>> observable = userId == -1
                ? repository.getTimeline(refresh) : repository.getMoment(userId, refresh);
        // doOnTerminate clears the spinner after success or error. The lambda captures refresh so
        // show knows whether the page replaces or extends the list.
        observable.doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(data -> show(refresh, data), ErrorHandler::handle);
    }

    private void show(boolean refresh, ListData<TimelineModel> data) {
        // A refresh replaces all rows with the first page, and an append adds the new page after
        // the current rows.
        if (refresh) {
            adapter.setTimelines(data.rows);
        } else {
            adapter.appendTimelines(data.rows);
        }
        adapter.notifyDataSetChanged();
        // The end is reached when there is no page info, the next page is 0, or the page came back
        // with no rows. In any of these cases the list is marked as having no more to load.
        if (data.page == null || data.page.getNext() == 0 || data.rows.isEmpty()) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onAppend() {
        load(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
