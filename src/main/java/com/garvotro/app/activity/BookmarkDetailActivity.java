/*
 * Shows one bookmark as a header, with its title, owner, follower count, follow button and
 * collapsible description, above a paged list that mixes lives, questions, articles, notes and
 * news loaded from BookmarkRepository. onCreate reads the bookmark from the intent and builds the
 * item list and adapter. setContentView then triggers onContentChanged, which binds the views,
 * wires the header and listeners and starts the first load. A page-1 result replaces the list and
 * rebinds the header from the server's parent bookmark, while later pages append. Follow, edit and
 * share all read the shared mBookmark, which is replaced whenever fresh bookmark data arrives.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.auth.ShareHelper;
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.adapter.provider.NewsViewProvider;
import com.garvotro.app.adapter.provider.NoteViewProvider;
import com.garvotro.app.adapter.provider.QuestionViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.response.BookmarkDetailData;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BookmarkDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, AppendScrollListener.OnAppendListener {
  @Inject
  UserStore mLoginHelper;
  @BindView(R.id.appbar)
  AppBarLayout mAppbar;
  @BindView(R.id.recycler_view)
  ScalableRecyclerView mRecyclerView;
  @BindView(R.id.layout_swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  /**
   * Uses mItems as its backing list, so changes to mItems appear only after a notify call.
   */
  private MultiTypeAdapter mAdapter;

  private FollowingService mFollowPresenter;
  private Items mItems;

  private BookmarkModel mBookmark;
  private BookmarkRepository mDetailPresenter;

  private TextView mNameView;
  private TextView mDataView;
  private Button mFollowButton;
  /**
   * Boxed so that null can mean ownership is not known yet, and onCreateOptionsMenu chooses its
   * menu on that.
   */
  private Boolean mIsOwner;
  /**
   * Passed to the edit screen as its mode and fixed at 1.
   */
  private final int mMode = 1;
  private View mHeaderView;
  private TextView mDescView;
  private View mDescMoreView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    component().inject(this);
    mDetailPresenter = new BookmarkRepository(this);
    mFollowPresenter = new FollowingService(this);

    // Supplies the id used for loading; the rest of this object is replaced once page 1 arrives.
    mBookmark = getIntent().getParcelableExtra("bookmark");

    // Created before setContentView because onContentChanged, which runs from inside it, hands
    // mAdapter to the recycler view.
    mItems = new Items();
    mAdapter = new MultiTypeAdapter(mItems);
    setContentView(R.layout.activity_bookmark_detail);
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Inflated against the recycler view to get its layout params without attaching it; the list
    // then adds it as a header view.
    mHeaderView = getLayoutInflater().inflate(R.layout.header_bookmark, mRecyclerView, false);
    bindHeaderViews(mHeaderView);

    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addHeaderView(mHeaderView);
    mRecyclerView.setOnAppendableListener(this);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    // Pull-to-refresh is turned off, so the swipe gesture does not call onRefresh; further pages
    // come through onAppend.
    mSwipeRefreshLayout.setEnabled(false);

    // Maps each row model class to the provider that draws it, so one list can mix all five kinds.
    mAdapter.register(LiveModel.class, new LiveViewProvider(this));
    mAdapter.register(QuestionModel.class, new QuestionViewProvider());
    mAdapter.register(ArticleModel.class, new ArticleViewProvider());
    mAdapter.register(NoteModel.class, new NoteViewProvider());
    mAdapter.register(NewsModel.class, new NewsViewProvider());

    // Show the bookmark title in the toolbar once the header has scrolled past 50dp
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // mScrollY keeps a running total of vertical deltas. For example, at density 2 the 50dp
        // threshold is 100 pixels, so the title appears once the sum passes 100 and clears when it
        // falls back to 100 or less.
        mScrollY += dy;
        // The isEmpty checks make the title change only when the threshold is crossed, not on
        // every scroll event.
        if (mScrollY > DisplayUtils.dpToPx(recyclerView.getContext(), 50) && TextUtils.isEmpty(mToolbar.getTitle())) {
          mToolbar.setTitle(mBookmark.getTitle());
        } else if (mScrollY <= DisplayUtils.dpToPx(recyclerView.getContext(), 50) && !TextUtils.isEmpty(mToolbar.getTitle())) {
          mToolbar.setTitle("");
        }
      }
    });

    // Loads the contents, with refresh set, as soon as the views are ready.
    loadDetail(true);
  }

  private int mScrollY = 0;
  private void loadDetail(boolean refresh) {
    // doOnTerminate stops the refresh spinner whether the load succeeds or fails; errors go to
    // ErrorHandler and leave the list unchanged.
    mDetailPresenter.getBookmarkDetailList(refresh, mBookmark.getId())
            .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
            .subscribe(
                    this::onDetailLoaded,
                    ErrorHandler::handle
            );
  }

  private void onDetailLoaded(BookmarkDetailData data) {
    // A next-page number of 0 means no further page, so the list shows its end marker; this page's
    // rows are still added below.
    if (data.page.getNext() == 0) {
      mRecyclerView.showNoMore();
    }

    // On page 1 the header is rebound from the returned parent and the old rows are cleared before
    // the new ones are added; later pages only append.
    if (data.page.getCurrent() == 1) {
      bindBookmark(data.parent);
      mItems.clear();
    }

    mItems.addAll(data.rows);
    // A full data-set notification is used because page 1 may have replaced the whole list.
    mAdapter.notifyDataSetChanged();
  }

  /**
   * isFollowed is the current state, so false sends follow and true sends unfollow. The button
   * flips to the opposite state only on success, and a failure leaves both the button and the
   * model unchanged.
   */
  private void toggleFollow(boolean isFollowed) {
    (!isFollowed
        ? mFollowPresenter.follow("bookmarkArchive", mBookmark.getId())
        : mFollowPresenter.unfollow("bookmarkArchive", mBookmark.getId()))
        .subscribe(res -> updateFollowButton(!isFollowed), ErrorHandler::handle);
  }

  private void updateFollowButton(boolean isFollow) {
    // Keeps the model in step with the button, so the next click passes the right state to
    // toggleFollow.
    mBookmark.setFollowed(isFollow);
    if (isFollow) {
      mFollowButton.setText(R.string.followed);
      mFollowButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
      mFollowButton.setBackgroundResource(R.drawable.radius_primary_2dp_2);
    } else {
      mFollowButton.setText(R.string.follow);
      mFollowButton.setTextColor(ContextCompat.getColor(this, R.color.text_white));
      mFollowButton.setBackgroundResource(R.drawable.radius_primary_2dp);
    }
  }

  private void bindBookmark(BookmarkModel bookmark) {
    mBookmark = bookmark;
    // The viewer counts as owner only when logged in and their id equals the bookmark owner's id;
    // a logged-out viewer is never the owner.
    mIsOwner = mLoginHelper.isLoggedIn() && mLoginHelper.getCurrentUser().getId() == mBookmark.getUser().getId();
    // Rebuilds the options menu now that mIsOwner is set, so the owner gets edit plus share and
    // everyone else gets share only.
    supportInvalidateOptionsMenu();

    mNameView.setText(bookmark.getTitle());
    mDataView.setText(
        getString(R.string.user_following, bookmark.getUser().getName(), bookmark.getFollowers())
    );
    // Owners get no follow button; for others the button is shown and set to the bookmark's follow
    // state.
    if (!mIsOwner) {
      mFollowButton.setVisibility(View.VISIBLE);
      mFollowButton.setOnClickListener(this);
      updateFollowButton(bookmark.isFollowed());
    }

    if (TextUtils.isEmpty(bookmark.getDescription())) {
      mDescView.setVisibility(View.GONE);
    } else {
      mDescView.setText(bookmark.getDescription());
      // Descriptions longer than three lines are cut to three, and the more control is shown.
      if (mDescView.getLineCount() > 3) {
        mDescView.setMaxLines(3);
        mDescMoreView.setVisibility(View.VISIBLE);
      }
      mDescView.setVisibility(View.VISIBLE);

      // Tapping more animates the content layout while it lifts the line limit and hides the
      // control, so the full text shows.
      mDescMoreView.setOnClickListener(v -> {
        TransitionManager.beginDelayedTransition((ViewGroup) ButterKnife.findById(this, R.id.layout_content));
        mDescView.setMaxLines(Integer.MAX_VALUE);
        mDescMoreView.setVisibility(View.GONE);
      });
    }
  }

  /**
   * Looks up the header's child views inside the inflated header; it must run before bindBookmark,
   * which writes to them.
   */
  private void bindHeaderViews(View headerView) {
    mNameView = ButterKnife.findById(headerView, R.id.tv_bookmark_name);
    mDataView = ButterKnife.findById(headerView, R.id.tv_bookmark_data);
    mFollowButton = ButterKnife.findById(headerView, R.id.btn_follow);
    mDescView = ButterKnife.findById(headerView, R.id.tv_bookmark_desc);
    mDescMoreView = ButterKnife.findById(headerView, R.id.iv_bookmark_desc_more);
  }

  @Override public void onRefresh() {
    loadDetail(true);
  }

  /**
   * Called by the list's append listener; it loads without refresh, and onDetailLoaded appends the
   * rows.
   */
  @Override public void onAppend() {
    loadDetail(false);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_follow:
        // requireLogin gates the toggle, and when it returns false nothing is sent.
        if (mLoginHelper.requireLogin(getSupportFragmentManager())) {
          toggleFollow(mBookmark.isFollowed());
        }
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean isConsume = true;
    switch (item.getItemId()) {
      case R.id.edit:
        // Opens the edit screen with the current bookmark and mode 1.
        AddBookmarkActivity.Companion.start(this, mBookmark, mMode);
        break;

      case R.id.share:
        showShareFragment();
        break;

      default:
        // Other items, such as the home arrow, go to the base class, and its answer is returned.
        isConsume = super.onOptionsItemSelected(item);
        break;
    }
    return isConsume;
  }

  private void showShareFragment() {
    ShareBottomSheetFragment shareFragment = new ShareBottomSheetFragment();

    Bundle bundle = new Bundle();
    bundle.putString("title", mBookmark.getTitle());
    bundle.putString("link", mBookmark.getUrl());
    bundle.putString("excerpt", mBookmark.getDescription());
    shareFragment.setArguments(bundle);
    shareFragment.show(getSupportFragmentManager(), "share");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The share title, link and text are rebuilt from the current bookmark on every result and
    // handed to ShareHelper with the request and result codes; the title gets a fixed site suffix.
    String title = mBookmark.getTitle() + " - SegmentFault";
    String link = UrlUtils.normalizeUrl(mBookmark.getUrl());
    String text = getString(R.string.format_share_text, mBookmark.getDescription(), link);

    ShareHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data, title, text, link);

    // Request code 1 with RESULT_OK and data carries an edited bookmark under OPTION_BOOKMARK, and
    // the header is redrawn from it.
    if (requestCode == 1
        && resultCode == RESULT_OK
        && data != null) {
      mBookmark = data.getParcelableExtra("OPTION_BOOKMARK");
      bindBookmark(mBookmark);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // mIsOwner is null before page 1 arrives, so the main menu shows; bindBookmark then
    // invalidates the menu to swap in the edit-and-share menu or the share-only menu.
    if (mIsOwner == null) {
      inflater.inflate(R.menu.menu_main, menu);
    } else if (mIsOwner) {
      inflater.inflate(R.menu.menu_edit_share, menu);
    } else {
      inflater.inflate(R.menu.menu_share, menu);
    }
    return true;
  }
}
