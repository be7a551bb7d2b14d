/*
 * Fills LaunchActivity's thumb, slogan and skip fields and routes clicks on the thumb and skip
 * views to the activity's onClick. It keeps its own references to those two views so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;
    private View thumbView;
    private View skipView;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        View view;
        // Found first as a plain View so the same reference can carry the click listener, then
        // cast for the field. castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_thumb, "field 'mImageViewThumb' and method 'onClick'");
        target.mImageViewThumb = Utils.castView(view, R.id.iv_thumb, "field 'mImageViewThumb'", ImageView.class);
        thumbView = view;
        // A DebouncingOnClickListener drops clicks that arrive before the main thread has run its
        // reset, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The slogan gets no click handler and is stored as a plain View.
        target.mViewSlogan = Utils.findRequiredView(source, R.id.iv_slogan, "field 'mViewSlogan'");
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'mViewSkip' and method 'onClick'");
        target.mViewSkip = view;
        // Kept so unbind can still reach this view after the activity's field has been nulled.
        skipView = view;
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
        LaunchActivity target = this.target;
        // target is nulled on the first unbind, so this check rejects a second call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewThumb = null;
        target.mViewSlogan = null;
        target.mViewSkip = null;

        // Removing the listeners releases the anonymous listener objects, which refer to the
        // activity through target.
        thumbView.setOnClickListener(null);
        thumbView = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
