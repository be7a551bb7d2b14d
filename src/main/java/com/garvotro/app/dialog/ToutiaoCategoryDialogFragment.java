/*
 * Builds a two-row single-choice dialog, pre-checks the row given by the arguments, and on a tap
 * dismisses itself and then reports the tapped index to the listener.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garvotro.app.R;

/**
 * Picks the sort order of a news page: 0 by rank, 1 newest first. The "category" argument is the
 * current order.
 */
public class ToutiaoCategoryDialogFragment extends AppCompatDialogFragment {

    /**
     * A plain field, not put in the arguments, so it must be set again whenever the fragment is
     * recreated.
     */
    private OnCategorySelectedListener listener;

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, row 0 is checked; a bundle without "category" also gives 0, the
        // default of getInt.
        int checked = args == null ? 0 : args.getInt("category");
        String[] names = {getString(R.string.sort_by_rank), getString(R.string.sort_by_newest)};
        return new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Without a listener a tap only closes the dialog.
                    if (listener != null) {
                        listener.onCategorySelected(which);
                    }
                })
                .create();
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int mode);
    }
}
