/*
 * Shows plain strings as rows, optionally as a single-choice list with a check mark on the
 * selected row, and reports each tap to a listener with its adapter position. The provider holds
 * one selected position shared by all its holders. A click updates that position and asks the
 * adapter to rebind only the old and new rows with a check payload. Those partial binds toggle the
 * mark and leave the text alone, while full binds set both.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.listener.StringActionListener;

import java.util.List;

public class StringViewProvider extends me.drakeet.multitype.ItemViewBinder {

    public static final String ITEM_CLICK_ACTION = "ITEM_CLICK";

    /**
     * Sent with selection changes. bindCheckPayload reacts to any non-empty payload list, not only
     * to this value.
     */
    public static final int PAYLOAD_CHECK = 1;

    private StringActionListener listener;
    private boolean checkable;
    /**
     * Adapter position of the checked row. The value -1 equals RecyclerView.NO_POSITION and means
     * nothing is selected.
     */
    private int selectedPosition = -1;

    // Library bind hook; forwards to the typed binder.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((ViewHolder) holder, (String) item);
    }

    // Library bind hook with payloads; forwards to the typed binder.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item,
            @NonNull List payloads) {
        bindCheckPayload((ViewHolder) holder, (String) item, payloads);
    }

    // Library create hook; forwards to the typed factory.
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_string, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.bindString(item);
    }

    protected void bindCheckPayload(@NonNull ViewHolder holder, @NonNull String item,
            @NonNull List<Object> payloads) {
        // Without payloads, or when the list is not checkable, the base class's three-argument
        // handler takes over and the row is bound in full.
        if (payloads.isEmpty() || !checkable) {
            super.onBindViewHolder(holder, item, payloads);
            return;
        }

        // Only the check mark changes here, and the text keeps whatever the last full bind set.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.mViewCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mViewCheck.setVisibility(View.INVISIBLE);
        }
    }

    public StringViewProvider(StringActionListener listener, boolean checkable) {
        this.listener = listener;
        this.checkable = checkable;
    }

    public StringViewProvider(StringActionListener listener) {
        this(listener, false);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_item)
        TextView mTextView;

        @BindView(R.id.iv_check)
        View mViewCheck;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindString(String text) {
            mTextView.setText(text);
            if (checkable) {
                if (selectedPosition == getAdapterPosition()) {
                    mViewCheck.setVisibility(View.VISIBLE);
                } else {
                    mViewCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                mViewCheck.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (checkable) {
                // Example: with row 2 selected, tapping row 5 sets the selection to 5 and notifies
                // rows 5 and 2, whose payload binds show and hide the mark. With nothing selected,
                // last is -1 and only the tapped row is notified.
                int last = selectedPosition;
                selectedPosition = getAdapterPosition();
                // If the holder has no position at this point, the selection becomes -1 and is
                // cleared.
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    getAdapter().notifyItemChanged(selectedPosition, PAYLOAD_CHECK);
                }

                if (last != RecyclerView.NO_POSITION) {
                    getAdapter().notifyItemChanged(last, PAYLOAD_CHECK);
                }
            }

            // The listener hears every tap, whether or not the list is checkable. The position is
            // read again at this point.
            if (listener != null) {
                listener.onAction(ITEM_CLICK_ACTION, getAdapterPosition());
            }
        }
    }
}
