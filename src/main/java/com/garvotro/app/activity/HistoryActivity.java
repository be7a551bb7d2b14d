/*
 * Shows the user's history as a list that reloads on pull-to-refresh and appends when scrolled to
 * the end. onCreate builds the ListService and HistoryAdapter before setContentView, whose
 * onContentChanged callback binds the views, wires both listeners and loads the first page.
 * Refresh and append both go through loadHistory, which fetches a page and passes the rows to
 * updateList.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.HistoryAdapter;
import com.garvotro.app.model.persistent.HistoryModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.ListService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

public class HistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ListService historyRepository;
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are created before setContentView because the onContentChanged callback it
        // triggers uses them at once, including for the first load.
        historyRepository = new ListService(this);
        historyAdapter = new HistoryAdapter(this);
        setContentView(R.layout.activity_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(this, R.color.text_black));
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar),
                ButterKnife.findById(this, R.id.layout_line));
        mRecyclerView.setAdapter(historyAdapter);
        // This activity serves as both the append listener (onAppend) and the refresh listener
        // (onRefresh).
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        loadHistory(true);
    }

    private void loadHistory(final boolean firstPage) {
        // firstPage picks the page to fetch and is reused in updateList to choose between
        // replacing and appending. doOnTerminate stops the refresh spinner on both success and
        // error. Errors go to ErrorHandler.handle.
        historyRepository.getHistory(firstPage)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(listData -> updateList(listData, firstPage), ErrorHandler::handle);
    }

    private void updateList(final ListData<HistoryModel> listData, final boolean firstPage) {
        List<HistoryModel> rows = listData.rows;

        // The first page replaces the adapter's items, so a refresh discards rows that earlier
        // appends loaded. Later pages are added after the existing rows.
        if (firstPage) {
            historyAdapter.setItems(rows);
        } else {
            historyAdapter.appendItems(rows);
        }

        historyAdapter.notifyDataSetChanged();
        // An empty page tells the list that nothing more is coming. For example, if a third page
        // returns zero rows, the end marker appears while the first two pages stay visible.
        if (rows.size() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        loadHistory(true);
    }

    @Override
    public void onAppend() {
        loadHistory(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so the home case reports the event as consumed. Every other item takes
        // the base class's answer.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Launches this screen from any context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }
}
