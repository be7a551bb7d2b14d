/*
 * Shows a bottom sheet with an optional message and a list of choices. The list comes from an
 * explicit ARG_ITEMS array, or else from the names that ARG_TYPE selects. The start methods and
 * the Companion build the arguments and hand them to open, which sets the arguments and the
 * listener before showing the sheet. The sheet is each row's StringActionListener, so a tapped row
 * comes back through onAction. onAction closes the sheet and reports the type together with the
 * row index, or for TYPE_SEX the mapped gender.
 */
package com.garvotro.app.sheetdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.inter.OnActionListener;
import com.garvotro.app.listener.StringActionListener;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A sheet of choices under an optional message. The type names the choices and comes back as
 * the action: "TYPE_IMAGE" (camera, gallery), "TYPE_SEX" (answers the gender 1, 2 or 0),
 * "TYPE_CHAT" / "TYPE_CHAT_1" (delete, block / unblock), "TYPE_CONFIRM" (confirm). Other choices
 * answer their row index.
 */
public class SimpleBottomSheetDialogFragment extends BaseBottomSheetDialogFragment implements StringActionListener {
    public static final Companion Companion = new Companion();

    static final String ARG_TYPE = "KEY_TYPE";
    static final String ARG_MESSAGE = "KEY_MESSAGE";
    static final String ARG_ITEMS = "KEY_ITEMS";

    /**
     * Indexed by row: row 0 (male) answers 1, row 1 (female) answers 2 and row 2 (secret) answers
     * 0, matching the order namesOf gives.
     */
    private static final int[] GENDERS = {1, 2, 0};

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Optional: with none set, a choice only closes the sheet.
     */
    private OnActionListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_simple_title, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        String message = args.getString(ARG_MESSAGE);
        // The title view becomes visible only when there is a message; otherwise it keeps the
        // layout's visibility.
        if (!TextUtils.isEmpty(message)) {
            mTextViewTitle.setText(message);
            mTextViewTitle.setVisibility(View.VISIBLE);
        }
        // An explicit item list wins over the type, as in the one-item subclass, so the type then
        // only labels the answer.
        String[] names = args.getStringArray(ARG_ITEMS);
        if (names == null) {
            names = namesOf(args.getString(ARG_TYPE));
        }
        Items items = new Items(Arrays.asList(names));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new StringViewProvider2(this));
        mRecyclerView.setAdapter(adapter);
        return dialog;
    }

    private String[] namesOf(String type) {
        switch (type) {
            case "TYPE_IMAGE":
                return new String[]{getString(R.string.choose_image_camera), getString(R.string.choose_image_gallery)};
            case "TYPE_SEX":
                return new String[]{getString(R.string.male), getString(R.string.female), getString(R.string.secret)};
            case "TYPE_CHAT":
                return new String[]{getString(R.string.delete), getString(R.string.chat_block)};
            case "TYPE_CHAT_1":
                return new String[]{getString(R.string.delete), getString(R.string.chat_unblock)};
            // Any type not listed, TYPE_CONFIRM included, gets the single confirm row.
            default:
                return new String[]{getString(R.string.confirm)};
        }
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        dismiss();
    }

    @Override
    public void onAction(String action, Object position) {
        String type = getArguments().getString(ARG_TYPE);
        // The cast assumes the row passes its position as an Integer. For example, row 1 answers 2
        // under TYPE_SEX and 1 under any other type.
        int which = (int) position;
        // Dismissing first means the listener runs while the sheet is already closing.
        dismiss();
        if (listener != null) {
            listener.onAction(type, "TYPE_SEX".equals(type) ? GENDERS[which] : which);
        }
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog_BottomSheetDialog;
    }

    public static void start(FragmentManager fragmentManager, OnActionListener listener, String type) {
        start(fragmentManager, listener, type, null);
    }

    public static void start(FragmentManager fragmentManager, OnActionListener listener, String type,
            String message) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        // A null message is stored as null and leaves the title hidden.
        args.putString(ARG_MESSAGE, message);
        open(fragmentManager, new SimpleBottomSheetDialogFragment(), args, listener);
    }

    static void open(FragmentManager fragmentManager, SimpleBottomSheetDialogFragment fragment, Bundle args,
            OnActionListener listener) {
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(fragmentManager, "simple");
    }

    /** The Kotlin-style entry point of screens that listen through StringActionListener. */
    public static final class Companion {
        public void show(FragmentManager fragmentManager, StringActionListener listener, String type,
                String message) {
            // Adapts the StringActionListener to OnActionListener with a method reference, so both
            // listener types reach the same start path.
            start(fragmentManager, listener::onAction, type, message);
        }
    }
}
