/*
 * Finds the toolbar and the privacy switch in an inflated view and assigns them to an
 * EditPrivateFragment's fields, then clears those fields again in unbind.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class EditPrivateFragment_ViewBinding implements Unbinder {
    private EditPrivateFragment target;

    @UiThread
    public EditPrivateFragment_ViewBinding(EditPrivateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and its
        // message names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwitchPrivate = Utils.findRequiredViewAsType(source, R.id.switch_private, "field 'mSwitchPrivate'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPrivateFragment target = this.target;
        // unbind works only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSwitchPrivate = null;
    }
}
