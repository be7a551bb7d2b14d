/*
 * Dialog for choosing a gender, with the current value preselected. It turns stored values into
 * rows and back: 1 maps to row 0, 2 to row 1, and any other value to row 2. A tap closes the
 * dialog and reports the value of the chosen row.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garvotro.app.R;

/**
 * Picks a gender, preselecting the "gender" argument: 1 male, 2 female, anything else secret (0).
 */
public class GenderDialog extends AppCompatDialogFragment {

    /** The gender value of each row, in row order. */
    private static final int[] GENDERS = {1, 2, 0};

    private OnGenderSelectedListener listener;

    public void setListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments the value is 0, which selects the secret row.
        int gender = args == null ? 0 : args.getInt("gender");
        // Gender 2 preselects row 1, and gender 5 falls through to row 2 (secret).
        int checked = gender == 1 ? 0 : gender == 2 ? 1 : 2;
        String[] names = {getString(R.string.male), getString(R.string.female), getString(R.string.secret)};
        return new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Closes the dialog before the listener runs, even when no listener is set.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onGenderSelected(GENDERS[which]);
                    }
                })
                .create();
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(int gender);
    }
}
