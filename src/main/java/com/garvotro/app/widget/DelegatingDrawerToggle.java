/*
 * Keeps the standard action-bar drawer toggle behaviour and passes each drawer event on to one
 * optional extra listener. Each overridden callback runs the toggle's own handling first, so the
 * indicator and content description update before the extra listener runs. With no listener set,
 * the class acts exactly like its parent.
 */
package com.garvotro.app.widget;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class DelegatingDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Holds at most one extra listener; setting a new one replaces the old, and null turns
     * forwarding off.
     */
    private DrawerLayout.DrawerListener drawerListener;

    public DelegatingDrawerToggle(Activity activity, DrawerLayout drawerLayout, @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    public DelegatingDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The parent call comes first so the toggle's state has already changed when the extra
        // listener sees the event.
        super.onDrawerOpened(drawerView);
        if (drawerListener != null) {
            drawerListener.onDrawerOpened(drawerView);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (drawerListener != null) {
            drawerListener.onDrawerClosed(drawerView);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // State changes are forwarded too, so the extra listener sees every drawer callback that
        // the toggle gets.
        super.onDrawerStateChanged(newState);
        if (drawerListener != null) {
            drawerListener.onDrawerStateChanged(newState);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    public void setDrawerListener(DrawerLayout.DrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    public DrawerLayout.DrawerListener getDrawerListener() {
        return drawerListener;
    }
}
