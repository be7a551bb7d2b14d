/*
 * A Checkable text view whose look follows its checked flag in two ways. showChecked sets the
 * background and text colours directly, and the drawable state gains state_checked so that
 * state-list resources react too. Every change goes through setChecked, which does nothing when
 * the value is already the same.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.garvotro.app.R;

/**
 * A tag label that a tag flow layout checks and unchecks; a checked tag is filled with the
 * primary colour.
 */
public class CheckableTagView extends AppCompatTextView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableTagView(Context context) {
        this(context, null);
    }

    public CheckableTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // checked is still false here, so this applies the unchecked look: a transparent
        // background and black text.
        showChecked();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            showChecked();
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which mergeDrawableStates writes into the
        // array returned by super.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    private void showChecked() {
        Context context = getContext();
        // A colour of 0 is fully transparent, not black.
        setBackgroundColor(checked ? ContextCompat.getColor(context, R.color.primary) : 0);
        setTextColor(ContextCompat.getColor(context, checked ? R.color.text_white : R.color.text_black));
    }
}
