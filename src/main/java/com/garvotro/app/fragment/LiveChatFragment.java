/*
 * Runs the chat panel of one live item passed in the arguments: it joins a room socket for live
 * events, loads stored history page by page and sends typed messages through LiveService. Room
 * events build a local roster of users so each incoming chat can be given its sender, and new
 * chats are prepended at position 0. An unread counter grows while the user is scrolled away from
 * position 0 and resets when they return or tap the banner. The socket subscription starts in
 * onViewCreated and ends in onDestroyView.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.LiveChatAdapter;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.network.socket.RoomSocketClient;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LiveChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "LiveChatFragment";

    @BindView(R.id.et_content)
    EditText mEditTextContent;
    @BindView(R.id.btn_submit)
    View mButtonSubmit;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_empty)
    View mViewEmpty;

    @BindView(R.id.tv_un_read)
    TextView mTextViewUnRead;

    @Inject
    RoomSocketClient chatService;
    @Inject
    UserStore userStore;

    private LiveService messageService;
    private Subscription subscription;
    private LiveModel live;
    private LiveChatAdapter adapter;
    /**
     * Roster built from join and room_info events and searched by id for each chat; entries are
     * only added, never removed.
     */
    private List<UserModel> users;

    /**
     * Chats that arrived while position 0 was not visible; shown in the banner.
     */
    private int unreadCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events only start in onViewCreated, so the roster exists before the first one arrives.
        users = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must hold a parcelable under "live"; otherwise live stays null and the
        // live.getUser() call below throws.
        live = getArguments().getParcelable("live");

        ((BaseActivity) context).component().inject(this);

        messageService = new LiveService(context);
        // The adapter is given the live owner's user id.
        adapter = new LiveChatAdapter(context, live.getUser().getId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        // A finished live (flag 1) shows a centred read-only hint and hides the send button; any
        // other value shows the input and button.
        if (live.getIsFinished() == 1) {
            mEditTextContent.setHint(R.string.live_chat_no);
            mEditTextContent.setEnabled(false);
            mEditTextContent.setGravity(Gravity.CENTER);
            mButtonSubmit.setVisibility(View.GONE);
        } else {
            mEditTextContent.setHint(R.string.live_chat_hint);
            mEditTextContent.setEnabled(true);
            mEditTextContent.setGravity(Gravity.LEFT);
            mButtonSubmit.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // Assumes the layout sets a LinearLayoutManager; reaching position 0 counts as having seen
        // every new chat, so the banner hides and the counter resets.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = manager.findFirstVisibleItemPosition();

                if (firstVisibleItem == 0) {
                    mTextViewUnRead.setVisibility(View.GONE);
                    unreadCount = 0;
                }
            }
        });

        // Events are observed on the main thread because the handler changes views; the
        // subscription is kept so onDestroyView can end it.
        subscription = chatService.joinRoom(live.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> onChatEvent(event),
                        throwable -> {
                            ErrorHandler.handle(throwable);
                        }
                );

        // Input stays disabled until the room join is confirmed
        mButtonSubmit.setEnabled(false);
        mEditTextContent.setEnabled(false);

        // History is requested without waiting for the room join.
        loadHistory();
    }

    private void onChatEvent(RoomSocketClient.RoomEvent event) {
        String type = event.getName();
        if (type.equals("join")) {
            // A join without payload unlocks input unless the live has finished; other join events
            // add their payload user to the roster.
            if (event.getPayload() == null && live.getIsFinished() != 1) {
                mButtonSubmit.setEnabled(true);
                mEditTextContent.setEnabled(true);
            } else {
                UserModel user = (UserModel) event.getPayload();
                users.add(user);
            }
        } else if (type.equals("room_info")) {
            // The list is appended as is, so users already in the roster can appear twice.
            List<UserModel> usersList = (List<UserModel>) event.getPayload();
            users.addAll(usersList);
        } else if (type.equals("chat")) {
            ChatModel chat = (ChatModel) event.getPayload();
            chat.setContent(chat.getMessage());

            // The loop does not stop at the first match, so with duplicate ids the last entry
            // wins; with no match setUser is not called.
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getId() == chat.getUserId()) {
                    chat.setUser(users.get(i));
                }
            }

            // firstVisibleItem is read before prepending, so it tells whether the user was at the
            // top when the chat arrived. Example: at position 0 the list scrolls to the new chat;
            // at position 5 with 2 unread the banner shows 3.
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisibleItem = manager.findFirstVisibleItemPosition();
            adapter.prependItem(chat);
            if (firstVisibleItem == 0) {
                mRecyclerView.smoothScrollToPosition(0);
                mTextViewUnRead.setVisibility(View.GONE);
                unreadCount = 0;
            } else {
                unreadCount++;
                mTextViewUnRead.setText(getString(R.string.un_read_message, unreadCount));
                mTextViewUnRead.setVisibility(View.VISIBLE);
            }

            // Any incoming chat hides the empty view.
            mViewEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Each listed code gets its own reaction; any other code is ignored.
     */
    public void onApiError(APIException exception) {
        switch (exception.getCode()) {
            case ErrorCodes.CODE_65534:
                Snackbar.make(mRecyclerView, R.string.network_error, Snackbar.LENGTH_SHORT).show();
                break;
            case ErrorCodes.CODE_3430001:
                ToastUtils.showToastRes(R.string.invalid_user);
                break;
            case ErrorCodes.CODE_3430002:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    private void loadHistory() {
        messageService.getHistoryList(live.getId())
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(
                        data -> onHistoryLoaded(data),
                        ErrorHandler::handle
                );
    }

    private void onHistoryLoaded(ListData<ChatModel> data) {
        // Rows are added after the existing ones, so each further history page lands at the end of
        // the list.
        adapter.appendItems(data.rows);
        adapter.notifyDataSetChanged();

        // Only the first page jumps to position 0; later pages keep the scroll position.
        if (data.page.getCurrent() == 1) {
            mRecyclerView.scrollToPosition(0);
        }

        // With no next page pull-to-refresh is switched off, since refresh here only fetches more
        // history.
        if (data.page.getNext() == 0) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // The empty view needs all three: first page, no next page and zero rows; any loaded row
        // or later page hides it.
        if (data.page.getCurrent() == 1 && data.page.getNext() == 0 && data.rows.size() == 0) {
            mViewEmpty.setVisibility(View.VISIBLE);
        } else {
            mViewEmpty.setVisibility(View.GONE);
        }
    }

    private void sendMessage(String content) {
        // On success only the input is cleared; the list itself is not changed here.
        messageService.sendMessage(live.getId(), content).subscribe(
                response -> mEditTextContent.setText(""),
                ErrorHandler::handle
        );
    }

    @OnClick({R.id.btn_submit, R.id.tv_un_read, R.id.et_content})
    public void OnClick(View v) {
        // One handler serves three bound views and tells them apart by identity; blank text sends
        // nothing.
        if (v == mButtonSubmit) {
            String content = mEditTextContent.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendMessage(content);
            }
        } else if (v == mTextViewUnRead) {
            mTextViewUnRead.setVisibility(View.GONE);
            mRecyclerView.scrollToPosition(0);
            unreadCount = 0;
        } else if (v == mEditTextContent) {
            // Tapping the input also brings the list back to position 0.
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscription is null if no view was ever created; unsubscribing stops room events once
        // the views are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound in onViewCreated, so each new view gets fresh bindings and a new room
        // subscription.
        return inflater.inflate(R.layout.fragment_live_chat, container, false);
    }

    @Override
    public void onRefresh() {
        // A pull loads history again, and onHistoryLoaded adds its rows after the current ones.
        loadHistory();
    }
}
