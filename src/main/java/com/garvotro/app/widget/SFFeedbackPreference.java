/*
 * Shows a settings row with black title and grey summary that opens FeedbackActivity when tapped.
 * Every constructor ends by having the application's component inject this object's fields, so
 * userStore is set before any other method runs.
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

import com.garvotro.app.App;
import com.garvotro.app.R;
import com.garvotro.app.activity.FeedbackActivity;
import com.garvotro.app.auth2.UserStore;

public class SFFeedbackPreference extends Preference {

    /**
     * Package-private so the injection component can assign it; it is filled in by
     * injectDependencies, not by the constructors directly.
     */
    UserStore userStore;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SFFeedbackPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        injectDependencies(context);
    }

    public SFFeedbackPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies(context);
    }

    public SFFeedbackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies(context);
    }

    public SFFeedbackPreference(Context context) {
        super(context);
        injectDependencies(context);
    }

    /**
     * Casts the application context to App, so this preference only works in an app whose
     * Application class is App; any other throws ClassCastException during construction.
     */
    void injectDependencies(Context context){
        App app = (App) context.getApplicationContext();
        app.getAppComponent().inject(this);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);
        int primaryColor = getContext().getResources().getColor(R.color.primaryGrey);

        // Uses the framework title and summary ids of the default preference layout; a custom
        // layout without them would make these null and fail on setTextColor.
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

        titleView.setTextColor(Color.BLACK);
        summaryView.setTextColor(primaryColor);

        return view;
    }

    /**
     * The base handling runs first, then the activity is started from the preference's own
     * context.
     */
    @Override protected void onClick() {
        super.onClick();
        Context context = getContext();
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
