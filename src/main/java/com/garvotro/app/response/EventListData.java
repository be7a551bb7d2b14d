/*
 * Carries one page of event models with its paging info, plus a separate list of event view
 * models.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.model.view.EventViewModel;

import java.util.List;

public class EventListData {
    public List<EventModel> rows;
    public Page page;
    public List<EventViewModel> viewModels;
}
