/*
 * URL span that carries an EventModel and posts it on the default EventBus after the normal link
 * click. It can be written to a Parcel and rebuilt from one together with that model.
 */
package com.garvotro.app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.widget.style.StyleNormalURLSpan;

public class EventURLSpan extends StyleNormalURLSpan {

    protected EventModel eventModel;

    public static final Parcelable.Creator<EventURLSpan> CREATOR
            = new Parcelable.Creator<EventURLSpan>() {
        @Override
        public EventURLSpan createFromParcel(Parcel source) {
            return new EventURLSpan(source);
        }

        @Override
        public EventURLSpan[] newArray(int size) {
            return new EventURLSpan[size];
        }
    };

    public EventURLSpan(String url, EventModel model) {
        super(url);
        eventModel = model;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (eventModel != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(eventModel);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The model is written after the parent's fields, and the Parcel constructor reads them in
        // the same order; changing only one side breaks the read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.eventModel, flags);
    }

    protected EventURLSpan(Parcel in) {
        super(in);

        this.eventModel = (EventModel) in.readParcelable(EventModel.class.getClassLoader());
    }
}
