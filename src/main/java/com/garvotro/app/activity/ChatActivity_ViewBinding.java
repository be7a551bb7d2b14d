/*
 * Binds ChatActivity's toolbar, recycler view, swipe-refresh layout, text field, bottom bar and
 * container from a root view, and wires the send button to the activity's onClick. The send button
 * view is kept in mSendButton so that unbind can detach its listener. Each required lookup throws
 * with the field or method name if the view is missing. Unbind clears every field and the
 * listener, and it throws if called a second time.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity mTarget;

  private View mSendButton;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.mTarget = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditTextContent'", EditText.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mViewBottom'");
    target.mViewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mViewContainer'");
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    mSendButton = view;
    // A debouncing listener drops a click that follows another too closely, then forwards the view
    // to ChatActivity.onClick, which checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEditTextContent = null;
    target.mViewBottom = null;
    target.mViewContainer = null;

    // Removing the listener cuts the link from the button back to the activity before the
    // reference is dropped.
    mSendButton.setOnClickListener(null);
    mSendButton = null;
  }
}
