/*
 * Binds VoteDialogFragment's two vote buttons from its inflated layout and routes clicks on either
 * one to the fragment's onClick through debouncing listeners. The fragment compares the clicked
 * view with these same button fields, so the fields and the listeners must come from the same
 * lookup. unbind clears the fields, detaches both listeners, and may run only once.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class VoteDialogFragment_ViewBinding implements Unbinder {
  private VoteDialogFragment target;

  private View viewVoteUp;

  private View viewVoteDown;

  @UiThread
  public VoteDialogFragment_ViewBinding(final VoteDialogFragment target, View source) {
    this.target = target;

    View view;
    // castView throws if the found view is not a Button, and findRequiredView throws if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.btn_vote_up, "field 'mButtonVoteUp' and method 'onClick'");
    target.mButtonVoteUp = Utils.castView(view, R.id.btn_vote_up, "field 'mButtonVoteUp'", Button.class);
    // Each button is kept so that unbind can remove its listener.
    viewVoteUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vote_down, "field 'mButtonVoteDown' and method 'onClick'");
    target.mButtonVoteDown = Utils.castView(view, R.id.btn_vote_down, "field 'mButtonVoteDown'", Button.class);
    viewVoteDown = view;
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
    VoteDialogFragment target = this.target;
    // A repeated unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonVoteUp = null;
    target.mButtonVoteDown = null;

    viewVoteUp.setOnClickListener(null);
    viewVoteUp = null;
    viewVoteDown.setOnClickListener(null);
    viewVoteDown = null;
  }
}
