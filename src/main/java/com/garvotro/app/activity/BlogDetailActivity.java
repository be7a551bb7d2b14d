/*
 * Shows one blog: a header with its name, follower count, avatar, description and follow button,
 * above a paged list of its articles. onCreate reads the BlogModel that start() put under the
 * "blog" extra and builds the services; setContentView then triggers onContentChanged, which binds
 * the views, wires the app bar and list, and fires the blog request and the first article request
 * together. When the blog arrives, bindBlog replaces the intent's copy, sets hasLoaded and
 * rebuilds the menu so sharing becomes available. Reaching the end of the list calls onAppend for
 * later pages, and the follow button changes state through FollowingService only after the call
 * succeeds.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.auth.ShareHelper;
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.util.AppBarOffsetListener;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BlogDetailActivity extends BaseActivity implements View.OnClickListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.iv_blog_thumb)
    ImageView mImageViewThumb;
    @BindView(R.id.tv_blog_name)
    TextView mTextViewName;
    @BindView(R.id.tv_blog_data)
    TextView mTextViewData;
    @BindView(R.id.btn_follow)
    Button mButtonFollow;
    @BindView(R.id.tv_blog_desc)
    TextView mTextViewDesc;
    @BindView(R.id.iv_blog_desc_more)
    View mViewBlogDescMore;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @Inject
    UserStore accountManager;
    @Inject
    Picasso picasso;

    private FollowingService followService;
    private BlogRepository blogService;
    private Items articles;
    private MultiTypeAdapter adapter;

    /**
     * Starts as the parcel from the intent, whose slug drives both requests; bindBlog swaps in the
     * fetched copy. Every handler reads it, so it must never be null.
     */
    private BlogModel blog;
    /**
     * False until bindBlog runs; onCreateOptionsMenu uses it to offer the share menu only once
     * full blog data is present.
     */
    private boolean hasLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Services, list and blog are set up before setContentView because that call triggers
        // onContentChanged, which uses adapter, blogService and blog at once.
        super.onCreate(savedInstanceState);
        component().inject(this);
        articles = new Items();
        adapter = new MultiTypeAdapter(articles);
        blogService = new BlogRepository(this);
        followService = new FollowingService(this);
        blog = getIntent().getParcelableExtra("blog");
        setContentView(R.layout.activity_blog_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAppbar.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
                // Show the blog name in the toolbar only while the app bar is collapsed
                if (state == OffsetState.COLLAPSED) {
                    // The title is written only when it differs from the wanted one, so repeated
                    // callbacks in the same state change nothing.
                    if (TextUtils.isEmpty(mToolbar.getTitle())) {
                        // Reads the current blog field, so after bindBlog the fetched name is
                        // shown rather than the intent's.
                        mToolbar.setTitle(blog.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(mToolbar.getTitle())) {
                        mToolbar.setTitle("");
                    }
                }
            }

            @Override
            public void onOffsetProgress(OffsetState state, float progress) {

            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        adapter.register(ArticleModel.class, new ArticleViewProvider());
        // Both requests start together; the article list does not wait for the blog details, and
        // true asks for a fresh first page.
        loadBlog();
        loadArticles(true);
    }

    private void loadBlog() {
        // Errors go to ErrorHandler; on failure hasLoaded stays false and the menu keeps its main
        // layout.
        blogService.getBlog(blog.getSlug())
                .subscribe(blogModel -> bindBlog(blogModel), ErrorHandler::handle);
    }

    /**
     * The parameter shadows the field, so this.blog is assigned first; updateFollowButton below
     * writes the follow state onto the field.
     */
    private void bindBlog(BlogModel blog) {
        this.blog = blog;
        hasLoaded = true;
        // Recreates the menu so onCreateOptionsMenu sees hasLoaded as true and inflates
        // menu_share.
        supportInvalidateOptionsMenu();
        // Animates the text and visibility changes that follow inside layout_content.
        TransitionManager.beginDelayedTransition(ButterKnife.findById(this, R.id.layout_content));
        mTextViewName.setText(blog.getName());
        mTextViewData.setText(getString(R.string.feed_follow, blog.getFollowers()));
        updateFollowButton(blog.isFollowed());
        // The follow button becomes visible only here, so it cannot be tapped before the follow
        // state is known.
        mButtonFollow.setVisibility(View.VISIBLE);
        Uri avatarUri = UrlUtils.parseApiUri(blog.getUser().getAvatarUrl());
        // An avatar that parses to an empty URI hides the thumbnail instead of loading it.
        if (TextUtils.isEmpty(avatarUri.toString())) {
            mImageViewThumb.setVisibility(View.GONE);
        } else {
            mImageViewThumb.setVisibility(View.VISIBLE);
            picasso.load(avatarUri)
                    .placeholder(R.color.primary_3)
                    .into(mImageViewThumb);
        }
        if (TextUtils.isEmpty(blog.getDescription())) {
            mTextViewDesc.setVisibility(View.GONE);
        } else {
            mTextViewDesc.setText(blog.getDescription());
            // Descriptions longer than three lines are clamped to three and the more indicator
            // appears; tapping it in onClick lifts the limit.
            if (mTextViewDesc.getLineCount() > 3) {
                mTextViewDesc.setMaxLines(3);
                mViewBlogDescMore.setVisibility(View.VISIBLE);
            }
            mTextViewDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * refresh is passed through to BlogRepository: true for the first load, false from onAppend.
     */
    private void loadArticles(boolean refresh) {
        blogService.getArticles(blog.getSlug(), refresh)
                .subscribe(articleModels -> bindArticles(articleModels), ErrorHandler::handle);
    }

    private void bindArticles(ListData<ArticleModel> listData) {
        // Page data decides how the list changes: next == 0 means no further page, so the list
        // shows its end marker; current == 1 means a first page, so old rows are cleared before
        // adding. A response with current 3 and next 0 appends its rows and stops paging.
        if (listData.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        if (listData.page.getCurrent() == 1) {
            articles.clear();
        }
        articles.addAll(listData.rows);
        adapter.notifyDataSetChanged();
    }

    /**
     * followed is the state before the tap: true sends unfollow, false sends follow, and on
     * success the button is set to the opposite. On error nothing changes, so the button keeps its
     * previous state.
     */
    private void toggleFollow(boolean followed) {
        (followed ? followService.unfollow("blog", blog.getId()) : followService.follow("blog", blog.getId()))
                .subscribe(object -> updateFollowButton(!followed), ErrorHandler::handle);
    }

    private void updateFollowButton(boolean followed) {
        // The model is updated first, so the next tap in onClick reads the new state; then the
        // button's text, color and background are restyled.
        blog.setFollowed(followed);
        if (followed) {
            mButtonFollow.setText(R.string.followed);
            mButtonFollow.setTextColor(ContextCompat.getColor(BlogDetailActivity.this, R.color.text_primary));
            mButtonFollow.setBackgroundResource(R.drawable.radius_primary_2dp_2);
        } else {
            mButtonFollow.setText(R.string.follow);
            mButtonFollow.setTextColor(ContextCompat.getColor(BlogDetailActivity.this, R.color.text_white));
            mButtonFollow.setBackgroundResource(R.drawable.radius_primary_2dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean v;
        switch (item.getItemId()) {
            // The share item comes from menu_share, which is inflated only once hasLoaded is true;
            // name, url and description are handed to the share sheet as arguments.
            case R.id.share:
                ShareBottomSheetFragment sheetFragment = new ShareBottomSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", blog.getName());
                bundle.putString("link", blog.getUrl());
                bundle.putString("excerpt", blog.getDescription());
                sheetFragment.setArguments(bundle);
                sheetFragment.show(getSupportFragmentManager(), "share");
                v = true;
                break;
            default:
                v = super.onOptionsItemSelected(item);
        }
        return v;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the share title with a fixed site suffix, the normalized URL and the formatted
        // text from the current blog, then forwards the result to ShareHelper.
        String shareTitle = blog.getName() + " - SegmentFault";
        String shareUrl = UrlUtils.normalizeUrl(blog.getUrl());
        String shareContent = getString(R.string.format_share_text, blog.getDescription(), shareUrl);
        ShareHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data, shareTitle, shareContent, shareUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Runs again after supportInvalidateOptionsMenu in bindBlog; before that the main menu is
        // shown.
        if (hasLoaded) {
            menuInflater.inflate(R.menu.menu_share, menu);
        } else {
            menuInflater.inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    @Override
    @OnClick({R.id.btn_follow, R.id.iv_blog_desc_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
                // The follow request is sent only when requireLogin returns true.
                if (accountManager.requireLogin(getSupportFragmentManager())) {
                    toggleFollow(blog.isFollowed());
                }
                break;
            case R.id.iv_blog_desc_more:
                // Lifts the three-line limit set in bindBlog and hides the indicator, with an
                // animated transition.
                TransitionManager.beginDelayedTransition(ButterKnife.findById(this, R.id.layout_content));
                mTextViewDesc.setMaxLines(Integer.MAX_VALUE);
                mViewBlogDescMore.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAppend() {
        // Called by the list when it reaches its end; asks for the next article page.
        loadArticles(false);
    }

    /**
     * The activity reads the "blog" extra without checking it, so callers must pass a blog.
     */
    public static void start(Context context, BlogModel blog) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("blog", blog);
        context.startActivity(intent);
    }
}
