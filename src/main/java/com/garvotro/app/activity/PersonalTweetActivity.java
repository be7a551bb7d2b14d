/*
 * Shows one user's tweet list together with their avatar, description and a follow button, taking
 * that user from the launching intent under KEY_USER. onCreate builds the services and the
 * adapter, then setContentView triggers onContentChanged, which binds the views, loads the first
 * tweet page and fetches a fresh copy of the user for handleUser. Further pages load each time the
 * list asks to append, until a page reports no next page. Like and follow taps change local state
 * and the UI at once, then call the server and roll that state back if the request fails.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.TweetListAdapter;
import com.garvotro.app.service.TweetPresenter;
import com.garvotro.app.service.UserService;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class PersonalTweetActivity extends SwipeBackActivity implements View.OnClickListener,
        TweetListAdapter.OnTweetActionListener, AppendScrollListener.OnAppendListener {
    /**
     * Intent extra holding the Parcelable UserModel whose tweets are shown; onContentChanged
     * dereferences it, so the activity cannot start without it.
     */
    public static final String KEY_USER = "user";

    @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
    @BindView(R.id.tv_desc) TextView mTextViewDescription;
    @BindView(R.id.btn_follow) Button mBtnFollow;

    @Inject UserStore currentUserProvider;
    @Inject com.squareup.picasso.Picasso imageLoader;

    /**
     * user begins as the intent's copy and is replaced by handleUser; currentUser is the signed-in
     * account that like and unlike add to or remove from a tweet's favorite-user list.
     */
    private UserModel user, currentUser;
    private TweetListAdapter tweetAdapter;
    private UserService userService;
    private TweetPresenter tweetListService;
    private TweetPresenter tweetLikeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        user = getIntent().getParcelableExtra(KEY_USER);
        currentUser = currentUserProvider.getCurrentUser();
        tweetListService = new TweetPresenter(this);
        tweetLikeService = new TweetPresenter(this);
        userService = new UserService(this);
        tweetAdapter = new TweetListAdapter(this);
        tweetAdapter.setOnTweetActionListener(this);
        // Kept last because setContentView calls onContentChanged, which already uses user,
        // tweetAdapter and userService.
        setContentView(R.layout.activity_personal_tweet);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Viewing your own profile hides the follow button and never registers its click listener,
        // so toggleFollow cannot run for yourself.
        boolean isSelf = currentUserProvider.getCurrentUser().getId() == user.getId();
        if (isSelf) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.VISIBLE);
            mBtnFollow.setOnClickListener(this);
        }

        mRecyclerView.setAdapter(tweetAdapter);
        mRecyclerView.setOnAppendableListener(this);

        Uri avatarUri = UrlUtils.toUri(user.getAvatarUrl());
        imageLoader.load(avatarUri).into(mImageViewAvatar);

        // Both requests are asynchronous and independent, so the tweets and the user details may
        // arrive in either order.
        loadTweets(true);
        userService.getUserInfo(user.getId(), "tweet")
                .subscribe(this::handleUser, this::showLoadError);
    }

    /**
     * Hands the error to ErrorHandler with showApiError as the callback for APIException, which
     * shows the server message as a toast.
     */
    void showLoadError(Throwable error) {
        ErrorHandler.handle(error, this::showApiError);
    }

    private void showApiError(APIException error) {
        ToastUtils.show(error.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Replaces user with the server copy, so a later toggleFollow reads the current followed flag;
     * the button's text and selected state both follow that flag.
     */
    public void handleUser(UserModel user) {
        this.user = user;
        String description = this.user.getDescription();
        String nickname = this.user.getName();
        boolean followed = this.user.isFollowed();
        Uri avatarUrl = UrlUtils.toUri(this.user.getAvatarUrl());

        setTitle(nickname);
        mBtnFollow.setEnabled(true);
        mBtnFollow.setText(followed ? R.string.followed : R.string.follow);
        mBtnFollow.setSelected(followed);
        imageLoader.load(avatarUrl).into(mImageViewAvatar);
        mTextViewDescription.setText(description);
    }

    /**
     * With clearBefore true the page replaces the list, otherwise it is appended; for example a
     * first page whose next is 2 is shown and appending stays on, while any page whose next is 0
     * turns appending off for good.
     */
    private void bindTweets(boolean clearBefore, ListData<TweetModel> data) {
        int next = data.page.getNext();
        List<TweetModel> tweets = data.rows;

        if (clearBefore) {
            tweetAdapter.setTweets(tweets);
        } else {
            tweetAdapter.appendTweets(tweets);
        }
        tweetAdapter.notifyDataSetChanged();
        // no further page to load
        if (next == 0) {
            mRecyclerView.showNoMore();
        }
    }

    /**
     * clearBefore both chooses replace or append in bindTweets and is passed on to getUserTweets.
     */
    private void loadTweets(boolean clearBefore) {
        tweetListService.getUserTweetList(clearBefore, user.getId())
                .subscribe(data -> onTweetsLoaded(clearBefore, data),
                        this::showLoadError);
    }

    void onTweetsLoaded(boolean clearBefore, ListData<TweetModel> data) {
        bindTweets(clearBefore, data);
    }

    /**
     * Called by the recycler view when it wants more rows; each call requests the next page and
     * appends it.
     */
    @Override
    public void onAppend() {
        loadTweets(false);
    }

    /**
     * The tweet's isLiked flag decides the direction, and the favorite-user list is updated before
     * the count and the request.
     */
    @Override
    public void onTweetLike(TweetModel tweet) {
        if (!tweet.isLiked()) {
            tweet.getFavoriteUser().add(currentUser);
            likeTweet(tweet);
        } else {
            tweet.getFavoriteUser().remove(currentUser);
            unlikeTweet(tweet);
        }
    }

    /**
     * likes is captured before the increment so a rollback restores the exact old count: 5
     * favorites become 6 at once and go back to 5 if the request fails.
     */
    private void likeTweet(TweetModel tweet) {
        int likes = tweet.getFavorites();
        tweet.setFavorites(likes + 1);
        tweet.setLiked(true);
        tweetLikeService.likeTweet(tweet.getId())
                .doOnError(e -> restoreUnlikeOnError(tweet, likes, e))
                .subscribe(result -> {}, error -> {});
    }

    /**
     * Runs from doOnError before the subscriber's empty error handler, undoing all three changes
     * likeTweet and onTweetLike made and redrawing the list.
     */
    void restoreUnlikeOnError(TweetModel tweet, int likes, Throwable error) {
        tweet.setFavorites(likes);
        tweet.setLiked(false);
        tweet.getFavoriteUser().remove(currentUser);
        tweetAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of likeTweet: 6 favorites drop to 5 at once and return to 6 if the server rejects the
     * unlike.
     */
    private void unlikeTweet(TweetModel tweet) {
        int likes = tweet.getFavorites();
        tweet.setFavorites(likes - 1);
        tweet.setLiked(false);
        tweetLikeService.cancelLikeTweet(tweet.getId())
                .doOnError(e -> restoreLikeOnError(tweet, likes, e))
                .subscribe(result -> {}, error -> {});
    }

    /**
     * Restores the liked flag, the count and currentUser's entry in the favorite-user list, then
     * redraws the list.
     */
    void restoreLikeOnError(TweetModel tweet, int likes,Throwable error) {
        tweet.setFavorites(likes);
        tweet.setLiked(true);
        tweet.getFavoriteUser().add(currentUser);
        tweetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTweetComment(TweetModel tweet) {
        Intent intent = new Intent(this, TweetDetailActivity.class);
        intent.putExtra("tweet", tweet);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnFollow) {
            toggleFollow();
        }
    }

    /**
     * isFollowed is the state before the tap, so true sends an unfollow; the button and user flip
     * first and the revert handlers undo that flip if the request fails.
     */
    private void toggleFollow() {
        boolean isFollowed = user.isFollowed();
        user.setFollowed(!isFollowed);
        mBtnFollow.setSelected(!isFollowed);
        mBtnFollow.setText(!isFollowed ? R.string.followed : R.string.follow);
        long userId = user.getId();
        if (isFollowed) {
            userService.unfollowUser(userId)
                    .doOnError(this::revertUnfollowError)
                    .subscribe(result -> {}, this::showUnfollowError);
        } else {
            userService.followUser(userId)
                    .doOnError(this::revertFollowError)
                    .subscribe(result -> {}, this::showFollowError);
        }
    }

    void showUnfollowError(Throwable error) {
        ErrorHandler.handle(error, this::showApiError);
    }

    /**
     * Runs through doOnError before showUnfollowError shows the toast, putting the button and user
     * back to followed.
     */
    void revertUnfollowError(Throwable error) {
        mBtnFollow.setSelected(true);
        mBtnFollow.setText(R.string.followed);
        user.setFollowed(true);
    }

    void showFollowError(Throwable error) {
        ErrorHandler.handle(error, this::showApiError);
    }

    /**
     * Puts the button and user back to not followed before showFollowError reports the failure.
     */
    void revertFollowError(Throwable error) {
        mBtnFollow.setSelected(false);
        mBtnFollow.setText(R.string.follow);
        user.setFollowed(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 254 is applied: the "index" extra picks the row, a
        // returned tweet replaces it and an absent tweet removes it.
        if (resultCode == Activity.RESULT_OK && requestCode == 254) {
            int index = data.getIntExtra("index", -1);
            TweetModel tweetModel = data.getParcelableExtra("tweet");
            if (tweetModel != null) {
                tweetAdapter.updateTweet(index, tweetModel);
            } else {
                tweetAdapter.removeTweet(index);
            }
            tweetAdapter.notifyDataSetChanged();
        }
    }
}
