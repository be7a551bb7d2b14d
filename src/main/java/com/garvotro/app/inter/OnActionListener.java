package com.garvotro.app.inter;

/** A screen told by its fragment that the user did something (action) with a value. */
public interface OnActionListener {
    void onAction(String action, Object data);
}
