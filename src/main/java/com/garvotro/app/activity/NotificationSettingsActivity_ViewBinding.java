/*
 * Wires NotificationSettingsActivity to its layout. The constructor looks up the toolbar, the
 * collapsing toolbar and eight switches by id and stores them in the activity's fields. It also
 * gives each switch a listener that forwards to the activity's onCheckedChanged. It keeps its own
 * reference to each switch view so that unbind can detach those listeners after clearing the
 * activity's fields. The lookups run when the activity calls ButterKnife.bind in onContentChanged,
 * and unbind may be called once only.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private NotificationSettingsActivity target;

  /**
   * Held apart from the activity's fields, which unbind nulls first, so the listeners can still be
   * removed afterwards.
   */
  private View answerSwitchView;
  private View followSwitchView;
  private View rankSwitchView;
  private View chatSwitchView;
  private View commentSwitchView;
  private View inviteSwitchView;
  private View disturbSwitchView;
  private View liveSwitchView;

  /**
   * Searches the whole window by using its decor view as the root, so the layout must already be
   * set when this runs.
   */
  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Found as a plain View first, because the same view is both cast into the field and given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.switch_answer, "field 'mSwitchAnswer' and method 'onCheckedChanged'");
    target.mSwitchAnswer = Utils.castView(view, R.id.switch_answer, "field 'mSwitchAnswer'", SwitchCompat.class);
    answerSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards the switch and its new state unchanged; the activity ignores both and only
        // reschedules its save.
        target.onCheckedChanged(p0, p1);
      }
    });
    // Same pattern as the answer switch: look up, cast into the field, remember the view, attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.switch_follow, "field 'mSwitchFollow' and method 'onCheckedChanged'");
    target.mSwitchFollow = Utils.castView(view, R.id.switch_follow, "field 'mSwitchFollow'", SwitchCompat.class);
    followSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_rank, "field 'mSwitchRank' and method 'onCheckedChanged'");
    target.mSwitchRank = Utils.castView(view, R.id.switch_rank, "field 'mSwitchRank'", SwitchCompat.class);
    rankSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_chat, "field 'mSwitchChat' and method 'onCheckedChanged'");
    target.mSwitchChat = Utils.castView(view, R.id.switch_chat, "field 'mSwitchChat'", SwitchCompat.class);
    chatSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_comment, "field 'mSwitchComment' and method 'onCheckedChanged'");
    target.mSwitchComment = Utils.castView(view, R.id.switch_comment, "field 'mSwitchComment'", SwitchCompat.class);
    commentSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_invite, "field 'mSwitchInvite' and method 'onCheckedChanged'");
    target.mSwitchInvite = Utils.castView(view, R.id.switch_invite, "field 'mSwitchInvite'", SwitchCompat.class);
    inviteSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_disturb, "field 'mSwitchDisturb' and method 'onCheckedChanged'");
    target.mSwitchDisturb = Utils.castView(view, R.id.switch_disturb, "field 'mSwitchDisturb'", SwitchCompat.class);
    disturbSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_live, "field 'mSwitchLive' and method 'onCheckedChanged'");
    target.mSwitchLive = Utils.castView(view, R.id.switch_live, "field 'mSwitchLive'", SwitchCompat.class);
    liveSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // A second call throws, since the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so its methods that read the switches must
    // not run after unbind.
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mSwitchAnswer = null;
    target.mSwitchFollow = null;
    target.mSwitchRank = null;
    target.mSwitchChat = null;
    target.mSwitchComment = null;
    target.mSwitchInvite = null;
    target.mSwitchDisturb = null;
    target.mSwitchLive = null;

    ((CompoundButton) answerSwitchView).setOnCheckedChangeListener(null);
    // With its listener just removed, this switch can no longer call into the activity, and
    // dropping the view means the binding holds nothing once unbind returns.
    answerSwitchView = null;
    ((CompoundButton) followSwitchView).setOnCheckedChangeListener(null);
    followSwitchView = null;
    ((CompoundButton) rankSwitchView).setOnCheckedChangeListener(null);
    rankSwitchView = null;
    ((CompoundButton) chatSwitchView).setOnCheckedChangeListener(null);
    chatSwitchView = null;
    ((CompoundButton) commentSwitchView).setOnCheckedChangeListener(null);
    commentSwitchView = null;
    ((CompoundButton) inviteSwitchView).setOnCheckedChangeListener(null);
    inviteSwitchView = null;
    ((CompoundButton) disturbSwitchView).setOnCheckedChangeListener(null);
    disturbSwitchView = null;
    ((CompoundButton) liveSwitchView).setOnCheckedChangeListener(null);
    liveSwitchView = null;
  }
}
