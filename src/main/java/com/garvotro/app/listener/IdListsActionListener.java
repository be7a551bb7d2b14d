package com.garvotro.app.listener;

import java.util.ArrayList;

/**
 * Callback that receives two lists of Long ids, one named delete and one named save.
 */
public interface IdListsActionListener {
    void onAction(ArrayList<Long> delete, ArrayList<Long> save);
}
