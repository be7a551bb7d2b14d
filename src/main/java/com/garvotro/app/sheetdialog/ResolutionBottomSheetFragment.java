/*
 * Shows a bottom sheet holding a single-choice list of four resolution names, with the row given
 * by the "select" argument checked. Tapping a row reports its position to the listener and then
 * closes the sheet. Every close, whether by tap or otherwise, also reaches the same listener
 * through onDismiss.
 */
package com.garvotro.app.sheetdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvotro.app.R;

/**
 * Picks the stream resolution: 0 original, 1 540p, 2 720p, 3 1080p; the "select" argument is the
 * current one. The listener also hears when the sheet closes.
 */
public class ResolutionBottomSheetFragment extends BaseBottomSheetDialogFragment {

    /**
     * Optional: with no listener set, a tap only closes the sheet.
     */
    private OnResolutionSelectedListener listener;

    public void setOnResolutionSelectedListener(OnResolutionSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The row order fixes the index the listener receives, so it must stay in step with the
        // index scheme in the class comment.
        String[] names = {getString(R.string.resolution_original), getString(R.string.resolution_540),
                getString(R.string.resolution_720), getString(R.string.resolution_1080)};
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A missing "select" value reads as 0 and checks the first row.
        listView.setItemChecked(getArguments().getInt("select"), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onResolutionSelected(position);
            }
            dismiss();
        });
        dialog.setContentView(listView);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog_BottomSheetDialog;
    }

    public interface OnResolutionSelectedListener {
        void onDismiss(DialogInterface dialog);

        void onResolutionSelected(int index);
    }
}
