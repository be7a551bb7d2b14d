/*
 * Offers a choice between resetting the password by mail or by phone, in a dialog without a title.
 * Tapping either option opens the matching reset dialog and closes this one.
 */
package com.garvotro.app.dialog;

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

public class ForgotPasswordChoiceDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_reset_by_mail)
    TextView mTextViewMail;
    @BindView(R.id.tv_reset_by_phone)
    TextView mTextViewPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title row, and the fragment sets no title anywhere else.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tv_reset_by_mail, R.id.tv_reset_by_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_by_mail:
                // The new dialog is shown through the same FragmentManager before this one is
                // dismissed.
                new ResetPasswordDialogFragment().show(getFragmentManager(), null);
                dismiss();
                break;
            case R.id.tv_reset_by_phone:
                // The phone option opens ResetPasswordDialogFragment2. Any other id falls through
                // the switch and does nothing.
                new ResetPasswordDialogFragment2().show(getFragmentManager(), null);
                dismiss();
                break;
        }
    }
}
