/*
 * Shows plain strings as rows of the item_string_2 layout and reports each tap to an optional
 * listener with the row's adapter position. MultiType's untyped hooks cast and forward to the
 * typed factory and binder, and the binder sets the holder's text and click listener. Unlike
 * StringViewProvider, there is no selection state.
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

public class StringViewProvider2 extends me.drakeet.multitype.ItemViewBinder {
    public static final String ITEM_CLICK_ACTION = "ITEM_CLICK";

    /**
     * May be null, and taps are then ignored.
     */
    private StringActionListener listener;

    // Library bind hook; forwards to the typed binder.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((ViewHolder) holder, (String) item);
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
        // The row is inflated without attaching, and RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_string_2, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.bindText(item);
    }

    public StringViewProvider2(StringActionListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_item)
        TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindText(String text) {
            mTextView.setText(text);
            // Setting the listener on each bind has no extra effect, since the listener is always
            // this holder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is read at tap time, so it can be RecyclerView.NO_POSITION while
                // adapter changes are still pending.
                listener.onAction(ITEM_CLICK_ACTION, getAdapterPosition());
            }
        }
    }
}
