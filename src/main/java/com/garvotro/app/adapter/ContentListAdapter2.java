/*
 * Shows a list of NoteModel items as rows that share one layout, with the holder class fixed by
 * the mode given at construction. setItems and addItems copy notes into the list.
 * createItemViewHolder inflates the layout and wraps it in the personal or newest holder, and
 * bindItem passes the note at a position to whichever holder it got.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewholder.NoteNewestViewHolder;
import com.garvotro.app.adapter.viewholder.NotePersonalViewHolder;
import com.garvotro.app.model.persistent.NoteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Note rows: mode 0 (the default) shows each note with its author, mode 1 a user's own notes
 * without one. Neither setter notifies the list.
 */
public class ContentListAdapter2 extends BaseListAdapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Any value other than 1 behaves like 0, because createItemViewHolder tests only for 1.
     */
    private final int mode;
    private final List<NoteModel> notes = new ArrayList<>();

    public ContentListAdapter2(Context context) {
        this(context, 0);
    }

    public ContentListAdapter2(Context context, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /**
     * Unlike ContentListAdapter, nothing is filtered here, so nulls in the list are kept and reach
     * bindNote.
     */
    public void setItems(List<NoteModel> notes) {
        this.notes.clear();
        addItems(notes);
    }

    public void addItems(List<NoteModel> notes) {
        this.notes.addAll(notes);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_article, parent, false);
        // The view type is never used, so the mode alone decides the holder and every row gets the
        // same class.
        return mode == 1 ? new NotePersonalViewHolder(view) : new NoteNewestViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        NoteModel note = notes.get(position);
        // The holder class follows from mode, so every row takes the same branch here.
        if (holder instanceof NotePersonalViewHolder) {
            ((NotePersonalViewHolder) holder).bindNote(note);
        } else {
            ((NoteNewestViewHolder) holder).bindNote(note);
        }
    }

    @Override
    public int getDataCount() {
        return notes.size();
    }
}
