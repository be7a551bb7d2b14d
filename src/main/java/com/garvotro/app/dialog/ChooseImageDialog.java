/*
 * Dialog listing three image sources that reports the tapped row's index to the listener: 0
 * gallery, 1 camera, 2 link. Taps made while no listener is set are ignored.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garvotro.app.R;

/**
 * Asks where an image comes from: index 0 the gallery, 1 the camera, 2 a link typed into the text.
 */
public class ChooseImageDialog extends AppCompatDialogFragment {

    /**
     * Kept only in this field and not in the fragment arguments.
     */
    private ChooseImageListener listener;

    public void setListener(ChooseImageListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The array order defines the index sent to the listener, so reordering it changes what
        // each index means.
        String[] options = {
                getString(R.string.choose_image_gallery),
                getString(R.string.choose_image_camera),
                getString(R.string.choose_image_link)
        };
        return new AlertDialog.Builder(getContext())
                .setItems(options, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPickImageOptionSelected(which);
                    }
                })
                .create();
    }

    public interface ChooseImageListener {
        void onPickImageOptionSelected(int index);
    }
}
