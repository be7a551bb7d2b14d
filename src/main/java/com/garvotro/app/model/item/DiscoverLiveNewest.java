/*
 * Holds a list of LiveModel. getLives hands back the same reference the constructor received, so
 * changes show through both.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.LiveModel;

import java.util.List;

public class DiscoverLiveNewest {
    private List<LiveModel> lives;

    public DiscoverLiveNewest(List<LiveModel> lives) {
        this.lives = lives;
    }

    public List<LiveModel> getLives() {
        return lives;
    }
}
