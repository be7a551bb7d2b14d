/*
 * Shows a user's bookmarks as a paged list with pull-to-refresh and loading on scroll. onCreate
 * reads the "user" extra and decides whether the viewer owns the list, which picks both the
 * toolbar title and whether an add item appears in the menu. Loads go through BookmarkRepository
 * with a refresh flag, and bindBookmarks merges the results by page number. Returning with
 * RESULT_OK from the add screen or under the edit request code reloads from the first page.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.BookmarkViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.garvotro.app.widget.AppendScrollListener;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BookmarkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AppendScrollListener.OnAppendListener {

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

    /**
     * Request codes that onActivityResult tells apart; both lead to the same full reload.
     */
    private static final int REQUEST_ADD = 0;
    private static final int REQUEST_EDIT = 1;

    private MultiTypeAdapter adapter;
    private Items items;
    private BookmarkRepository bookmarkService;

    private UserModel user;
    /**
     * True when logged in and the current user matches the shown user by id or by slug; either
     * match alone is enough.
     */
    private boolean isOwn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        Intent intent = getIntent();
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        user = intent.getParcelableExtra("user");
        bookmarkService = new BookmarkRepository(this);
        // getCurrentUser is reached only after isLoggedIn passes, because of the short-circuit &&.
        isOwn = accountManager.isLoggedIn() &&
                (accountManager.getCurrentUser().getId() == user.getId() ||
                        TextUtils.equals(accountManager.getCurrentUser().getSlug(), user.getSlug()));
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
        AppBarAlphaBinder.bindAlphaToScroll(ButterKnife.findById(this, R.id.appbar),
                ButterKnife.findById(this, R.id.layout_line));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.register(BookmarkModel.class, new BookmarkViewProvider(1));
        // The owner and other viewers get different fixed titles.
        if (isOwn) {
            mCollapsingToolbarLayout.setTitle("我的收藏");
        } else {
            mCollapsingToolbarLayout.setTitle("他的收藏");
        }
        // The first load asks for a fresh first page.
        loadBookmarks(true);
    }

    private void loadBookmarks(boolean refresh) {
        long userId = user.getId();
        // doOnTerminate clears the spinner whether the load succeeds or fails, including appends
        // where it was never shown.
        bookmarkService.getArchiveList(refresh, userId)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(bookmarkModelListData -> bindBookmarks(bookmarkModelListData), ErrorHandler::handle);
    }

    private void bindBookmarks(ListData<BookmarkModel> listData) {
        // next == 0 ends paging through showNoMore; current == 1 means a first page, so existing
        // items are dropped before the rows are added. A page 2 response keeps the earlier rows
        // and appends its own.
        if (listData.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        if (listData.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(listData.rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled add, leaves the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD) {
                loadBookmarks(true);
            } else if (requestCode == REQUEST_EDIT) {
                loadBookmarks(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // A request is already running; just hide the refresh indicator
        if (bookmarkService.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // Otherwise reloads from page one; doOnTerminate in loadBookmarks turns the spinner
            // off when the request ends.
            loadBookmarks(true);
        }
    }

    @Override
    public void onAppend() {
        // Called when the list reaches its end; asks for the next page.
        loadBookmarks(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean v;
        switch (item.getItemId()) {
            case R.id.add:
                // Started for result, so a successful add reloads the list through
                // onActivityResult.
                AddBookmarkActivity.Companion.start(this, REQUEST_ADD);
                v = true;
                break;
            default:
                v = super.onOptionsItemSelected(item);
        }
        return v;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Only the owner gets menu_v6_add with its add item; others see the main menu.
        if (isOwn) {
            menuInflater.inflate(R.menu.menu_v6_add, menu);
        } else {
            menuInflater.inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    /**
     * onCreate reads this extra without checking it, so a user must be passed.
     */
    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, BookmarkActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }
}
