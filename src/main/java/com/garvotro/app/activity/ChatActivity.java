/*
 * Runs a one-to-one message screen with a given user. For an ordinary user it opens a socket
 * connection and waits for an auth event before it loads history. After that it appends the chat
 * events that concern this conversation. For a system sender it hides the input bar and loads
 * history directly, with no socket. History pages come from InboxRepository through swipe refresh.
 * The overflow sheet offers delete, which finishes with an ACTION_DELETE result, and mute or
 * unmute. The socket subscription is held in mSubscription and released in onDestroy.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.adapter.ChatAdapter;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.network.socket.ChatSocketClient;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.service.InboxRepository;
import com.garvotro.app.sheetdialog.SimpleBottomSheetDialogFragment;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.Response;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, StringActionListener {
  /**
   * Sent back as the action extra once the conversation has been deleted.
   */
  public static final String ACTION_DELETE = "ACTION_DELETE";
  @Inject
  ChatSocketClient mChatManager;
  @Inject
  UserStore mUserManager;
  @BindView(R.id.edit_content)
  EditText mEditTextContent;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.layout_swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.layout_bottom)
  View mViewBottom;
  @BindView(R.id.layout_container)
  View mViewContainer;
  private ChatAdapter mChatAdapter;
  private InboxRepository mPresenter;
  private UserModel mUser;
  private Subscription mSubscription;
  /**
   * True for a system sender, which means no input bar, no socket and no overflow item.
   */
  private boolean mIsSystem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    component().inject(this);
    mPresenter = new InboxRepository(this);

    mUser = getIntent().getParcelableExtra("user");
    // Defaults to false, an ordinary chat, when the extra is absent.
    mIsSystem = getIntent().getBooleanExtra("system", false);

    // Built before setContentView because onContentChanged, which runs from inside it, attaches
    // the adapter to the list.
    mChatAdapter = new ChatAdapter(this, mUser);
    setContentView(R.layout.activity_chat);
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The connecting title stays until an auth event replaces it or, for system chats, the user
    // name does.
    setTitle(R.string.connecting);
    mRecyclerView.setAdapter(mChatAdapter);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    if (mIsSystem) {
      mViewBottom.setVisibility(View.GONE);
    } else {
      mViewBottom.setVisibility(View.VISIBLE);
    }

    if (mIsSystem) {
      setTitle(mUser.getName());
      mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 16));
      // System chats have no socket, so history loads at once.
      loadMessages(true);
    } else {
      connect();
    }
  }

  private void loadMessages(boolean isFirstLoad) {
    // isFirstLoad is true for the load after auth or open, and swipe refresh passes false. The
    // spinner stops on both success and error.
    mPresenter.getHistory(isFirstLoad, mUser.getId())
        .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
        .subscribe(
            this::appendMessages,
            ErrorHandler::handle
        );
  }

  private void appendMessages(List<ChatModel> messages) {
    // The count is read before appending so the insert notification starts at the old end; for
    // example, 20 items plus 10 new announces positions 20 to 29.
    int itemCount = mChatAdapter.getItemCount();
    // An empty page disables swipe refresh, so no more history is requested; the empty list still
    // passes through and inserts nothing.
    if (messages.size() == 0) {
      mSwipeRefreshLayout.setEnabled(false);
    }

    mChatAdapter.appendChats(messages);
    mChatAdapter.notifyItemRangeInserted(itemCount, messages.size());
  }

  private void sendMessage(String content) {
    // The input is cleared only on success, and the sent message is not added to the list here.
    mPresenter.sendMessage(mUser.getId(), content)
        .subscribe(
            res -> mEditTextContent.setText(""),
            ErrorHandler::handle
        );
  }

  private void appendMessage(ChatModel chat) {
    mChatAdapter.addChat(chat);
    mRecyclerView.smoothScrollToPosition(0);
  }

  private void connect() {
    // Events are moved to the main thread because onChatEvent updates views, and any socket error
    // shows the failed title.
    mSubscription = mChatManager.connect()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            this::onChatEvent,
            throwable -> {
              setTitle(R.string.connect_failed);
            }
        );
  }

  private void onChatEvent(ChatSocketClient.ChatEvent event) {
    String name = event.getName();
    if (name.equals("auth")) {
      // The auth payload is a long. A positive value counts as success and starts the first
      // history load, while zero or less shows failure.
      long status = (long) event.getPayload();
      if (status > 0) {
        setTitle(mUser.getName());
        loadMessages(true);
      } else {
        setTitle(R.string.connect_failed);
      }

    } else if (name.equals("chat")) {
      Response response = (Response) event.getPayload();
      // Status 0 is a valid chat. It is shown only if its user id is the other party's or the
      // current user's, so unrelated messages are ignored.
      if (response.status == 0) {
        ChatModel chat = (ChatModel) response.data;
        long targetId = chat.getUserId();
        if (targetId == mUser.getId() || targetId == mUserManager.getCurrentUser().getId()) {
          appendMessage(chat);
        }
      } else {
        ToastUtils.showToastRes(R.string.network_error);
      }

    } else if (name.equals("connect_timeout")) {
      setTitle(R.string.connect_failed);
    }
  }

  private void requestDelete() {
    mPresenter.deleteChat(mUser.getId())
        .subscribe(this::finishWithDelete, ErrorHandler::handle);
  }

  private void finishWithDelete(Object object) {
    Intent intent = new Intent();
    intent.putExtra("action", ACTION_DELETE);
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.btn_send)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_send:
        if (!TextUtils.isEmpty(mEditTextContent.getText().toString())) {
          sendMessage(mEditTextContent.getText().toString());
        }
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean isConsume = true;
    switch (item.getItemId()) {
      case R.id.more:
        // The tag tells the sheet whether the user is muted, and onAction accepts both tags.
        String tag = mUser.getIsMute() == 1 ? "TYPE_CHAT_1" : "TYPE_CHAT";
        SimpleBottomSheetDialogFragment.Companion.show(getSupportFragmentManager(), this, tag, null);
        break;

      default:
        isConsume = super.onOptionsItemSelected(item);
        break;
    }
    return isConsume;
  }

  @Override
  public void onAction(String tag, Object data) {
    if (TextUtils.equals(tag, "TYPE_CHAT")
        || TextUtils.equals(tag, "TYPE_CHAT_1")) {
      // data is the chosen row: 0 deletes the conversation, and 1 toggles mute based on the
      // current flag.
      int which = (int) data;
      if (which == 0) {
        requestDelete();
      } else if (which == 1) {
        if (mUser.getIsMute() == 1) {
          unmuteChat();
        } else {
          muteChat();
        }
      }
    }
  }

  private void muteChat() {
    // The local mute flag changes only after the server call succeeds, so the next sheet gets the
    // right tag.
    mPresenter.block(mUser.getId())
        .subscribe(o -> mUser.setIsMute(1), ErrorHandler::handle);
  }

  private void unmuteChat() {
    mPresenter.cancelBlock(mUser.getId())
        .subscribe(o -> mUser.setIsMute(0), ErrorHandler::handle);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_more, menu);
    // System chats hide the overflow item.
    menu.findItem(R.id.more).setVisible(!mIsSystem);
    return true;
  }

  /**
   * Both start methods put the user and the system flag under the extras that onCreate reads. The
   * fragment form waits for a result, which carries ACTION_DELETE after a deletion.
   */
  public static void start(Activity activity, UserModel user, boolean isSystem) {
    Intent intent = new Intent(activity, ChatActivity.class);
    intent.putExtra("user", user);
    intent.putExtra("system", isSystem);
    activity.startActivity(intent);
  }

  public static void start(Fragment fragment, UserModel user, boolean isSystem, int requestCode) {
    Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
    intent.putExtra("user", user);
    intent.putExtra("system", isSystem);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Swipe refresh asks for more history with isFirstLoad false.
   */
  @Override public void onRefresh() {
    loadMessages(false);
  }
}
