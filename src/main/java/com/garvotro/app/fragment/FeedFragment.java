/*
 * Shows the home feed: a swipe-to-refresh list filled from TimelinePresenter, an optional
 * live-event header, a search box that shrinks as the app bar collapses, and a reminder banner
 * that slides in and out. Reset loads come from the first view, a pull, refreshFeed or an account
 * change; they prepend items and update the header and banner. Append loads, requested by the list
 * through onAppend, add items at the end. A receiver registered in onAttach and unregistered in
 * onDetach clears the feed and reloads when the account changes. hasReminder links the
 * account-status banner chosen in onViewCreated to the next load's banner, so that only one of the
 * two appears.
 */
package com.garvotro.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.SearchActivity;
import com.garvotro.app.adapter.FeedAdapter;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.receiver.SFReceiver;
import com.garvotro.app.response.TimelineData;
import com.garvotro.app.service.TimelinePresenter;
import com.garvotro.app.util.AppBarOffsetListener;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        SFReceiver.ActionListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.layout_search_view)
    LinearLayout mLayoutSearch;

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.layout_line)
    View mLayoutLine;

    @BindView(R.id.layout_reminder)
    TextView mLayoutReminder;

    @Inject
    UserStore sessionManager;

    @Inject
    Picasso picasso;

    /**
     * Pixel sizes set by computeSearchSizes; the search box is interpolated between them as the
     * app bar moves.
     */
    private int expandedSearchWidth;
    private int collapsedSearchWidth;
    private int expandedSearchHeight;
    private int collapsedSearchHeight;

    private FeedAdapter adapter;

    private ImageView bannerImage;
    private TextView liveTitle;
    private View promptView;
    private View liveHeader;
    private TimelinePresenter feedRepository;
    private SFReceiver receiver;
    /**
     * Slide distance of the banner, 32dp converted to pixels; the banner is hidden this far above
     * its resting place.
     */
    private int reminderOffset;
    /**
     * True while an account-status banner is pending. The next feed result or error clears the
     * flag instead of showing its own banner, so the status message is not replaced.
     */
    private boolean hasReminder = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps its fields when the activity is recreated, but onAttach still
        // runs for the new activity and replaces the presenter, adapter and receiver.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);

        feedRepository = new TimelinePresenter(context);
        adapter = new FeedAdapter(context);

        receiver = new SFReceiver();
        receiver.setActionListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        // This registration is paired with unregisterReceiver in onDetach; an attach without a
        // matching detach would leave the receiver registered.
        getContext().registerReceiver(receiver, intentFilter);

        reminderOffset = DisplayUtils.dpToPx(getContext(), 32F);
    }

    @Override
    public void onDetach() {
        getContext().unregisterReceiver(receiver);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_v6_add);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);

        computeSearchSizes();
        mAppBar.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {

            }

            @Override
            public void onOffsetProgress(OffsetState state, float progress) {
                // Shrink the search box from its expanded to its collapsed size as the app bar collapses
                int width = (int) (expandedSearchWidth - (expandedSearchWidth - collapsedSearchWidth) * progress);
                // Progress 0 gives the expanded size and 1 the collapsed size. Example: on a
                // 1080px screen where 32dp is 64px and 68dp is 136px, the width is 1016 at 0, 944
                // at 1, and 1016 - 72*0.5 = 980 at 0.5.
                int height = (int) (expandedSearchHeight - (expandedSearchHeight - collapsedSearchHeight) * progress);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        mLayoutSearch.getLayoutParams();
                params.width = width;
                params.height = height;
                mLayoutSearch.setLayoutParams(params);
                // The divider under the app bar fades in as it collapses, with its alpha equal to
                // progress.
                mLayoutLine.setAlpha(progress);
            }
        });

        // Branches are checked in order, so an "unactivated" user status wins over either account
        // status. Each banner is posted after 300 ms and checks isAdded, because the fragment may
        // have been removed by then.
        if (TextUtils.equals(sessionManager.getUserStatus(), "unactivated")) {
            hasReminder = true;
            new Handler().postDelayed(() -> { if (isAdded()) showReminder(getString(R.string.feed_reminder_3)); }, 300);
        } else if (TextUtils.equals(sessionManager.getAccountStatus(), "1")) {
            hasReminder = true;
            new Handler().postDelayed(() -> { if (isAdded()) showReminder(getString(R.string.feed_reminder_4)); }, 300);
        } else if (TextUtils.equals(sessionManager.getAccountStatus(), "2")) {
            hasReminder = true;
            new Handler().postDelayed(() -> { if (isAdded()) showReminder(getString(R.string.feed_reminder_5)); }, 300);
        } else {
            hasReminder = false;
        }

        // The first load is a reset load, so it can show the live header and the banner.
        loadFeed(true);

    }

    @SuppressLint("RestrictedApi")
    private void showLive(LiveModel model) {
        // A null model removes any header already shown.
        if (model == null) {
            removeLiveHeader();
            return;
        }

        // The header is inflated and added once; later calls only rebind its banner, title and
        // click handler.
        if (liveHeader == null) {
            liveHeader = getLayoutInflater(null).inflate(R.layout.header_feed_live,
                    mRecyclerView, false);
            bannerImage = ButterKnife.findById(liveHeader, R.id.iv_banner);
            liveTitle = ButterKnife.findById(liveHeader, R.id.tv_title);
            promptView = ButterKnife.findById(liveHeader, R.id.tv_promptly_go);

            mRecyclerView.addHeaderView(liveHeader);
        }

        picasso.load(model.getBannerUrl())
                .centerCrop().fit()
                .placeholder(R.color.primary_3)
                .into(bannerImage);

        // getIsFinished returning -1 selects the feed_header_live_1 title; any other value selects
        // feed_header_live.
        if (model.getIsFinished() == -1) {
            liveTitle.setText(getString(R.string.feed_header_live_1, model.getTitle()));
        } else {
            liveTitle.setText(getString(R.string.feed_header_live, model.getTitle()));
        }

        // The listener is replaced on every call, so it opens the latest model's URL in
        // SchemeActivity with "inner" set to true.
        promptView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SchemeActivity.class);
            intent.setData(Uri.parse(model.getUrl()));
            intent.putExtra("inner", true);
            startActivity(intent);
        });
    }

    private void removeLiveHeader() {
        if (liveHeader != null) {
            mRecyclerView.removeHeaderView(liveHeader);
            // Nulling the reference lets the next showLive inflate and add a new header.
            liveHeader = null;
        }
    }

    private void computeSearchSizes() {
        // The expanded box spans the screen width minus 32dp and the collapsed box the width minus
        // 68dp, at 48dp and 40dp tall.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        expandedSearchWidth = displayMetrics.widthPixels -
                DisplayUtils.dpToPx(getContext(), 32F);
        expandedSearchHeight = DisplayUtils.dpToPx(getContext(), 48F);
        collapsedSearchWidth = displayMetrics.widthPixels -
                DisplayUtils.dpToPx(getContext(), 68F);
        collapsedSearchHeight = DisplayUtils.dpToPx(getContext(), 40F);
    }

    @OnClick(R.id.layout_search_view)
    public void onClick(View v) {
        if (v == mLayoutSearch) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // The shared-element transition is named "search_layout"; the started activity must
            // use that name for the box to animate into it.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(), mLayoutSearch, "search_layout");
            ActivityCompat.startActivity(getActivity(), intent, compat.toBundle());
        }
    }

    private void loadFeed(final boolean reset) {
        // While a load is running a new request is dropped, and the spinner is stopped so a pull
        // during an append just ends.
        if (feedRepository.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // doOnTerminate stops the spinner on both success and error.
        feedRepository.getRecommendTimeline(reset)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(data -> handleFeedData(reset, data),
                        throwable -> {
                            // On error, the feed_reminder_2 banner shows unless a status banner is
                            // pending, in which case only the flag is cleared.
                            if (!hasReminder) {
                                showReminder(getString(R.string.feed_reminder_2));
                            } else {
                                hasReminder = false;
                            }
                        });
    }

    /**
     * Prefers content and falls back to recommend_content; when both are null or empty, no items
     * are added and the banner text stays empty.
     */
    private void handleFeedData(boolean reset, TimelineData data) {
        List items = new ArrayList<>();
        String reminderText = "";
        if (data.getContent() != null && data.getContent().size() > 0) {
            items = data.getContent();
            // With 5 new items, for example, feed_reminder is formatted with 5.
            reminderText = getString(R.string.feed_reminder, items.size());
        } else if (data.getRecommend_content() != null && data.getRecommend_content().size() > 0) {
            items = data.getRecommend_content();
            reminderText = getString(R.string.feed_reminder_1);
        }

        if (reset) {
            if (data.getRemind_live() != null && data.getRemind_live().size() > 0) {
                // Only the first live entry is shown.
                showLive((LiveModel) data.getRemind_live().get(0));
            } else {
                removeLiveHeader();
            }

            if (!hasReminder) {
                showReminder(reminderText);
            } else {
                hasReminder = false;
            }

            // Reset results go in front of the items already in the list; append results go after
            // them.
            adapter.prependItems(items);
        } else {
            adapter.appendItems(items);
        }
    }

    /**
     * The text is always updated while the fragment is added, but the slide-in and the hide timer
     * start only if the banner was not already visible. A second call during display only swaps
     * the text and keeps the first timer.
     */
    private void showReminder(String text) {
        if (isAdded()) {
            mLayoutReminder.setText(text);

            if (mLayoutReminder.getVisibility() != View.VISIBLE) {
                mLayoutReminder.setVisibility(View.VISIBLE);

                // Slides the banner down from -reminderOffset to its resting place over 300 ms.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(mLayoutReminder,"translationY",
                        -reminderOffset, 0));
                set.setDuration(300);
                set.start();

                hideReminder();
            }
        }
    }

    private void hideReminder() {
        // After 800 ms the banner slides back up over 300 ms and is then set GONE, so the next
        // showReminder animates in again.
        new Handler().postDelayed(() -> {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mLayoutReminder,"translationY",
                    0, -reminderOffset));
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mLayoutReminder.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        }, 800);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating so that repeated calls do not duplicate items.
        menu.clear();
        inflater.inflate(R.menu.menu_v6_add, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onRefresh() {
        loadFeed(true);
    }

    /**
     * Unlike a pull, this call starts the spinner itself and scrolls to the top before reloading.
     */
    public void refreshFeed() {
        mRecyclerView.scrollToPosition(0);
        mSwipeRefreshLayout.setRefreshing(true);
        loadFeed(true);
    }

    @Override
    public void onAppend() {
        loadFeed(false);
    }

    @Override
    public void onAction(String action, Intent intent) {
        if (TextUtils.equals("com.garvotro.app.ACTION_ACCOUNT_CHANGED", action)) {
            // Paging is reset and the adapter cleared so the previous account's items do not stay
            // in the list while the reload runs.
            feedRepository.resetPaging();
            adapter.clear();
            loadFeed(true);
        }
    }
}
