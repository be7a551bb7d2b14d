/*
 * Shows bookmark entries as checkable rows and keeps the list of ids that are selected. Items
 * whose isBookmarked is 1 are added to the selection the first time they are bound, and user taps
 * add or remove ids after that. seededIds records which ids were already added this way, so the
 * automatic selection happens only once per id. The holder reads selectedIds to set each checkbox
 * and changes it on click, then signals the optional listener.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.BookmarkModel;

import java.util.ArrayList;

public class BookmarkChooseViewProvider extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Optional; when set, it is called after every checkbox toggle.
     */
    private StringActionListener listener;

    /**
     * Ids currently checked. getSelectedIds returns this same list, so callers see later changes
     * to it.
     */
    private ArrayList<Long> selectedIds;

    /**
     * Ids that were already added to the selection because their item had isBookmarked set to 1.
     */
    private ArrayList<Long> seededIds;

    public BookmarkChooseViewProvider() {
        selectedIds = new ArrayList<>();
        seededIds = new ArrayList<>();
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((ViewHolder) holder, (BookmarkModel) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_bookmark, parent, false));
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull BookmarkModel item) {
        // Example: item 7 with isBookmarked 1 is bound, so 7 goes into seededIds and selectedIds.
        // The user taps it, which unchecks it and removes 7. When the row scrolls back, seededIds
        // already holds 7, so the tap is not undone.
        if (item.getIsBookmarked() == 1 && !seededIds.contains(item.getId())) {
            seededIds.add(item.getId());
            // Avoids adding a duplicate when the user had already checked this id before its first
            // bind.
            if (!selectedIds.contains(item.getId())) {
                selectedIds.add(item.getId());
            }
        }
        viewHolder.bind(item);
    }

    public ArrayList<Long> getSelectedIds() {
        // Returns the live list, not a copy.
        return selectedIds;
    }

    public void setListener(StringActionListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static, so it can read and change the enclosing binder's selectedIds and reach its
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_num)
        TextView numTextView;

        @BindView(R.id.tv_title)
        TextView titleTextView;

        @BindView(R.id.check_box)
        CheckBox mCheckBox;

        private BookmarkModel model;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();
        }

        public void bind(BookmarkModel model) {
            this.model = model;
            titleTextView.setText(model.getTitle());

            String numText;
            // An isPrivate value of 1 selects format_count_2, and any other value selects
            // format_count_1; both are formatted with getNum.
            if (model.getIsPrivate() == 1) {
                numText = context.getString(R.string.format_count_2, model.getNum());
            } else {
                numText = context.getString(R.string.format_count_1, model.getNum());
            }
            numTextView.setText(numText);

            mCheckBox.setVisibility(View.VISIBLE);
            // The checked state comes from selectedIds, not from the model, so taps survive view
            // recycling.
            mCheckBox.setChecked(selectedIds.contains(model.getId()));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row flips the box, and the new state decides whether the id is
            // added or removed.
            mCheckBox.setChecked(!mCheckBox.isChecked());

            if (mCheckBox.isChecked()) {
                selectedIds.add(model.getId());
            } else {
                // The explicit boxing picks the remove(Object) overload, so the matching id value
                // is removed and not an element at some index.
                selectedIds.remove(Long.valueOf(model.getId()));
            }

            if (listener != null) {
                // Called with no arguments; the new selection can be read from getSelectedIds.
                listener.onAction(null, null);
            }
        }
    }
}
