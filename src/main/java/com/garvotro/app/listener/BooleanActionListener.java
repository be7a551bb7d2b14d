package com.garvotro.app.listener;

/**
 * Callback reporting a keyed action on an id, with a followed flag, an attached object and an int
 * delta.
 */
public interface BooleanActionListener {
    void onAction(String key, long id, boolean isFollowed, Object object, int delta);
}
