/*
 * Connects an OperationDialog to its inflated layout. The constructor looks up each of the five
 * action TextViews by id, stores it both in the dialog's public field and in a local reference,
 * and routes its clicks to the dialog's onClick. unbind reverses this by clearing the dialog's
 * fields and the click listeners, and it may run only once per binding.
 */
package com.garvotro.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class OperationDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private OperationDialog target;

    /**
     * These are kept apart from the dialog's fields so unbind can still detach the listeners after
     * those fields have been nulled.
     */
    private View editView;
    private View reportView;
    private View acceptView;
    private View ignoreView;
    private View deleteView;

    @UiThread
    public OperationDialog_ViewBinding(final OperationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using the given description, if tv_edit is missing from the
        // layout, so a layout without all five ids fails at bind time rather than leaving a null
        // field; castView likewise fails on a view that is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditTextView' and method 'onClick'");
        target.mEditTextView = Utils.castView(view, R.id.tv_edit, "field 'mEditTextView'", TextView.class);
        editView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding. Each of the five
        // handlers calls the same onClick, which tells the views apart by identity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'mReportTextView' and method 'onClick'");
        target.mReportTextView = Utils.castView(view, R.id.tv_report, "field 'mReportTextView'", TextView.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mAcceptedTextView' and method 'onClick'");
        target.mAcceptedTextView = Utils.castView(view, R.id.tv_accept, "field 'mAcceptedTextView'", TextView.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mIgnoreTextView' and method 'onClick'");
        target.mIgnoreTextView = Utils.castView(view, R.id.tv_ignore, "field 'mIgnoreTextView'", TextView.class);
        ignoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTextView' and method 'onClick'");
        target.mDeleteTextView = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationDialog target = this.target;
        // Guards against unbinding twice. target is cleared before the field resets, so the guard
        // still holds if a later line throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextView = null;
        target.mReportTextView = null;
        target.mAcceptedTextView = null;
        target.mIgnoreTextView = null;
        target.mDeleteTextView = null;

        // Removing the listeners stops the views from referencing the dialog through the anonymous
        // handlers.
        editView.setOnClickListener(null);
        editView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
