/*
 * Shows a dialog with the email address held by the injected UserStore and offers two buttons. The
 * mail button opens SendActiveMailDialogFragment, and both buttons then close this dialog.
 * userStore has to be filled in during onAttach, before onViewCreated reads it.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

public class ActiveMailDialogFragment extends AppCompatDialogFragment implements
        View.OnClickListener {

    @BindView(R.id.tv_mail)
    TextView mTextViewMail;

    @Inject
    UserStore userStore;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    /**
     * The host must be a BaseActivity, because its component performs the injection; any other
     * host fails the cast with a ClassCastException.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        String mail = userStore.getEmail();
        // The address is inserted into the active_mail_format string resource.
        mTextViewMail.setText(getString(R.string.active_mail_format, mail));
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.active_account);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_active_account, container, false);
    }

    /**
     * Both buttons arrive here through debounced listeners set up by the view binding class.
     */
    @OnClick({R.id.btn_mail,
            R.id.btn_dismiss})
    @Override
    public void onClick(View view) {
        // The new dialog is shown through this fragment's manager with no tag, before this one is
        // dismissed.
        if (view.getId() == R.id.btn_mail) {
            SendActiveMailDialogFragment fragment = new SendActiveMailDialogFragment();
            fragment.show(getFragmentManager(), null);
        }
        dismiss();
    }
}
