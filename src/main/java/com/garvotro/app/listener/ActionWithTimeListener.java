package com.garvotro.app.listener;

/**
 * Callback carrying an action name, an identity value, an attached object and a position.
 */
public interface ActionWithTimeListener {
    void onAction2(String action, long identity, Object attach, int pos);
}
