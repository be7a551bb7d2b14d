/*
 * Binds RegisterWelcomeActivity's view animator and routes clicks on its next and complete buttons
 * to the activity's onClick. The two button views are kept so unbind can detach their listeners.
 * The target reference is cleared on unbind, so unbinding a second time throws.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class RegisterWelcomeActivity_ViewBinding implements Unbinder {

    private RegisterWelcomeActivity target;

    /**
     * Held only so unbind can remove the listener set on it.
     */
    private View nextButton;
    private View completeButton;

    @UiThread
    public RegisterWelcomeActivity_ViewBinding(RegisterWelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterWelcomeActivity_ViewBinding(final RegisterWelcomeActivity target, View source) {
        this.target = target;

        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
        nextButton = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap does not advance twice.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        completeButton = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
        completeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterWelcomeActivity target = this.target;
        // Guards against a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAnimator = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the activity.
        nextButton.setOnClickListener(null);
        nextButton = null;
        completeButton.setOnClickListener(null);
        completeButton = null;
    }
}
