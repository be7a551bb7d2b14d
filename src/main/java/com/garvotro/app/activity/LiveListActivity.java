/*
 * Shows a paged, pull-to-refresh list of LiveModel rows for the "type" string passed through
 * start. onCreate creates the shared item list, the adapter and the service, then sets the layout.
 * That triggers onContentChanged, which binds views, sets up the toolbar and list, picks the title
 * and makes the first request. Each response goes to showData, which replaces or extends the items
 * and marks the end of the list. Swipe refresh calls loadData(true); reaching the end of the list
 * calls loadData(false).
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.garvotro.app.widget.AppendScrollListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LiveListActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {
    /**
     * Backing list shared with the adapter. showData changes it in place and then notifies the
     * adapter.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private LiveService liveApi;
    private String type;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        liveApi = new LiveService(this);
        // Null if the activity was started without this extra. In that case the lecture title is
        // shown and null is passed to getLives.
        type = getIntent().getStringExtra("type");
        // Setting content triggers onContentChanged, which uses items, adapter, liveApi and type,
        // so these must be assigned before this line.
        setContentView(R.layout.activity_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding happens here because the views exist only once content has been set.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        // Used only for the scroll-linked alpha effect, so these are looked up directly instead of
        // being kept as fields.
        AppBarLayout appBarLayout = ButterKnife.findById(this, R.id.appbar);
        View headerLine = ButterKnife.findById(this, R.id.layout_line);
        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, headerLine);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Tells the adapter to render LiveModel items with LiveViewProvider. Items of other
        // classes have no provider here.
        adapter.register(LiveModel.class, new LiveViewProvider(this));
        // TextUtils.equals accepts null, so a missing type reaches the else branch. For example,
        // "newest" shows the newest_live title.
        if (TextUtils.equals(type, "hottest")) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.hottest_live));
        } else if (TextUtils.equals(type, "newest")) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.newest_live));
        } else {
            mCollapsingToolbarLayout.setTitle(getString(R.string.lecture));
        }
        loadData(true);
    }

    private void loadData(boolean refresh) {
        // doOnTerminate stops the refresh spinner on both success and error. Errors go to
        // ErrorHandler.handle, and successful pages go to showData.
        liveApi.getLives(refresh, type, null).doOnTerminate(() ->
                mSwipeRefreshLayout.setRefreshing(false)).subscribe((ListData<LiveModel> models) ->
                showData(models), ErrorHandler::handle
        );
    }

    private void showData(ListData<LiveModel> models) {
        // A next value of 0 means no later page exists. For example, current 3 with next 0 appends
        // the rows and shows the no-more state.
        if (models.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        // The first page replaces the contents, so a refresh does not duplicate rows. Later pages
        // are appended.
        if (models.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(models.rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onAppend() {
        // Called through the listener set on mRecyclerView. It passes false so the service is not
        // asked to refresh.
        loadData(false);
    }

    /**
     * The type string chosen by the caller sets both the title and what getLives is asked for.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
