/*
 * Connects LiveChatFragment's six view fields to its layout and routes clicks on the input, the
 * submit button and the unread banner to the fragment's OnClick. The constructor looks each view
 * up by id and fails on a missing or wrongly typed view; the clickable views are also kept in
 * their own fields so unbind can detach their listeners. unbind clears every field and listener
 * and may run once, as a second call finds no target and throws.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LiveChatFragment_ViewBinding implements Unbinder {
  private LiveChatFragment target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View contentView;
  private View submitView;
  private View unreadView;

  @UiThread
  public LiveChatFragment_ViewBinding(final LiveChatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEditTextContent' and method 'OnClick'");
    target.mEditTextContent = Utils.castView(view, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    contentView = view;
    // The debouncing listener ignores clicks that land before the previous one has been processed,
    // then passes the clicked view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'OnClick'");
    target.mButtonSubmit = view;
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Plain fields with no click handling.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'mViewEmpty'");
    view = Utils.findRequiredView(source, R.id.tv_un_read, "field 'mTextViewUnRead' and method 'OnClick'");
    target.mTextViewUnRead = Utils.castView(view, R.id.tv_un_read, "field 'mTextViewUnRead'", TextView.class);
    unreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target and then nulling it makes this method one-shot.
    LiveChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextContent = null;
    target.mButtonSubmit = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mViewEmpty = null;
    target.mTextViewUnRead = null;

    // Until these listeners are removed the views keep the anonymous listeners, which capture the
    // fragment.
    contentView.setOnClickListener(null);
    contentView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    unreadView.setOnClickListener(null);
    unreadView = null;
  }
}
