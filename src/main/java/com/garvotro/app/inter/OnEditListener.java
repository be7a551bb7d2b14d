package com.garvotro.app.inter;

/** A screen told by its editing fragment that the user did something (action) to a kind of content. */
public interface OnEditListener {
    void onAction(String action, String type, Object content);
}
