/*
 * Shows a themed dialog offering report, edit, accept, ignore and delete actions for one item, and
 * hands the chosen action to a registered listener along with the item's type code and id. The
 * caller fills the arguments bundle with the id, title, type and four visibility flags.
 * onCreateView binds the views first, then reads those arguments, hides each of edit, accept,
 * ignore and delete whose flag is false, and sets the title. A tap goes through onClick, which
 * calls the matching listener method and then dismisses the dialog.
 */
package com.garvotro.app.widget;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;

public class OperationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Type codes are passed back unchanged in every listener callback, so one listener can tell
     * which kind of item the dialog was opened for; TYPE_FIRST is the fallback when no type
     * argument is given.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;
    /**
     * Keys for the arguments bundle read in onCreateView; the four can_ flags default to false, so
     * an action stays hidden unless its key is set to true. Report has no flag and is never hidden
     * here.
     */
    public static final String ARG_ID = "id";
    public static final String ARG_TITLE = "title";
    public static final String ARG_TYPE = "type";
    public static final String ARG_CAN_EDIT = "can_edit";
    public static final String ARG_CAN_ACCEPTED = "can_accepted";
    public static final String ARG_CAN_IGNORE = "can_ignore";
    public static final String ARG_CAN_DELETE = "can_delete";
    /**
     * Assigned by ButterKnife.bind in onCreateView through OperationDialog_ViewBinding. onClick
     * compares the clicked view with these fields by identity, so they must be the instances bound
     * from the inflated layout.
     */
    @BindView(R.id.tv_edit)
    public TextView mEditTextView;
    @BindView(R.id.tv_report)
    public TextView mReportTextView;
    @BindView(R.id.tv_accept)
    public TextView mAcceptedTextView;
    @BindView(R.id.tv_delete)
    public TextView mDeleteTextView;
    @BindView(R.id.tv_ignore)
    public TextView mIgnoreTextView;
    private String title;
    /**
     * Optional; while it is null, taps do nothing and the dialog stays open, because onClick
     * returns before dismiss.
     */
    private OnOperationListener listener;
    /**
     * Stays null if the dialog has no arguments; if arguments exist but lack the id key, getLong
     * yields 0, so callbacks receive 0.
     */
    private Long id;
    private int type;

    /**
     * Should be called before the user can tap an action; the listener lives only in this field
     * and is not part of the arguments bundle.
     */
    public void setOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the title bar that onCreateView fills through setTitle. The MinWidth
        // themes give the dialog a minimum width. Material is chosen on API 21 and above, Holo
        // below that.
        int style = STYLE_NORMAL;
        int theme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                android.R.style.Theme_Material_Light_Dialog_MinWidth : android.R.style.Theme_Holo_Light_Dialog_MinWidth;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.dialog_more, null);
        // Binding must come before the visibility changes below, because the TextView fields are
        // null until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getLong(ARG_ID);
            title = args.getString(ARG_TITLE);
            type = args.getInt(ARG_TYPE, TYPE_FIRST);
            boolean canEdit = args.getBoolean(ARG_CAN_EDIT, false);
            boolean canAccepted = args.getBoolean(ARG_CAN_ACCEPTED, false);
            boolean canIgnore = args.getBoolean(ARG_CAN_IGNORE, false);
            boolean canDelete = args.getBoolean(ARG_CAN_DELETE, false);

            if (canEdit) {
                mEditTextView.setVisibility(View.VISIBLE);
            } else {
                mEditTextView.setVisibility(View.GONE);
            }
            if (canAccepted) {
                mAcceptedTextView.setVisibility(View.VISIBLE);
            } else {
                mAcceptedTextView.setVisibility(View.GONE);
            }
            if (canIgnore) {
                mIgnoreTextView.setVisibility(View.VISIBLE);
            } else {
                mIgnoreTextView.setVisibility(View.GONE);
            }
            if (canDelete) {
                mDeleteTextView.setVisibility(View.VISIBLE);
            } else {
                mDeleteTextView.setVisibility(View.GONE);
            }
            // The title is set only when arguments exist; a missing ARG_TITLE passes null to
            // setTitle.
            Dialog dialog = getDialog();
            dialog.setTitle(title);
        }
        return view;
    }

    @OnClick({R.id.tv_report, R.id.tv_edit, R.id.tv_delete, R.id.tv_accept, R.id.tv_ignore})
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // A clicked view that matches none of the five still reaches dismiss below, so any click
        // that gets past the listener check closes the dialog.
        if (v == mReportTextView) {
            listener.onReport(type, id);
        } else if (v == mEditTextView) {
            listener.onEdit(type, id);
        } else if (v == mDeleteTextView) {
            listener.onDelete(type, id);
        } else if (v == mAcceptedTextView) {
            listener.onAccept(type, id);
        } else if (v == mIgnoreTextView) {
            listener.onIgnore(type, id);
        }
        dismiss();
    }

    /**
     * Receives the chosen action. Each method gets the type code and id read from the arguments,
     * not anything taken from the clicked view.
     */
    public interface OnOperationListener {
        void onReport(int type, Long id);

        void onAccept(int type, Long id);

        void onEdit(int type, Long id);

        void onIgnore(int type, Long id);

        void onDelete(int type, Long id);
    }
}
