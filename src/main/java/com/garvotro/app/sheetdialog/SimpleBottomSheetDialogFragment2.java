package com.garvotro.app.sheetdialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.garvotro.app.listener.StringActionListener;

/**
 * A sheet with a title and one choice; choosing it answers the action "KEY_ITEM_1".
 */
public class SimpleBottomSheetDialogFragment2 extends SimpleBottomSheetDialogFragment {

    public static void show(FragmentManager fragmentManager, String title, String item,
            StringActionListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, "KEY_ITEM_1");
        args.putString(ARG_MESSAGE, title);
        args.putStringArray(ARG_ITEMS, new String[]{item});
        open(fragmentManager, new SimpleBottomSheetDialogFragment2(), args, listener::onAction);
    }
}
