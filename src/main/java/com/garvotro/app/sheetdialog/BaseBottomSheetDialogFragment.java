/*
 * Empty subclass of the support library's BottomSheetDialogFragment, adding no behavior of its
 * own; the answer action sheet extends it.
 */
package com.garvotro.app.sheetdialog;

import android.support.design.widget.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
