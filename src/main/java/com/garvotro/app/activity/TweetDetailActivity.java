/*
 * Shows one tweet with its comments and lets the user comment, reply, like, and delete comments;
 * the tweet's author can also delete the tweet. The tweet arrives as a parcelable extra and is
 * displayed at once. onContentChanged then requests a fresh copy, which replaces it in the
 * adapter. Likes and comment deletes change local state before their request is sent, and
 * doOnError hooks adjust that state when the request fails. When the caller supplied an index,
 * finish returns that index together with the current tweet.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.TweetCommentRecyclerAdapter;
import com.garvotro.app.adapter.viewholder.TweetBasicViewHolder;
import com.garvotro.app.service.TweetPresenter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class TweetDetailActivity extends SwipeBackActivity
    implements View.OnClickListener, TweetCommentRecyclerAdapter.CommentActionListener, TweetBasicViewHolder.TweetActionListener {

  /**
   * Request code for callers that start this screen for a result and read the extras set in
   * finish.
   */
  public static final int REQUEST_VIEW_DETAIL = 0xfe;

  public static final String KEY_TWEET = "tweet";
  public static final String KEY_INDEX = "index";

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.et_content) EditText mContentEditText;
  @BindView(R.id.btn_submit) View mButtonSubmit;
  @BindView(R.id.layout_bottom) View mLayoutBottom;

  @Inject UserStore currentUserProvider;

  private TweetPresenter tweetService;
  /**
   * Like and unlike requests use this separate presenter; detail, comment and delete requests use
   * tweetService.
   */
  private TweetPresenter tweetFavoriteService;
  private TweetModel tweet;
  private TweetCommentRecyclerAdapter commentAdapter;
  private UserModel currentUser;
  private UserModel replyUser;
  /**
   * Held weakly so the comment view can still be collected; scrollToReplyAnchor reads it after
   * layout changes.
   */
  private WeakReference<View> replyAnchorView;
  /**
   * Set to -1 when the caller passed no index, in which case finish reports RESULT_CANCELED.
   */
  private int index;
  private AlertDialog deleteDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first, because currentUserProvider is read a few lines below.
    component().inject(this);

    commentAdapter = new TweetCommentRecyclerAdapter(this);
    tweetService = new TweetPresenter(this);
    tweetFavoriteService = new TweetPresenter(this);

    Intent intent = getIntent();
    tweet = intent.getParcelableExtra(KEY_TWEET);
    index = intent.getIntExtra(KEY_INDEX, -1);

    // The adapter shows the passed tweet until the detail request in onContentChanged replaces it.
    commentAdapter.bindTweet(tweet);
    currentUser = currentUserProvider.getCurrentUser();

    // Must follow all the setup above, because setContentView triggers onContentChanged, which
    // uses the adapter, the presenters and tweet.
    setContentView(R.layout.activity_tweet_detail);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean created;
    MenuInflater menuInflater = getMenuInflater();
    // Only the tweet's author gets the menu holding the delete action; currentUser must be
    // non-null here.
    if (currentUser.equals(tweet.getUser())) {
      menuInflater.inflate(R.menu.menu_tweet_detail, menu);
      created = true;
    } else {
      created = super.onCreateOptionsMenu(menu);
    }
    return created;
  }

  @Override
  public void finish() {
    // After handleDeleteTweet the tweet is null, so the result still carries the index but its
    // tweet extra is null.
    if (index != -1) {
      Intent intent = new Intent();
      intent.putExtra(KEY_INDEX, index);
      intent.putExtra(KEY_TWEET, tweet);
      setResult(Activity.RESULT_OK, intent);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    super.finish();
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mButtonSubmit.setOnClickListener(this);
    commentAdapter.setCommentListener(this);
    mRecyclerView.setAdapter(commentAdapter);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setHasFixedSize(true);
    commentAdapter.setTweetListener(this);
    // Built once with only a title, a message and a cancel button; the positive button is set each
    // time the dialog opens, for either the tweet or a comment.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.delete_confirm_title)
        .setMessage(R.string.delete_confirm_desc)
        .setNegativeButton(R.string.cancel, null);

    // Runs whenever the bottom input bar is laid out again, so a pending reply target can be
    // scrolled into view above it.
    mLayoutBottom.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      scrollToReplyAnchor(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    });

    deleteDialog = builder.create();

    // Errors go through ErrorHandler, with handleError as the callback that receives the
    // APIException.
    tweetService.getTweetDetail(tweet.getId()).subscribe(
        this::handleTweet,
        throwable -> ErrorHandler.handle(throwable, this::handleError)
    );
  }

  // Keeps the comment being replied to visible above the input bar after a layout change.
  void scrollToReplyAnchor(View v,
                           int left,
                           int top,
                           int right,
                           int bottom,
                           int oldLeft,
                           int oldTop,
                           int oldRight,
                           int oldBottom) {
    // Adds the RecyclerView's top to the anchor's bottom, then subtracts the bar's new top. For
    // example, rvTop 100, anchor bottom 700 and bar top 600 give an offset of 200, which scrolls
    // the content up so the anchor sits just above the bar. A negative offset scrolls down.
    // Nothing happens when no reply is pending or the view has been collected.
    View anchor = replyAnchorView != null ? replyAnchorView.get() : null;
    if (anchor != null) {
      int rvTop = mRecyclerView.getTop();
      int buttonBottom = anchor.getBottom() + rvTop;
      int offset = buttonBottom - top;
      mRecyclerView.smoothScrollBy(0, offset);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    switch (item.getItemId()) {
      case android.R.id.home:
        handled = true;
        finish();
        break;
      // Reuses the shared dialog, replacing any positive action left by a comment delete.
      case R.id.delete:
        handled = true;
        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE,
            getString(R.string.delete),
            this::confirmDeleteTweet);
        deleteDialog.show();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  void confirmDeleteTweet(DialogInterface dialog, int which) {
    doDelete(tweet.getId());
  }

  /**
   * On success the screen finishes through handleDeleteTweet; on failure the error message is
   * shown.
   */
  public void doDelete(long id) {
    tweetService.deleteTweet(id)
        .subscribe(
            this::onDeleteTweetSuccess,
            this::onDeleteTweetError
        );
  }

  void onDeleteTweetSuccess(Object o) {
    handleDeleteTweet();
  }

  void onDeleteTweetError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  public void doPostComment(long tweetId, String content, Long replyUserId) {
    // The comment is added to the list only on success. On error, doOnError runs
    // handlePostCommentFailed before the subscriber's error handler shows the message.
    tweetService.addComment(tweetId, content, replyUserId)
        .doOnError(this::rollbackPostedComment)
        .subscribe(
            this::handlePostComment,
            this::onPostCommentError
        );
  }

  void rollbackPostedComment(Throwable throwable) {
    handlePostCommentFailed();
  }

  void onPostCommentError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  public void doDeleteComment(long commentId) {
    // confirmDeleteComment has already removed the comment from the adapter, so success needs no
    // action. On error the tweet's comment count is raised by one before the message is shown.
    tweetService.deleteComment(commentId)
        .doOnError(this::rollbackDeletedComment)
        .subscribe(
            o -> {},
            this::onDeleteCommentError
        );
  }

  void rollbackDeletedComment(Throwable throwable) {
    handleDeleteCommentFailed();
  }

  void onDeleteCommentError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  public void handleTweet(TweetModel tweet) {
    // Replaces the whole tweet, so finish returns this fresh copy to the caller.
    this.tweet = tweet;
    commentAdapter.bindTweet(tweet);
    commentAdapter.notifyDataSetChanged();
  }

  public void handleDeleteTweet() {
    tweet = null;
    finish();
  }

  public void handlePostComment(CommentModel comment) {
    commentAdapter.addComment(comment);
    // addComment runs first, so count includes the new item, and count - 1 is the last adapter
    // position.
    int count = commentAdapter.getItemCount();
    mRecyclerView.smoothScrollToPosition(count - 1);
  }

  public void handlePostCommentFailed() {
  }

  public void handleDeleteCommentFailed() {
    // Raises the comment count by one after a failed delete.
    int comments = tweet.getComments();
    tweet.setComments(comments + 1);
  }

  public void handleError(APIException ex) {
    String message = ex.getMessage();
    // The toolbar serves as the anchor from which Snackbar finds the activity's view hierarchy.
    Snackbar.make(mToolbar, message, Snackbar.LENGTH_SHORT).show();
  }

  void rollbackLikeOnError(TweetModel tweet, Throwable throwable) {
    // Reverses the add made in onTweetLikeClick; removal relies on UserModel equality to find
    // currentUser.
    tweet.getFavoriteUser().remove(currentUser);
    commentAdapter.notifyDataSetChanged();
  }

  void rollbackUnlikeOnError(TweetModel tweet, Throwable throwable) {
    tweet.getFavoriteUser().add(currentUser);
    commentAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    // Empty text only shows a toast. Otherwise the input is cleared, the keyboard hidden and the
    // reply state reset before posting; a null replyUserId posts a plain comment.
    if (v == mButtonSubmit) {
      String content = mContentEditText.getText().toString();
      if (TextUtils.isEmpty(content)) {
        ToastUtils.show(R.string.public_content_cannot_be_null);
      } else {
        mContentEditText.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0);
        Long replyUserId = replyUser == null ? null : replyUser.getId();
        replyUser = null;
        replyAnchorView = null;
        mContentEditText.setHint(R.string.add_comment);
        doPostComment(tweet.getId(), content, replyUserId);
      }
    }
  }

  @Override
  public void onTweetLikeClick(TweetModel tweet) {
    // Toggles the like locally and redraws before sending the request. The empty subscriber error
    // handler means a failure only triggers the rollback, and no message is shown.
    if (!tweet.isLiked()) {
      tweet.getFavoriteUser().add(currentUser);
      tweetFavoriteService.likeTweet(tweet.getId())
          .doOnError(throwable -> rollbackLikeOnError(tweet, throwable))
          .subscribe(o -> {}, throwable -> {});
    } else {
      tweet.getFavoriteUser().remove(currentUser);
      tweetFavoriteService.cancelLikeTweet(tweet.getId())
          .doOnError(throwable -> rollbackUnlikeOnError(tweet, throwable))
          .subscribe(o -> {}, throwable -> {});
    }
    commentAdapter.notifyDataSetChanged();
  }

  @Override
  public void onTweetCommentClick(TweetModel tweetModel) {
    mContentEditText.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.showSoftInput(mContentEditText, 0);
  }

  @Override
  public void onTweetCommentReply(View anchorView, CommentModel comment) {
    // Records the reply target and its view, so the next submit sends that user's id and the
    // layout listener can scroll the comment into view.
    replyAnchorView = new WeakReference<>(anchorView);
    replyUser = comment.getUser();
    String userName = replyUser.getName();
    mContentEditText.setHint(getString(R.string.reply_comment_format, userName));
    mContentEditText.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.showSoftInput(mContentEditText, 0);
  }

  @Override
  public void onTweetCommentDelete(CommentModel comment) {
    // The lambda captures this comment, so the shared dialog deletes whichever comment last opened
    // it.
    deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE,
        getString(R.string.delete),
        (dialog, which) -> confirmDeleteComment(comment, dialog, which));
    deleteDialog.show();
  }

  void confirmDeleteComment(CommentModel comment, DialogInterface dialog, int which) {
    // Removes the comment from the list before the request, so the screen updates at once.
    commentAdapter.removeComment(comment);
    doDeleteComment(comment.getId());
  }
}
