/*
 * Shows one archived note as a title, a date and an info line, and opens NoteDetailActivity on
 * tap. The constructor binds the three text views. bindNote fills them and stores the note, and
 * onClick passes that note as the "note" extra.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.NoteDetailActivity;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.UserModel;

public class NoteArchiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_time)
    TextView timeTextView;
    @BindView(R.id.tv_info)
    TextView infoTextView;

    /**
     * Holds the note from the last bindNote call and is read by onClick; it is null before any
     * bind.
     */
    private NoteModel note;

    public NoteArchiveViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindNote(NoteModel note) {

        this.note = note;

        UserModel user = note.getUser();
        String title = note.getTitle();
        String createdDate = note.getCreatedDate();

        int bookmarks = note.getBookmarks();
        // The note's user must not be null, because its name is read directly.
        String userName = user.getName();

        titleTextView.setText(title);
        timeTextView.setText(createdDate);

        // %d takes the int bookmark count. With 5 bookmarks the text is the user name, a space, 5,
        // a space and the fixed suffix.
        String info = String.format("%s %d 人收藏", userName, bookmarks);
        infoTextView.setText(info);
        // The listener is set on each bind so that a recycled row keeps responding to taps.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();
        Intent intent = new Intent(context, NoteDetailActivity.class);

        intent.putExtra("note", note);

        context.startActivity(intent);
    }
}
