/*
 * A LinearLayout that keeps a checked flag and exposes it as the state_checked drawable state, so
 * state-list drawables on it can reflect selection.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked,
    };

    private boolean checked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on a real change avoids rebuilding the drawable state when the value is
        // unchanged.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested from super so that mergeDrawableStates has room to add
        // state_checked to the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
