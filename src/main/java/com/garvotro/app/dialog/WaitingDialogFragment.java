/*
 * Shows an indeterminate progress dialog with the waiting message, which a touch outside the
 * dialog does not close.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.garvotro.app.R;

public class WaitingDialogFragment extends DialogFragment {
    private ProgressDialog progressDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built each time the fragment creates one and is kept in progressDialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.setIndeterminate(true);
        // Only touch-outside cancelling is turned off here; the back key still follows the
        // fragment's cancelable setting.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
