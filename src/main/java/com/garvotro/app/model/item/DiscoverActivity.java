/*
 * Wraps a list of ActivityModel entries as one object; the list is stored and returned as given,
 * not copied.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.ActivityModel;

import java.util.List;

public class DiscoverActivity {
    private List<ActivityModel> activityModels;

    public DiscoverActivity(List<ActivityModel> activityModels) {
        this.activityModels = activityModels;
    }

    public List<ActivityModel> getActivityModels() {
        return activityModels;
    }
}
