/*
 * Shows the signed-in user's inbox of chat boxes as a paged, pull-to-refresh list, topped by a
 * header of four notification shortcuts (reply, vote, fan, notice) with count badges. Login state
 * decides everything: checkLogin feeds setLoggedIn, which either loads the inbox and enables the
 * header or clears the list and badges. Two broadcast actions drive updates: account changes
 * re-run checkLogin, and message changes redraw the badges from NotifyMessageManager. While logged
 * in and resumed, a main-thread Handler counts down seconds and asks the manager to refresh
 * counts, and a manual refresh resets that countdown. Tapping an inbox row opens a chat, and a
 * delete result from that chat reloads the list.
 */
package com.garvotro.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.ChatActivity;
import com.garvotro.app.activity.EventActivity;
import com.garvotro.app.adapter.MessageAdapter;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.model.persistent.ChatBoxModel;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.receiver.SFReceiver;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import javax.inject.Inject;

/**
 * The adapter receives this fragment as its StringActionListener, and onAction(String, Object)
 * handles its "ACTION_MESSAGE_ADAPTER" events; SFReceiver broadcasts arrive in onAction(String,
 * Intent), and end-of-list loading arrives in onAppend.
 */
public class MessageFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, StringActionListener,
        SFReceiver.ActionListener, AppendScrollListener.OnAppendListener{

    /**
     * Both are injected in onAttach, so they are null before then; messageManager holds the
     * notification counts that showBadges reads and that drop when an unread chat box is opened.
     */
    @Inject UserStore accountManager;
    @Inject NotifyMessageManager messageManager;

    @BindView(R.id.layout_collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Header views filled by initHeader; setLoggedIn and showBadges dereference them, so neither
     * may run before initHeader.
     */
    private ImageView replyIcon;
    private ImageView voteIcon;
    private ImageView fanIcon;
    private ImageView noticeIcon;
    private View replyLayout;
    private View voteLayout;
    private View fanLayout;
    private View noticeLayout;
    private TextView replyBadge;
    private TextView voteBadge;
    private TextView fanBadge;
    private TextView noticeBadge;

    private MessageAdapter adapter;
    /**
     * Fetches inbox pages; its cleanCache flag is the same one passed to loadInbox.
     */
    private UserService inboxLoader;
    /**
     * Registered in onAttach for the account-changed and message-changed actions and unregistered
     * in onDetach; it calls back onAction(String, Intent).
     */
    private SFReceiver receiver;

    private static final int MSG_COUNTDOWN = 1;
    /**
     * The message code onResume sends to start the tick chain; it equals MSG_COUNTDOWN, so it
     * lands in that case of handleMessage.
     */
    private final int startState = MSG_COUNTDOWN;
    /**
     * Seconds left until the next count refresh, starting at 300; onResume does not reset it, so a
     * fragment resumed after 120 ticks refreshes 180 seconds later, while loadInbox(true) puts it
     * back to 300.
     */
    private int countdown = 60 * 5;

    // Ticks once a second; refreshes the notification counts every five minutes
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {

        // Each tick posts the next one 1000 ms later, so the chain runs until
        // removeMessages(MSG_COUNTDOWN) cancels the pending message; when countdown reaches 0 it
        // is rearmed to 300 before the refresh.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_COUNTDOWN:
                    countdown--;
                    if (countdown == 0) {
                        countdown = 5 * 60;
                        messageManager.refresh();
                    }
                    sendMessageDelayed(obtainMessage(MSG_COUNTDOWN), 1000);
                    break;
            }
        }
    };

    public MessageFragment() {
    }

    /**
     * Injection comes first because the rest of the fragment reads accountManager and
     * messageManager; the cast requires the host activity to be a BaseActivity.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        adapter = new MessageAdapter(context, this);
        inboxLoader = new UserService(context);
        receiver = new SFReceiver();
        receiver.setActionListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        filter.addAction("com.garvotro.app.ACTION_MESSAGE_CHANGED");
        // Registration uses the attaching context and lasts until onDetach.
        context.registerReceiver(receiver, filter);
    }

    @SuppressLint("RestrictedApi")
    private void initHeader() {

        // Inflated against mRecyclerView with attachToRoot false, so it gets the list's layout
        // params without being added; addHeaderView attaches it.
        View header = getLayoutInflater(null).inflate(
                R.layout.header_message_v6,
                mRecyclerView,
                false);

        replyIcon = ButterKnife.findById(header, R.id.iv_message_reply);
        voteIcon = ButterKnife.findById(header, R.id.iv_message_vote);
        fanIcon = ButterKnife.findById(header, R.id.iv_message_fan);
        noticeIcon = ButterKnife.findById(header, R.id.iv_message_notice);

        replyLayout = ButterKnife.findById(header, R.id.layout_message_reply);
        voteLayout = ButterKnife.findById(header, R.id.layout_message_vote);
        fanLayout = ButterKnife.findById(header, R.id.layout_message_fan);
        noticeLayout = ButterKnife.findById(header, R.id.layout_message_notice);

        replyBadge = ButterKnife.findById(header, R.id.tv_badge_reply);
        voteBadge = ButterKnife.findById(header, R.id.tv_badge_vote);
        fanBadge = ButterKnife.findById(header, R.id.tv_badge_fan);
        noticeBadge = ButterKnife.findById(header, R.id.tv_badge_notice);

        replyLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        fanLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        mRecyclerView.addHeaderView(header);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bind fills the @BindView fields, initHeader fills the header fields, and
        // only then may checkLogin touch both.
        ButterKnife.bind(this, view);
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(view, R.id.appbar),
                ButterKnife.findById(view, R.id.layout_line));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnAppendableListener(this);
        mRecyclerView.setAdapter(adapter);
        // The footer stays hidden until the first page tells bindInbox whether more pages exist.
        mRecyclerView.hideFooter();
        initHeader();
        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(getContext(), R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(getContext(), R.color.text_black));
        checkLogin();
    }

    /**
     * cleanCache true means start over: it restarts the five-minute countdown, refreshes the
     * counts now and asks getChatBoxes for fresh data; false fetches the next page for appending.
     */
    private void loadInbox(boolean cleanCache) {
        if (cleanCache) {
            countdown = 5 * 60;
            messageManager.refresh();
        }
        // doOnTerminate stops the refresh spinner on success and on error alike; errors go to
        // ErrorHandler.handle and leave the list as it was.
        inboxLoader.getChatBoxes(cleanCache, "inbox")
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::bindInbox,
                        ErrorHandler::handle);
    }

    /**
     * Page 1 replaces the list and any later page is appended; for example, current 1 with next 2
     * replaces the rows and shows the loading footer, then current 2 with next 0 appends and hides
     * it, since next 0 marks the last page.
     */
    private void bindInbox(ListData<ChatBoxModel> data){
        if (data.page.getCurrent() == 1) {
            adapter.setMessages(data.rows);
        } else {
            adapter.addMessages(data.rows);
        }
        adapter.notifyDataSetChanged();
        if (data.page.getNext() == 0) {
            mRecyclerView.hideFooter();
        } else {
            mRecyclerView.showLoading();
        }
    }

    private void showBadges(NotifyMessageModel dataList) {

        // A null model leaves the current badges untouched.
        if (dataList == null) {
            return;
        }

        // All four are hidden first so that a count which fell to zero stops showing.
        voteBadge.setVisibility(View.GONE);
        fanBadge.setVisibility(View.GONE);
        noticeBadge.setVisibility(View.GONE);
        replyBadge.setVisibility(View.GONE);

        // Counts map to badges as general to notice, comment to reply, followed to fan and ranked
        // to vote; for example, comment 3 with the rest 0 leaves only the reply badge, showing 3
        // through text_double.
        if (dataList.getGeneral() > 0) {
            noticeBadge.setText(getString(R.string.text_double, dataList.getGeneral()));
            noticeBadge.setVisibility(View.VISIBLE);
        }

        if (dataList.getComment() > 0) {
            replyBadge.setText(getString(R.string.text_double, dataList.getComment()));
            replyBadge.setVisibility(View.VISIBLE);
        }

        if (dataList.getFollowed() > 0) {
            fanBadge.setText(getString(R.string.text_double, dataList.getFollowed()));
            fanBadge.setVisibility(View.VISIBLE);
        }
        if (dataList.getRanked() > 0) {
            voteBadge.setText(getString(R.string.text_double, dataList.getRanked()));
            voteBadge.setVisibility(View.VISIBLE);
        }
    }

    private void checkLogin() {
        // Logged in means getCurrentUser is non-null.
        setLoggedIn(accountManager.getCurrentUser() != null);
    }

    /**
     * Logged in swaps in the active icons and reloads the inbox from scratch; logged out shows the
     * off icons, hides every badge and empties the list. Either way, pull-to-refresh and the four
     * header entries are enabled only when logged in.
     */
    private void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            replyIcon.setImageResource(R.drawable.v6_ic_message_reply);
            voteIcon.setImageResource(R.drawable.v6_ic_message_vote);
            fanIcon.setImageResource(R.drawable.v6_ic_message_follow);
            noticeIcon.setImageResource(R.drawable.v6_ic_message_notice);
            loadInbox(true);
        }else {
            replyIcon.setImageResource(R.drawable.v6_ic_message_reply_off);
            voteIcon.setImageResource(R.drawable.v6_ic_message_vote_off);
            fanIcon.setImageResource(R.drawable.v6_ic_message_follow_off);
            noticeIcon.setImageResource(R.drawable.v6_ic_message_notice_off);
            voteBadge.setVisibility(View.GONE);
            fanBadge.setVisibility(View.GONE);
            noticeBadge.setVisibility(View.GONE);
            replyBadge.setVisibility(View.GONE);
            adapter.clearMessages();
        }

        mSwipeRefreshLayout.setEnabled(loggedIn);
        replyLayout.setClickable(loggedIn);
        voteLayout.setClickable(loggedIn);
        fanLayout.setClickable(loggedIn);
        noticeLayout.setClickable(loggedIn);
    }

    @Override
    public void onClick(View v) {

        // Each header entry opens EventActivity with the same key that feeds its badge in
        // showBadges: followed for fan, general for notice, comment for reply and ranked for vote.
        switch (v.getId()) {
            case R.id.layout_message_fan:
                EventActivity.start(getContext(), "followed");
                break;
            case R.id.layout_message_notice:
                EventActivity.start(getContext(), "general");
                break;
            case R.id.layout_message_reply:
                EventActivity.start(getContext(), "comment");
                break;
            case R.id.layout_message_vote:
                EventActivity.start(getContext(), "ranked");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the code onAction passes to ChatActivity.start, is handled; an OK
        // result whose "action" extra is "ACTION_DELETE" reloads the inbox, and any other result
        // leaves it as is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && TextUtils.equals("ACTION_DELETE", data.getStringExtra("action"))) {
                loadInbox(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        loadInbox(true);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Removing before sending keeps a single tick chain even when onResume runs twice without
        // onStop; when logged out the chain is stopped instead.
        if (accountManager.getCurrentUser() != null) {
            timerHandler.removeMessages(MSG_COUNTDOWN);
            timerHandler.sendEmptyMessage(startState);
        } else {
            timerHandler.removeMessages(MSG_COUNTDOWN);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the fragment is stopped; countdown keeps its value for the
        // next onResume.
        timerHandler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    public void onAppend() {
        // Loads the next page into the existing list; cleanCache false leaves the countdown alone.
        loadInbox(false);
    }

    @Override
    public void onDetach() {
        getContext().unregisterReceiver(receiver);
        super.onDetach();
    }

    @Override
    public void onAction(String action, Intent intent) {
        // Account changes re-run the whole login setup; message changes redraw the badges from the
        // manager's current model, and this fragment's own broadcast in onAction(String, Object)
        // also triggers that.
        if (TextUtils.equals(action, "com.garvotro.app.ACTION_ACCOUNT_CHANGED")) {
            checkLogin();
        } else if (TextUtils.equals(action, "com.garvotro.app.ACTION_MESSAGE_CHANGED")) {
            showBadges(messageManager.getMessageModel());
        }
    }

    @Override
    public void onAction(String action, Object data) {
        if (TextUtils.equals(action, "ACTION_MESSAGE_ADAPTER")) {
            // data must be a ChatBoxModel, or the cast throws.
            ChatBoxModel model = (ChatBoxModel) data;
            // A trigger user id of 0 is replaced by the chat box's own id, and ChatActivity is
            // told isNewUser; for example, box 42 with trigger id 0 opens as user 42 with
            // isNewUser true.
            boolean isNewUser = model.getTriggerUser().getId() == 0;
            if (isNewUser) {
                model.getTriggerUser().setId(model.getId());
            }
            // Opening a box with unread messages lowers the inbox count by that many, say 5 minus
            // 2 gives 3, and the broadcast makes every listener, this fragment included, redraw
            // its badges.
            if (model.getUnReadNum() != 0) {
                NotifyMessageModel messageModel = messageManager.getMessageModel();
                messageManager.setInboxCount(messageModel.getInbox() - model.getUnReadNum());
                Intent indent = new Intent("com.garvotro.app.ACTION_MESSAGE_CHANGED");
                getContext().sendBroadcast(indent);
            }
            ChatActivity.start(this, model.getTriggerUser(), isNewUser, 1);
        }
    }
}
