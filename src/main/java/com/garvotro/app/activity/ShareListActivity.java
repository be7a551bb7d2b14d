/*
 * Lists the news items shared by one user, with pull-to-refresh and more loading on scroll. The
 * user comes from the "user" extra written by start, and isSelf picks between two titles. loadNews
 * asks UserService for a page. showNews clears the list when the response is page 1, appends the
 * rows, and tells the recycler view to show its end state when there is no next page. Everything
 * onContentChanged uses is built in onCreate before setContentView.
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
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.NewsViewProvider;
import com.garvotro.app.service.UserService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ShareListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Inject
    UserStore accountManager;

    private Items items;
    private MultiTypeAdapter adapter;
    private UserService newsService;
    private UserModel user;
    private boolean isSelf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        component().inject(this);

        newsService = new UserService(this);

        items = new Items();
        adapter = new MultiTypeAdapter(items);

        user = getIntent().getParcelableExtra("user");
        // True only when someone is logged in and that user's id equals the shown user's id.
        isSelf = accountManager.isLoggedIn()
                && accountManager.getCurrentUser().getId() == user.getId();

        // Comes last, because onContentChanged runs inside this call and already needs adapter,
        // user and isSelf.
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

        AppBarLayout appBarLayout = ButterKnife.findById(this, R.id.appbar);
        View viewLine = ButterKnife.findById(this, R.id.layout_line);

        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, viewLine);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The NewsModel provider is registered before the first load, so rows have a view type
        // when items arrive.
        adapter.register(NewsModel.class, new NewsViewProvider());

        if (isSelf) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_share));
        } else {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_share_1));
        }

        loadNews(true);
    }

    private void loadNews(boolean clear) {
        // clear is true for the first load and for refresh, false for append. The refresh spinner
        // is stopped when the stream ends, and errors go to ErrorHandler.
        newsService.getNews(clear, user.getId())
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::showNews, ErrorHandler::handle);
    }

    private void showNews(ListData<NewsModel> data) {
        List<NewsModel> news = data.rows;
        Page page = data.page;

        // The reset follows the response, not the clear flag: a reply with current page 1 replaces
        // the list, while page 2 adds to it.
        if (page.getCurrent() == 1) {
            items.clear();
        }

        items.addAll(news);
        adapter.notifyDataSetChanged();

        // A next page of 0 means no more data, so the recycler view shows its end marker.
        if (page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        loadNews(true);
    }

    @Override
    public void onAppend() {
        loadNews(false);
    }

    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }
}
