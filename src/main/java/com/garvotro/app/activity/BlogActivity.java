/*
 * Shows one blog: its header info, its authors and a paged, swipe-refreshable list of its
 * articles, plus a button to follow or unfollow it. The slug comes from the BlogModel passed in
 * the intent under "blog". onContentChanged starts two independent loads, one for the blog info
 * that ends in handleBlogInfo and one for the first article page that ends in showArticles.
 * Pull-to-refresh reloads page one, and reaching the end of the list appends the next page. The
 * follow button updates the screen at once and undoes the change only if the request fails. It
 * ignores clicks until the blog info has loaded, which blogLoaded records.
 */
package com.garvotro.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.adapter.ArticleAdapter;
import com.garvotro.app.adapter.BlogAuthorAdapter;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.sheetdialog.ReportBottomSheetDialogFragment2;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.view.ItemSpacingDecoration;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BlogActivity extends SwipeBackActivity
        implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        AppendScrollListener.OnAppendListener {

    @BindView(R.id.layout_collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_desc) TextView mTextViewDesc;
    @BindView(R.id.recycler_view_author) RecyclerView mRecyclerViewAuthors;
    @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;

    // blog info
    @BindView(R.id.tv_followers) TextView mTextViewFollowers;
    @BindView(R.id.tv_name) TextView mTextViewName;
    @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
    @BindView(R.id.tv_title) TextView mTextViewTitle;
    @BindView(R.id.btn_follow) Button mButtonFollow;
    @BindView(R.id.layout_user) View mLayoutUser;

    UserStore userSessionManager;
    Picasso imageLoader;

    private BlogAuthorAdapter authorAdapter;
    private ArticleAdapter articleAdapter;

    private BlogRepository blogDataSource;
    private BlogRepository followDataSource;

    /**
     * Set in handleBlogInfo and null until then; blogLoaded keeps the follow handler from reading
     * it before that.
     */
    private BlogModel blog;
    private boolean blogLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first so userSessionManager and imageLoader are set before any callback
        // can use them.
        component().inject(this);

        blogDataSource = new BlogRepository(this);
        followDataSource = new BlogRepository(this);
        authorAdapter = new BlogAuthorAdapter(this);
        articleAdapter = new ArticleAdapter(this);

        // setContentView triggers onContentChanged, which uses both adapters and blogDataSource,
        // so they must be created above this line.
        setContentView(R.layout.activity_blog);
    }

    @Override public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //add empty view
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, mRecyclerView, false);
        articleAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(articleAdapter);
        mRecyclerView.setOnAppendableListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));

        mRecyclerViewAuthors.setAdapter(authorAdapter);
        mRecyclerViewAuthors.addItemDecoration(new ItemSpacingDecoration(10, 0));

        // The intent must carry a BlogModel under "blog"; without one, getSlug throws a
        // NullPointerException.
        BlogModel blog = getIntent().getParcelableExtra("blog");
        String slug = blog.getSlug();

        // Errors on the info load are dropped, which leaves blogLoaded false so the follow button
        // keeps ignoring clicks.
        blogDataSource.getBlog(slug)
                .subscribe(
                        this::handleBlogInfo,
                        throwable -> {}
                );

        // Page one is requested alongside the info request, and the two results are handled
        // independently.
        loadArticles(true);
    }

    /**
     * refresh is passed both to the data source and to showArticles, where true replaces the list
     * and false appends to it.
     */
    private void loadArticles(boolean refresh) {
        BlogModel blog = getIntent().getParcelableExtra("blog");
        String slug = blog.getSlug();

        // doOnTerminate runs on both completion and error, so the refresh spinner and progress bar
        // are hidden whatever the outcome.
        blogDataSource.getArticles(slug, refresh)
                .doOnTerminate(this::hideLoading)
                .subscribe(
                        data -> handleArticles(refresh, data),
                        throwable -> {}
                );
    }

    void handleArticles(boolean refresh, ListData data) {
        showArticles(refresh, data);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                break;

            // The report sheet receives the loaded blog's id.
            case R.id.report:
                if (blog != null) {
                    ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), blog.getId());
                }

                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void handleBlogInfo(BlogModel blogInfo) {
        this.blog = blogInfo;
        this.blogLoaded = true;

        UserModel userMine = userSessionManager.getCurrentUser();

        // Asks for the options menu to be rebuilt now that blog data is present.
        supportInvalidateOptionsMenu();

        String name = blogInfo.getName();
        int articles = blogInfo.getArticles();
        String description = blogInfo.getDescription();

        UserModel user = blogInfo.getUser();
        List<UserModel> admins = blogInfo.getAdmins();

        int followers = blogInfo.getFollowers();
        boolean followed = blogInfo.isFollowed();

        // The author list always starts with the owner and the admins follow, e.g. an owner and
        // two admins give three entries.
        List<UserModel> users = new ArrayList<>();
        users.add(user);

        // The follow button is hidden when the signed-in user owns or administers the blog; with
        // nobody signed in, userMine is null and the button shows.
        if (userMine != null
                && (userMine.equals(user)
                || (admins != null && admins.contains(userMine)))) {
            mButtonFollow.setVisibility(View.GONE);
        } else {
            mButtonFollow.setVisibility(View.VISIBLE);
        }

        // A non-null admin list, even an empty one, switches to the multi-author strip; null shows
        // the single owner's name and avatar instead.
        if (admins != null) {
            users.addAll(admins);

            mRecyclerViewAuthors.setVisibility(View.VISIBLE);
            mLayoutUser.setVisibility(View.GONE);

            authorAdapter.setUsers(users);
            authorAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewAuthors.setVisibility(View.GONE);
            mLayoutUser.setVisibility(View.VISIBLE);

            String userName = user.getName();
            Uri uri = UrlUtils.toUri(user.getAvatarUrl());

            mTextViewName.setText(userName);
            imageLoader.load(uri).into(mImageViewAvatar);
        }

        mTextViewFollowers.setText(getString(R.string.follow_number_format, followers));
        // The button's selected state and label both mirror the server's followed flag.
        mButtonFollow.setSelected(followed);

        if (followed) {
            mButtonFollow.setText(R.string.followed);
        } else {
            mButtonFollow.setText(R.string.follow_blog);
        }

        mToolbar.setTitle(String.format("共%d篇文章", articles));
        mTextViewTitle.setText(name);
        mTextViewDesc.setText(description);
    }

    /**
     * A page.getNext() of 0 means there is no further page: next 2 leaves appending open, while 0
     * makes the list show its end marker.
     */
    private void showArticles(boolean refresh, ListData<ArticleModel> data) {
        // The list area is made visible on every result, including the first.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);

        List<ArticleModel> rows = data.rows;
        int next = data.page.getNext();

        if (refresh) {
            articleAdapter.setArticles(rows);
        } else {
            articleAdapter.addArticles(rows);
        }

        if (next == 0) {
            mRecyclerView.showNoMore();
        }

        articleAdapter.notifyDataSetChanged();
    }

    @Override public void onRefresh() {
        mRecyclerView.showLoading();
        loadArticles(true);
    }

    /**
     * Registered on mRecyclerView in onContentChanged; asks for the next page, which showArticles
     * appends.
     */
    @Override public void onAppend() {
        loadArticles(false);
    }

    final void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_follow)
    @Override public void onClick(View v) {
        // All three checks must pass: checkLogin, the click coming from the follow button, and the
        // blog info having loaded.
        if (userSessionManager.requireLogin(getSupportFragmentManager())
                && v == mButtonFollow
                && blogLoaded) {
            boolean followed = blog.isFollowed();
            long id = blog.getId();
            Observable<?> observable;

            // The button state, label and model flag all flip before the request is sent.
            mButtonFollow.setSelected(!followed);

            // see error handler
            if (followed) {
                mButtonFollow.setText(R.string.follow_blog);
                blog.setFollowed(false);

                // If the request fails, revertUnfollow restores the followed label and flag before
                // the error reaches the subscriber.
                observable = followDataSource.cancelFollow(id)
                        .doOnError(this::revertUnfollow);
            } else {
                mButtonFollow.setText(R.string.followed);
                blog.setFollowed(true);

                // If the request fails, revertFollow restores the unfollowed label and flag.
                observable = followDataSource.follow(id)
                        .doOnError(this::revertFollow);
            }

            // The empty error callback is still needed, because RxJava throws
            // OnErrorNotImplementedException when a subscription without one receives an error.
            observable.subscribe(
                    result -> {},
                    throwable -> {}
            );
        }
    }

    /**
     * Undoes a failed unfollow: the label and blog flag go back to followed.
     */
    void revertUnfollow(Throwable throwable) {
        mButtonFollow.setSelected(true);
        mButtonFollow.setText(R.string.followed);
        blog.setFollowed(true);
    }

    /**
     * Undoes a failed follow: the label and blog flag go back to not followed.
     */
    void revertFollow(Throwable throwable) {
        mButtonFollow.setSelected(false);
        mButtonFollow.setText(R.string.follow_blog);
        blog.setFollowed(false);
    }
}
