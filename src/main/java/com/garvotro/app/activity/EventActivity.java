/*
 * Lists notification events of one kind, chosen by the "type" extra: new followers, votes, comment
 * replies or system notices. The list uses a multi-type recycler with pull-to-refresh and
 * append-on-scroll paging. onCreate creates services, items and adapter and reads the type before
 * setContentView leads to onContentChanged, which binds views, registers the providers, sets the
 * title and loads the first page. The providers call back through the two onAction methods, either
 * to follow or unfollow a user with a snackbar undo, or to mark an event viewed. Marking an event
 * viewed lowers the matching unread count and broadcasts the change.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.EventUserViewProvider;
import com.garvotro.app.adapter.provider.EventViewProvider;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.UserService;
import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.SnackbarUtils;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.garvotro.app.widget.AppendScrollListener;

import javax.inject.Inject;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 各种消息页
 */

public class EventActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        StringActionListener, BooleanActionListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Holds the unread counts, one per event kind, that this screen lowers or resets.
     */
    @Inject NotifyMessageManager messageCounter;
    private UserService eventRepository;
    private FollowingService userRepository;
    /**
     * Backs the adapter, so an index here is the same as the adapter position used by
     * notifyItemChanged.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    /**
     * Expected to be one of the TYPE_ constants. Any other value still loads events but leaves the
     * title unset and does not change any counter.
     */
    private String type;
    /**
     * Set when undo is pressed, so the follow change made by the undo does not show a second
     * snackbar; it is cleared after one use or on failure.
     */
    private boolean skipUndoAction = false;

    public final static String TYPE_FOLLOWS = "followed";
    public final static String TYPE_RANKED = "ranked";
    public final static String TYPE_COMMENT = "comment";
    public final static String TYPE_GENERAL = "general";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        eventRepository = new UserService(this);
        userRepository = new FollowingService(this);
        items = new Items();
        adapter = new MultiTypeAdapter(items);

        // type must be read before setContentView, because onContentChanged uses it for the title,
        // provider choice and first load.
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.activity_list);
    }

    @Override public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(this, R.color.text_black));
        AppBarLayout appBarLayout = ButterKnife.findById(this, R.id.appbar);
        View lineView = ButterKnife.findById(this, R.id.layout_line);
        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, lineView);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Both providers handle EventModel. The linker checks only the activity's type, so every
        // row in the "followed" list uses EventUserViewProvider and every row of any other kind
        // uses EventViewProvider.
        adapter.register(EventModel.class)
                .to(
                        new EventUserViewProvider(this, this, this),
                        new EventViewProvider(this, type, this)
                )
                .withClassLinker((ClassLinker<EventModel>) customModel -> TextUtils.equals(type, TYPE_FOLLOWS) ?
                        EventUserViewProvider.class :
                        EventViewProvider.class);

        if (TextUtils.equals(type, TYPE_FOLLOWS)) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.new_fan));
        }
        else if (TextUtils.equals(type, TYPE_RANKED)) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.get_vote));
        }
        else if (TextUtils.equals(type, TYPE_COMMENT)) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.comment_reply));
        }
        else if (TextUtils.equals(type, TYPE_GENERAL)) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.system_notify));
        }

        loadEvents(true);
    }

    /**
     * refresh is true for the first load, pull-to-refresh and the ignore action, and false for
     * scroll append. doOnTerminate stops the swipe indicator after success or error.
     */
    private void loadEvents(boolean refresh) {
        eventRepository.getEvents(refresh, type)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                }).subscribe(this::showEvents, ErrorHandler::handle);
    }

    /**
     * Expects page to be present. For example, next 0 shows the no-more footer, while current 2
     * with next 3 appends rows and keeps the loading footer. Current 1 clears the list first, so a
     * refresh replaces it rather than adding to it.
     */
    private void showEvents(ListData<EventModel> eventModels) {
        if (eventModels.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        else {
            mRecyclerView.showLoading();
        }

        if (eventModels.page.getCurrent() == 1) {
            items.clear();
        }

        items.addAll(eventModels.rows);
        adapter.notifyDataSetChanged();
    }

    private void followUser(String type, long userId, Object item, int adapterPosition) {
        userRepository.follow(type, userId)
                .subscribe((dummy) -> {
                    onFollowChanged(type, userId, true, item, adapterPosition);
                }, this::onFollowFailed);
    }

    private void unfollowUser(String type, long userId, Object item, int adapterPosition) {
        userRepository.unfollow(type, userId)
                .subscribe((dummy) -> {
                    onFollowChanged(type, userId, false, item, adapterPosition);
                }, this::onFollowFailed);
    }

    /** A failed follow or unfollow clears skipUndoAction, so the next change still offers its undo. */
    private void onFollowFailed(Throwable error) {
        skipUndoAction = false;
        ErrorHandler.handle(error);
    }

    /**
     * Updates the first trigger user's followed flag and rebinds that row with payload 1. When
     * undo is tapped, skip is set and the opposite call runs: follow, then undo, runs
     * unfollowUser, and its success returns early here without another snackbar.
     */
    private void onFollowChanged(String type, long userId, boolean follow,
                                 Object item, int adapterPosition) {
        EventModel event = (EventModel) item;
        event.getTriggerUser().get(0).setFollowed(follow);
        items.set(adapterPosition, item);
        adapter.notifyItemChanged(adapterPosition, Integer.valueOf(1));
        if (skipUndoAction) {
            skipUndoAction = false;
            return;
        }

        String snackbarHint = follow ? "已关注" : "取消关注";
        View snackbarContainer = ButterKnife.findById(this, R.id.layout_content);
        SnackbarUtils.showSnackbar(snackbarContainer, snackbarHint, getString(R.string.repeal),
                (view) -> {
            skipUndoAction = true;
            if (!follow) {
                followUser(type, userId, item, adapterPosition);
                return;
            }

            unfollowUser(type, userId, item, adapterPosition);
        });
    }

    /**
     * follow is the current state: false leads to followUser and true leads to unfollowUser.
     */
    @Override public void onAction(String type, long userId, boolean follow,
                                   Object item, int adapterPosition) {
        if (!follow) {
            followUser(type, userId, item, adapterPosition);
            return;
        }

        unfollowUser(type, userId, item, adapterPosition);
    }

    @Override public void onRefresh() {
        loadEvents(true);
    }

    /**
     * Called by the recycler's append listener on scroll, so it loads the next page without
     * clearing the list.
     */
    @Override public void onAppend() {
        loadEvents(false);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ignore:
                // After the server call succeeds, the counter for this type is reset to zero, the
                // change is broadcast and the list is reloaded from the first page.
                eventRepository
                        .markNotifyMessage(type)
                        .subscribe((data) -> {
                            if (TextUtils.equals(type, TYPE_FOLLOWS)) {
                                messageCounter.setFollowedCount(0);
                            }
                            else if (TextUtils.equals(type, TYPE_COMMENT)) {
                                messageCounter.setCommentCount(0);
                            }
                            else if (TextUtils.equals(type, TYPE_GENERAL)) {
                                messageCounter.setGeneralCount(0);
                            }
                            else if (TextUtils.equals(type, TYPE_RANKED)) {
                                messageCounter.setRankedCount(0);
                            }

                            // The broadcast lets other components that listen for this action
                            // refresh their unread counts.
                            sendBroadcast(new Intent("com.garvotro.app.ACTION_MESSAGE_CHANGED"));
                            loadEvents(true);
                }, ErrorHandler::handle);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ignore, menu);
        return true;
    }

    /**
     * Use one of the TYPE_ constants as type; it becomes the "type" extra read in onCreate.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, EventActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * The server result and any error are ignored; the local viewed state changes whether or not
     * this call succeeds.
     */
    private void markEventViewed(long mId) {
        eventRepository.viewEvent(mId)
                .subscribe((data) -> {
                }, (e) -> {

                });
    }

    /**
     * item is the adapter position as an Integer. The parameter type names the calling provider
     * and picks payload 1 or 2, while this.type picks the counter. For example, on the comment
     * list with 3 unread, the count becomes 2.
     */
    @Override
    public void onAction(String type, Object item) {
        int adapterPosition = (int) item;
        EventModel event = (EventModel) items.get(adapterPosition);
        markEventViewed(event.getId());
        event.setViewed(1);

        items.set(adapterPosition, event);
        NotifyMessageModel messageModel = messageCounter.getMessageModel();
        if (TextUtils.equals(this.type, TYPE_FOLLOWS)) {
            messageCounter.setFollowedCount(messageModel.getFollowed() - 1);
        }
        else if (TextUtils.equals(this.type, TYPE_COMMENT)) {
            messageCounter.setCommentCount(messageModel.getComment() - 1);
        }
        else if (TextUtils.equals(this.type, TYPE_GENERAL)) {
            messageCounter.setGeneralCount(messageModel.getGeneral() - 1);
        }
        else if (TextUtils.equals(this.type, TYPE_RANKED)) {
            messageCounter.setRankedCount(messageModel.getRanked() - 1);
        }

        sendBroadcast(new Intent("com.garvotro.app.ACTION_MESSAGE_CHANGED"));
        if (TextUtils.equals(type, "ACTION_EVENT_VIEW_PROVIDER")) {
            adapter.notifyItemChanged(adapterPosition, Integer.valueOf(1));
        }
        else if (TextUtils.equals(type, "ACTION_EVENT_USER_VIEW_PROVIDER")) {
            adapter.notifyItemChanged(adapterPosition, Integer.valueOf(2));
        }
    }
}
