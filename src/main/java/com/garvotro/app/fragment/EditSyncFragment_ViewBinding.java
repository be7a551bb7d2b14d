/*
 * Binds EditSyncFragment's toolbar and two text views from an inflated layout, and routes clicks
 * on the blog row and the sync layout to the fragment's onClick. The clicked views are kept in
 * fields so unbind can remove their listeners and null the fragment's view fields. A second unbind
 * call throws.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class EditSyncFragment_ViewBinding implements Unbinder {
    private EditSyncFragment target;

    private View blogView;
    private View syncView;

    @UiThread
    public EditSyncFragment_ViewBinding(EditSyncFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextViewSync = Utils.findRequiredViewAsType(source, R.id.tv_sync_type, "field 'mTextViewSync'", TextView.class);
        // The blog row is both a field and a click target, so it is found once as a plain View,
        // then cast to TextView, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_blog, "field 'mTextViewBlog' and method 'onClick'");
        target.mTextViewBlog = Utils.castView(view, R.id.tv_blog, "field 'mTextViewBlog'", TextView.class);
        blogView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
        // onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The sync layout has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.layout_sync, "method 'onClick'");
        syncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSyncFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTextViewSync = null;
        target.mTextViewBlog = null;

        // Removing the listeners stops the views from calling back into a fragment whose bindings
        // are cleared.
        blogView.setOnClickListener(null);
        blogView = null;
        syncView.setOnClickListener(null);
        syncView = null;
    }
}
