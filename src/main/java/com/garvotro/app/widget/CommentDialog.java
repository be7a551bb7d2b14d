/*
 * Dialog offering like, reply and report actions for one comment; it passes the chosen action to a
 * CommentActionListener and then closes. onCreate finds the listener by checking the target
 * fragment, then the parent fragment, then the activity, and takes the first that implements the
 * interface. onCreateView binds the three rows, reads the comment id, user id and title from the
 * arguments, and sets the dialog title. Each row tap calls the matching listener method.
 */
package com.garvotro.app.widget;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;

public class CommentDialog extends DialogFragment implements View.OnClickListener {

    public interface CommentActionListener {
        void onReplyComment(Long commentId, Long userId);

        void onLikeComment(Long commentId);

        void onReportComment(Long commentId);
    }

    @BindView(R.id.tv_like_comment)
    public TextView mLikeCommentTextView;

    @BindView(R.id.tv_reply_comment)
    public TextView mReplyTextView;

    @BindView(R.id.tv_report)
    public TextView mReportTextView;

    private CommentActionListener listener;

    private Long commentId;

    private String title;

    private Long userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If none of the three implements the interface, the listener stays null and taps only
        // dismiss the dialog.
        if (getTargetFragment() instanceof CommentActionListener) {
            listener = (CommentActionListener) getTargetFragment();
        } else if (getParentFragment() instanceof CommentActionListener) {
            listener = (CommentActionListener) getParentFragment();
        } else if (getActivity() instanceof CommentActionListener) {
            listener = (CommentActionListener) getActivity();
        }
        // Uses the Material light dialog theme on API 21 and up, and the Holo light one below
        // that.
        setStyle(DialogFragment.STYLE_NORMAL, Build.VERSION.SDK_INT >= 21 ?
                android.R.style.Theme_Material_Light_Dialog_MinWidth :
                android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.dialog_comment, null);
        ButterKnife.bind(this, view);

        // Without arguments, commentId and userId stay null and no title is set; if the bundle
        // lacks the id keys, both ids become -1 instead.
        Bundle bundle = getArguments();
        if (bundle != null) {
            commentId = bundle.getLong("id", -1);
            title = bundle.getString("title");
            userId = bundle.getLong("userId", -1);
            String titleFormat = getActivity().getString(R.string.format_comment_action_title, title);
            getDialog().setTitle(titleFormat);
        }

        mLikeCommentTextView.setOnClickListener(this);
        mReplyTextView.setOnClickListener(this);
        mReportTextView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mLikeCommentTextView) {
            if (listener != null) listener.onLikeComment(commentId);
        } else if (v == mReplyTextView) {
            if (listener != null) listener.onReplyComment(commentId, userId);
        } else if (v == mReportTextView) {
            if (listener != null) listener.onReportComment(commentId);
        }

        // Runs for every click, so the dialog closes even when no listener was found.
        dismiss();
    }
}
