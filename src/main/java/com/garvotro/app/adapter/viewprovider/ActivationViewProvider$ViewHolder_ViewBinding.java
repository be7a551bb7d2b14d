/*
 * Connects an ActivationViewProvider.ViewHolder to its item layout. The constructor looks up four
 * required views by id, stores them in the holder's fields and routes clicks on btn_active to the
 * holder's onClick, and unbind reverses all of it. The holder's view fields are null until the
 * constructor runs and again after unbind.
 */
package com.garvotro.app.adapter.viewprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ActivationViewProvider$ViewHolder_ViewBinding<T extends ActivationViewProvider.ViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener from btn_active; it is the same view that is
     * assigned to mTextViewActive.
     */
    private View viewActive;

    public ActivationViewProvider$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves as both a field and a click source; a missing view throws
        // IllegalStateException with this description, and so does a view that is not a TextView
        // in the cast below.
        view = Utils.findRequiredView(source, R.id.btn_active, "field 'mTextViewActive' and method 'onClick'");
        target.mTextViewActive = Utils.castView(view, R.id.btn_active, "field 'mTextViewActive'",
                TextView.class);
        viewActive = view;
        // The debouncing wrapper filters out rapid repeated clicks before it forwards the clicked
        // view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
        target.mImageViewActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'mImageViewActive'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewActive = null;
        target.mTextViewTitle = null;
        target.mTextViewDesc = null;
        target.mImageViewActive = null;

        viewActive.setOnClickListener(null);
        viewActive = null;

        this.target = null;
    }
}
