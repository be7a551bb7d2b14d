/*
 * Generic broadcast receiver that forwards each non-null intent and its action to an optional
 * ActionListener, which can be given at construction or later through setActionListener; intents
 * that arrive with no listener set are dropped.
 */
package com.garvotro.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SFReceiver extends BroadcastReceiver {

    private ActionListener actionListener;

    public SFReceiver() {
        super();
    }

    public SFReceiver(ActionListener actionListener) {
        super();
        this.actionListener = actionListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The action may be null and is passed on unchanged for the listener to dispatch on.
            String action = intent.getAction();

            if (actionListener != null) {
                actionListener.onAction(action, intent);
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onAction(String action, Intent intent);
    }
}
