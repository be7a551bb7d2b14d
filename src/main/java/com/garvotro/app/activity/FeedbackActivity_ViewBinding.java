/*
 * Binds FeedbackActivity's toolbar, user-info layout, email and content fields and progress bar
 * from a view tree onto its fields, and clears them again on unbind.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws IllegalStateException if the id is missing or the view has the wrong
     * type, and the field name in quotes goes into that message.
     */
    public FeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLayoutUserInfo = Utils.findRequiredView(source, R.id.layout_user_info, "field 'mLayoutUserInfo'");
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailEditText'", EditText.class);
        target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEditText'", EditText.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_content, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; target is nulled first, so a second unbind call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLayoutUserInfo = null;
        target.mEmailEditText = null;
        target.mContentEditText = null;
        target.mProgressBar = null;
    }
}
