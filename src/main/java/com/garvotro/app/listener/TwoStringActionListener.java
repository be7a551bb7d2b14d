package com.garvotro.app.listener;

/**
 * Callback receiving two action strings plus an untyped extra object.
 */
public interface TwoStringActionListener {
    void onAction(String action1, String action2, Object extra);

}
