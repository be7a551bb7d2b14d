/*
 * Lets the user vote a question or answer up or down, or cancel an existing vote, and reports the
 * choice to a VoteListener set by the caller. The arguments bundle carries the type, target id, an
 * event string and the current liked and hated state. onViewCreated copies these into fields and
 * marks the matching buttons selected, and setupDialog reads the type again to pick the title. A
 * click dismisses the dialog and, if a listener is set, turns the clicked button and its selected
 * state into one of the four ACTION values; the dialog sends no request itself.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;

public class VoteDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Any other type value gets no title from setupDialog but is still passed to the listener.
     */
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_ANSWER = 2;

    public static final int ACTION_VOTE_UP = 0;
    public static final int ACTION_CANCEL_UP = 1;
    public static final int ACTION_VOTE_DOWN = 2;
    public static final int ACTION_CANCEL_DOWN = 3;

    @BindView(R.id.btn_vote_up)
    Button mButtonVoteUp;
    @BindView(R.id.btn_vote_down)
    Button mButtonVoteDown;

    private int type;
    private long targetId;
    private String event;

    private VoteListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vote, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // A missing "type" defaults to TYPE_QUESTION, the same default setupDialog uses, so the
        // title and the reported type agree; a missing "id" gives 0.
        type = args.getInt("type", TYPE_QUESTION);
        targetId = args.getLong("id");
        event = args.getString("event");
        boolean isLiked = args.getBoolean("isLiked");
        boolean isHated = args.getBoolean("isHated");
        // Both flags can be true; then both buttons are selected and either click reports a
        // cancel.
        if (isLiked) {
            mButtonVoteUp.setSelected(true);
        }
        if (isHated) {
            mButtonVoteDown.setSelected(true);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Bundle bundle = getArguments();
        // This reads the arguments directly, because setupDialog runs before onViewCreated has
        // filled the type field.
        int type = bundle.getInt("type", TYPE_QUESTION);
        if (type == TYPE_QUESTION) {
            dialog.setTitle(R.string.vote_for_question);
        } else if (type == TYPE_ANSWER) {
            dialog.setTitle(R.string.vote_for_answer);
        }
    }

    /**
     * The listener lives only in this instance, so a fragment recreated by the system has none
     * until this is called again, and clicks then only dismiss.
     */
    public void setOnActionListener(VoteListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_vote_up, R.id.btn_vote_down})
    @Override
    public void onClick(View v) {
        // Dismissing first means every click closes the dialog, with or without a listener.
        dismiss();
        if (listener != null) {
            // A button that is already selected cancels its vote
            int action = ACTION_VOTE_UP;
            if (v == mButtonVoteUp) {
                // Example: opened with isLiked true, the up button is selected, so tapping it
                // sends ACTION_CANCEL_UP (1) along with type, targetId and event.
                action = mButtonVoteUp.isSelected() ? ACTION_CANCEL_UP : ACTION_VOTE_UP;
            } else if (v == mButtonVoteDown) {
                action = mButtonVoteDown.isSelected() ? ACTION_CANCEL_DOWN : ACTION_VOTE_DOWN;
            }
            listener.onAction(action, type, targetId, event);
        }
    }

    public interface VoteListener {
        void onAction(int action, int type, long targetId, String event);
    }
}
