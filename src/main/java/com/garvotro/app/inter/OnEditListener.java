package com.garvotro.app.inter;

import com.garvotro.app.listener.TwoStringActionListener;

/** A screen told by its editing fragment that the user did something (action) to a kind of content. */
public interface OnEditListener extends TwoStringActionListener {
}
