/*
 * Wraps a platform progress dialog that shows the waiting text with a spinner in place of a bar.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.garvotro.app.R;

/**
 * An indeterminate progress dialog shown while an image uploads; only dismiss() closes it.
 */
public class UploadingDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the fragment, so back presses and outside touches do not close the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.waiting));
        // Indeterminate, so no progress value is ever set.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
