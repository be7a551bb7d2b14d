/*
 * Lists the blogs of the user passed in the "user" extra as one list with pull-to-refresh and no
 * paging. onCreate reads the user and decides whether the viewer owns these blogs, which selects
 * the collapsing toolbar title. onContentChanged binds the views, links the app bar to the divider
 * line and starts the first load. Each load, initial or from a swipe, replaces the whole list and
 * marks it as having no more items.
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
import com.garvotro.app.adapter.provider.BlogViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BlogListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    UserStore accountManager;

    private Items blogs;
    private MultiTypeAdapter adapter;
    private BlogRepository blogService;

    private UserModel user;
    /**
     * True only when someone is logged in and their id equals the shown user's id.
     */
    private boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are set before setContentView because that call triggers onContentChanged, which
        // reads isOwner and calls loadBlogs.
        super.onCreate(savedInstanceState);
        component().inject(this);
        blogs = new Items();
        adapter = new MultiTypeAdapter(blogs);
        blogService = new BlogRepository(this);
        user = getIntent().getParcelableExtra("user");
        // The short-circuit && means getCurrentUser is called only once isLoggedIn is true.
        isOwner = accountManager.isLoggedIn() && accountManager.getCurrentUser().getId() == user.getId();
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
        View view = ButterKnife.findById(this, R.id.layout_line);
        // Links layout_line to the app bar's scroll position through AppBarAlphaBinder.
        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, view);
        if (isOwner) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_blog));
        } else {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_blog_1));
        }
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.register(BlogModel.class, new BlogViewProvider(this));
        loadBlogs();
    }

    private void loadBlogs() {
        // doOnTerminate stops the refresh spinner on success and on error alike.
        blogService.getBlogs(user.getId())
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(blogModels -> bindBlogs(blogModels), ErrorHandler::handle);
    }

    /**
     * Each result replaces the contents, and showNoMore is always called because this list has no
     * append listener and no further pages.
     */
    private void bindBlogs(List<BlogModel> blogModels) {
        blogs.clear();
        blogs.addAll(blogModels);
        adapter.notifyDataSetChanged();
        mRecyclerView.showNoMore();
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the full list from scratch.
        loadBlogs();
    }

    /**
     * onCreate reads the user's id without checking it, so a user must be passed.
     */
    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, BlogListActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }
}
