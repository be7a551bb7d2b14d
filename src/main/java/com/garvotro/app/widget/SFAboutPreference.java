/*
 * Shows a settings row with a black title, a grey fixed summary string and a hidden shortcut to
 * CelebrationActivity. onCreateView styles the row each time it is inflated, and onClick counts
 * rapid taps using the two fields. Those fields live only as long as this preference object.
 */
package com.garvotro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotro.app.R;
import com.garvotro.app.activity.CelebrationActivity;

public class SFAboutPreference extends Preference {

    /**
     * Time of the previous tap in epoch milliseconds; starting at 0 makes the first tap always
     * count as slow.
     */
    private long lastClickTime = 0;
    /**
     * Number of quick taps that followed the last slow tap; a slow tap resets it to 0.
     */
    private int clickCount = 0;

    public SFAboutPreference(Context context) {
        super(context);
    }

    public SFAboutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFAboutPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SFAboutPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override protected View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);
        int summaryColor = getContext().getResources().getColor(R.color.primaryGrey);

        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

        titleView.setTextColor(Color.BLACK);
        summaryView.setTextColor(summaryColor);

        // Resets the summary to a fixed string on every inflation, replacing any summary given in
        // XML.
        setSummary("4.3.1");

        return view;
    }

    // A quick series of taps opens the celebration screen.
    @Override protected void onClick() {
        super.onClick();
        long clickTime = System.currentTimeMillis();
        // A gap under 500 ms extends the run. Taps at 0, 300, 600 and 900 ms give counts 0, 1, 2
        // and 3. So the fourth tap opens the screen. A fifth quick tap reaches 4 and does not open
        // it again.
        if (clickTime - lastClickTime < 500) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = clickTime;

        if (clickCount == 3) {
            Context context = getContext();
            context.startActivity(new Intent(context, CelebrationActivity.class));
        }
    }
}
