/*
 * Resolves the title, view-all text and nested list of a DiscoverUserProvider.ViewHolder from its
 * item view and assigns them to the holder's fields. unbind nulls the same three fields and
 * forgets the holder, and can succeed only once for each binding instance.
 */
package com.garvotro.app.adapter.viewprovider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverUserProvider$ViewHolder_ViewBinding implements Unbinder {
    private DiscoverUserProvider.ViewHolder target;

    @UiThread
    public DiscoverUserProvider$ViewHolder_ViewBinding(DiscoverUserProvider.ViewHolder target,
        View source) {
        this.target = target;

        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
            "field 'mTextViewTitle'", TextView.class);
        // Unlike the live sections, the view-all view is looked up as a TextView here, so a layout
        // with another view type under this id fails at this point.
        target.mTextViewAll = Utils.findRequiredViewAsType(source, R.id.tv_all,
            "field 'mTextViewAll'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
            "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DiscoverUserProvider.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared here, a later unbind sees null and throws instead of clearing
        // the fields a second time.
        this.target = null;

        target.mTextViewTitle = null;
        target.mTextViewAll = null;
        target.mRecyclerView = null;
    }
}
