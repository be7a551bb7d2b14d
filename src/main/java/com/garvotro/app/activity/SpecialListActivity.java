/*
 * Lists the topics of the discover data as image rows under a collapsing toolbar, and reloads them
 * on pull-to-refresh. onCreate creates the DiscoverService before setting the layout, because
 * setContentView triggers onContentChanged. That hook binds the views, registers the row provider
 * and starts the first load through onRefresh. Each load replaces the whole list in show and then
 * marks that no more follows, since all topics arrive in one response.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.BookmarkImageViewProvider;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.DiscoverModel;
import com.garvotro.app.service.DiscoverService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.ScalableRecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * All specials of the Discover page (its "topics"), each opening its special.
 */
public class SpecialListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private DiscoverService repository;
    /**
     * The adapter wraps this same Items list, so changes to items appear once notifyDataSetChanged
     * is called.
     */
    private final Items items = new Items();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because onContentChanged calls onRefresh, which
        // uses repository.
        repository = new DiscoverService(this);
        setContentView(R.layout.activity_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding happens here rather than in onCreate because this hook runs right after the
        // layout is in place.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setTitle("专题");
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        // Topics are shown as BookmarkModel rows. An element of any other class would have no
        // registered provider.
        adapter.register(BookmarkModel.class, new BookmarkImageViewProvider(this));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // doOnTerminate stops the spinner after either success or error. Errors go to
        // ErrorHandler.handle, and successes go to show.
        repository.getDiscover()
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::show, ErrorHandler::handle);
    }

    private void show(DiscoverModel discover) {
        // Clearing first makes each load a replacement rather than an append. If topics is null,
        // the list ends up empty.
        items.clear();
        if (discover.getTopics() != null) {
            items.addAll(discover.getTopics());
        }
        adapter.notifyDataSetChanged();
        // The list is marked as having no more rows, because there is no further page to ask for.
        mRecyclerView.showNoMore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpecialListActivity.class));
    }
}
