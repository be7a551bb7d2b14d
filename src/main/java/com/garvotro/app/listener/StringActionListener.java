package com.garvotro.app.listener;

/**
 * Callback receiving an action string plus an untyped extra object.
 */
public interface StringActionListener {
    void onAction(String action, Object extra);

}
