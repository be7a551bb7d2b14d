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
import com.garvotro.app.inter.OnActionListener;
import com.garvotro.app.model.persistent.CityModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A row of a province or city list. A tap reports "ACTION_ITEM" with the row's position; when the
 * list is checkable, the tapped row also takes the check mark, which starts on the row whose id
 * is the one given.
 */
public class CityViewProvider extends ItemViewBinder<CityModel, CityViewProvider.ViewHolder> {
    public static final String ACTION_ITEM = "ACTION_ITEM";

    private long selectedId;
    private final boolean checkable;
    private final OnActionListener listener;

    public CityViewProvider(long selectedId, boolean checkable, OnActionListener listener) {
        this.selectedId = selectedId;
        this.checkable = checkable;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_string, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CityModel item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_item)
        TextView mTextView;
        @BindView(R.id.iv_check)
        View mViewCheck;

        private CityModel city;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(CityModel city) {
            this.city = city;
            mTextView.setText(city.getName());
            mViewCheck.setVisibility(checkable && city.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // read before notifyDataSetChanged, which leaves the holder without a position
            int position = getAdapterPosition();
            if (checkable) {
                selectedId = city.getId();
                getAdapter().notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onAction(ACTION_ITEM, position);
            }
        }
    }
}
