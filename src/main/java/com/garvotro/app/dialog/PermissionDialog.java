/*
 * Explains why a permission is needed. Confirm opens this app's details page in the system
 * settings, where the permission can be granted, and cancel only closes the dialog.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garvotro.app.R;

/**
 * Tells why a permission is needed (string resource in the "message" argument) and offers the
 * app's system settings page, where it can be granted.
 */
public class PermissionDialog extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Falls back to permission_failed when there are no arguments or no "message" key, so the
        // dialog always has a message.
        int message = args == null ? R.string.permission_failed : args.getInt("message", R.string.permission_failed);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.remind)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> openAppSettings())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void openAppSettings() {
        // The "package" scheme with the app's package name points the settings screen at this
        // app's page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(intent);
    }
}
