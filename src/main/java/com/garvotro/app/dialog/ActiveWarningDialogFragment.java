/*
 * Shows a titled dialog asking the user to activate their account, with an activate button and a
 * delay button. Its UserStore is injected from the hosting BaseActivity's component when the
 * fragment is attached. On activate, the stored email decides which follow-up dialog opens, while
 * delay only closes this one.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

public class ActiveWarningDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    @Inject
    UserStore mUserManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_active_warning, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.active_warning_title);
    }

    @OnClick({R.id.btn_active, R.id.btn_delay})
    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog first, so delay needs no branch of its own.
        dismiss();
        if (v.getId() == R.id.btn_active) {
            // A non-empty email opens ActiveMailDialogFragment. A null or empty email opens
            // SendActiveMailDialogFragment instead.
            if (!TextUtils.isEmpty(mUserManager.getEmail())) {
                new ActiveMailDialogFragment().show(getFragmentManager(), null);
            } else {
                new SendActiveMailDialogFragment().show(getFragmentManager(), null);
            }
        }
    }
}
