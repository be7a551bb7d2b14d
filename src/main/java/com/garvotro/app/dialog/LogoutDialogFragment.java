/*
 * Shows a dialog that asks the user to confirm or cancel signing out. onAttach injects the
 * UserStore from the hosting BaseActivity's component, so that must happen before any click can
 * arrive. The layout's two buttons are wired through ButterKnife in onViewCreated, and both lead
 * to onClick. Confirming logs out through the UserStore and then broadcasts the account-changed
 * action; either button dismisses the dialog.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

public class LogoutDialogFragment extends AppCompatDialogFragment
    implements View.OnClickListener {

  /**
   * Field injection cannot target private fields, so this field is package-visible. It stays null
   * until onAttach runs.
   */
  @Inject
  UserStore accountManager;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
  }

  @Override
  public void onAttach(Context context) {
    // The cast throws ClassCastException if the host is not a BaseActivity.
    super.onAttach(context);
    ((BaseActivity) context).component().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_logout, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    dialog.setTitle(R.string.logout_title);
  }

  @OnClick({R.id.btn_cancel, R.id.btn_confirm})
  @Override
  public void onClick(View v) {
    // Cancel goes straight to dismiss; only the confirm button changes account state.
    if (v.getId() == R.id.btn_confirm) {
      accountManager.logout();
      // The logout has already happened even when this check skips the broadcast.
      if (!isDetached()) {
        Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        getContext().sendBroadcast(intent);
      }
    }
    dismiss();
  }
}
