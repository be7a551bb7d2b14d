/*
 * Shows one of the user's own notes with a lock icon when the note is private, and opens
 * NoteDetailActivity on tap. The constructor binds the views. bindNote sets the title, the icon,
 * the excerpt, the time and a bookmark count, and stores the note. onClick passes the stored note
 * as the "note" extra.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.NoteDetailActivity;
import com.garvotro.app.model.persistent.NoteModel;

public class NotePersonalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_time)
    TextView timeTextView;
    @BindView(R.id.tv_excerpt)
    TextView excerptTextView;
    @BindView(R.id.tv_votes)
    TextView votesTextView;
    @BindView((R.id.layout_info))
    View infoLayout;

    /**
     * Set by every bindNote call and read by onClick; it is null before the first bind.
     */
    private NoteModel note;

    public NotePersonalViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindNote(NoteModel note) {

        this.note = note;

        Context context = itemView.getContext();

        String title = note.getTitle();
        String createdDate = note.getCreatedDate();
        // The excerpt comes from getOriginalAbstract.
        String excerpt = note.getOriginalAbstract();

        int bookmarks = note.getBookmarks();
        // isPrivate returns an int, and only the exact value 1 counts as private.
        int isPrivate = note.isPrivate();

        titleTextView.setText(title);
        if (isPrivate == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_lock);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would be drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            // The icon is cleared here because a recycled row may still show the lock from a
            // private note bound earlier.
            titleTextView.setCompoundDrawables(null, null, null, null);
        }
        excerptTextView.setText(excerpt);
        infoLayout.setVisibility(View.VISIBLE);
        timeTextView.setText(createdDate);
        // The note_archive_info_format resource takes only the bookmark count.
        votesTextView.setText(context.getString(R.string.note_archive_info_format, bookmarks));
        // The listener is set on every bind and reads the note stored above.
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
