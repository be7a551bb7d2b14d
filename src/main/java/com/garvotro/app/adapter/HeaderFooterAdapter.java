/*
 * Wraps another RecyclerView adapter and shows an optional header view before its items and an
 * optional footer view after them. An outer position is the wrapped position shifted by the header
 * count, and getItemCount, getItemViewType and onBindViewHolder all split a position into header,
 * wrapped range or footer in the same way. A data observer registered on the wrapped adapter
 * forwards its change events with the same shift, so the RecyclerView stays in step with the inner
 * list. Header and footer use two negative view types and a holder that only carries the given
 * view.
 */
package com.garvotro.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer types stay distinct from the wrapped adapter's types only as long as that
     * adapter never returns -1 or -2 itself.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    private View headerView;
    private View footerView;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;


    /**
     * Holder for the header or footer; it wraps the single view set on the adapter, so that view
     * is never inflated or bound here.
     */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Relays each change the wrapped adapter reports and moves its positions past the header: with
     * a header set, an insert of 2 items at inner position 0 is announced as an insert at outer
     * position 1.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {


        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerCount = getHeaderCount();
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
    }

    /**
     * Swaps the inner adapter. The old adapter's items are announced as removed and its observer
     * is detached so its later changes no longer reach this adapter; then the new one is observed
     * and its items are announced as inserted. The argument must not be null, since it is
     * registered at once.
     */
    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (wrappedAdapter != null) {
            notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        notifyItemRangeInserted(getHeaderCount(), wrappedAdapter.getItemCount());
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void removeHeaderView(View headerView) {
        this.headerView = null;
    }

    public void removeFooterView(View footerView) {
        this.footerView = null;
    }

    /**
     * Is 1 when a header view is set and 0 otherwise, and every position shift in this class uses
     * this value.
     */
    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only a set header or footer gets a fixed holder; any other type, or one of these types
        // with no view set, is created by the wrapped adapter.
        if (viewType == TYPE_HEADER && headerView != null) {
            return new FixedViewHolder(headerView);
        }

        if (viewType == TYPE_FOOTER && footerView != null) {
            return new FixedViewHolder(footerView);
        }

        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        // Positions from headerCount up to headerCount plus the inner count belong to the wrapped
        // adapter, which is called with the unshifted position; every other position is the header
        // or the footer.
        if (position >= headerCount && position < wrappedAdapter.getItemCount() + headerCount) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            // In a staggered grid the header or footer is made full span, so it stretches across
            // every column instead of taking one cell.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if ((lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headerCount = getHeaderCount();
        // Same split as the method above, with payloads passed through so inner items can be
        // rebound in part.
        if (position >= headerCount && position < wrappedAdapter.getItemCount() + headerCount) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount, payloads);
        } else {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if ((lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int wrappedCount = wrappedAdapter.getItemCount();
        int headerCount = getHeaderCount();

        // With a header and 3 inner items, position 0 is the header, positions 1 to 3 map to inner
        // positions 0 to 2, and position 4 is the footer.
        if (position < headerCount) {
            return TYPE_HEADER;
        } else if (headerCount <= position && position < wrappedCount + headerCount) {
            return wrappedAdapter.getItemViewType(position - headerCount);
        } else {
            return TYPE_FOOTER;
        }
    }
}
