/*
 * Settings row that logs the user out when tapped and then sends an account-changed broadcast so
 * registered receivers can react. Every constructor supplies the UserStore through field injection
 * from the app component. The row's title and summary are recoloured each time its view is
 * created.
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
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

public class SFLogoutPreference extends Preference {
    /**
     * Package-private because Dagger field injection cannot set private fields; it is filled
     * during construction.
     */
    @Inject
    UserStore accountManager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SFLogoutPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        injectDependencies(context);
    }

    public SFLogoutPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies(context);
    }

    public SFLogoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies(context);
    }

    public SFLogoutPreference(Context context) {
        super(context);
        injectDependencies(context);
    }

    /**
     * Casting to App requires the application class to be App, otherwise this throws
     * ClassCastException.
     */
    void injectDependencies(Context context) {
        ((App) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        int grayColor = getContext().getResources().getColor(R.color.primaryGrey);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        title.setTextColor(Color.BLACK);
        summary.setTextColor(grayColor);
        return view;
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Logout runs before the broadcast, so receivers already see the signed-out state. The
        // intent names only an action, so any receiver registered for that action gets it.
        accountManager.logout();
        Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        getContext().sendBroadcast(intent);
    }
}
