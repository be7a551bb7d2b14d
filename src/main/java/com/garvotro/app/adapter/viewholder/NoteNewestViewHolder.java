/*
 * Shows one note with its author's avatar, title, excerpt, time and a forks/bookmarks line, and
 * opens NoteDetailActivity on tap. The constructor binds the views first and then has the hosting
 * BaseActivity's component inject Picasso, so both are ready before bindNote runs. bindNote builds
 * the avatar URI, starts the image load and stores the note, which onClick sends as the "note"
 * extra.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.NoteDetailActivity;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.UserModel;

import javax.inject.Inject;

public class NoteNewestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_excerpt)
    TextView excerptTextView;
    @BindView(R.id.tv_votes)
    TextView votesTextView;
    @BindView(R.id.tv_time)
    TextView timeTextView;
    @BindView(R.id.iv_avatar)
    ImageView avatarDrawee;
    @BindView(R.id.tv_author)
    TextView authorTextView;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView((R.id.layout_info))
    View infoLayout;
    @Inject
    Picasso picasso;

    /**
     * Holds the note from the latest bind and is read when the row is tapped.
     */
    private NoteModel note;

    public NoteNewestViewHolder(View itemView) {
        super(itemView);
        // The cast requires the row's context to be a BaseActivity, otherwise the constructor
        // throws ClassCastException.
        ButterKnife.bind(this, itemView);
        ((BaseActivity) itemView.getContext()).component().inject(this);
    }

    public void bindNote(NoteModel note) {

        this.note = note;

        Context context = itemView.getContext();

        UserModel user = note.getUser();

        String title = note.getTitle();
        String createdDate = note.getCreatedDate();
        // The excerpt shown comes from getOriginalAbstract.
        String excerpt = note.getOriginalAbstract();

        int forks = note.getForks();
        int bookmarks = note.getBookmarks();
        String avatarUrl = user.getAvatarUrl();
        String userName = user.getName();

        Uri avatarUri = Uri.parse(avatarUrl.indexOf("//") == 0 ? "http:" + avatarUrl : avatarUrl);

        // The avatar placeholder shows until Picasso finishes loading the avatar image.
        picasso.load(avatarUri).placeholder(R.drawable.ic_avatar).into(avatarDrawee);

        authorTextView.setText(userName);
        titleTextView.setText(title);
        excerptTextView.setText(excerpt);
        infoLayout.setVisibility(View.VISIBLE);
        timeTextView.setText(createdDate);
        // The note_list_info_format resource receives forks first and bookmarks second, so 2 forks
        // and 9 bookmarks pass 2, 9.
        votesTextView.setText(context.getString(R.string.note_list_info_format, forks, bookmarks));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();
        Intent intent = new Intent(context, NoteDetailActivity.class);

        // The extra key "note" is what NoteDetailActivity reads.
        intent.putExtra("note", note);

        context.startActivity(intent);
    }
}
