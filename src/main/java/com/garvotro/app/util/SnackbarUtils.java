package com.garvotro.app.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    /** Shows the message under the view; with an action text and listener, as a longer snackbar. */
    public static void showSnackbar(View view, String message, String action,
                                    View.OnClickListener listener) {
        if (action != null && listener != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(action, listener).show();
        } else {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
