/*
 * Provides a switch row whose grey summary line always shows the on or off text instead of a
 * summary. onBindView syncs a switch with id switch_widget to the stored state and then attaches a
 * shared listener. That listener asks the preference's change listener before keeping a user
 * toggle.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.garvotro.app.R;

public class SFSwitchPreference extends SwitchPreference {

    /**
     * One listener instance is reused across every bind, so reattaching it never builds up extra
     * listeners.
     */
    private CheckedChangeListener checkedChangeListener = new CheckedChangeListener();

    public SFSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SFSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);
        int primaryColor = getContext().getResources().getColor(R.color.primaryGrey);

        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

        titleView.setTextColor(Color.BLACK);
        summaryView.setTextColor(primaryColor);

        return view;
    }

    @Override protected void onBindView(View view) {
        super.onBindView(view);
        View widget = view.findViewById(R.id.switch_widget);
        // Only views that can hold a checked state are synced; a layout without switch_widget
        // skips straight to the summary update.
        if (widget != null && widget instanceof Checkable) {
            // Detach the listener so restoring the state does not count as a user change.
            if (widget instanceof Switch) {
                ((Switch) widget).setOnCheckedChangeListener(null);
            }

            ((Checkable) widget).setChecked(isChecked());

            // Reattached only after the state is set, so user taps from here on go through the
            // change listener.
            if (widget instanceof Switch) {
                ((Switch) widget).setOnCheckedChangeListener(checkedChangeListener);
            }
        }

        updateSummary(view);
    }

    /**
     * Picks the switch's on or off text by the current state. For example, a checked preference
     * shows the on text in the summary line.
     */
    private void updateSummary(View view) {
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        if (summaryView != null) {
            summaryView.setText(isChecked() ? getSwitchTextOn() : getSwitchTextOff());
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // If the change listener rejects the new value, the button is flipped back so the view
            // matches the unchanged stored state.
            if (!callChangeListener(isChecked)) {
                buttonView.setChecked(!isChecked);
            } else {
                // An accepted value is stored on the preference itself.
                setChecked(isChecked);
            }
        }
    }
}
