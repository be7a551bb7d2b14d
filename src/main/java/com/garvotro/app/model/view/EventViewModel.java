/*
 * Wraps an EventModel and a type string into a parcelable row model for event lists. The
 * constructor builds the title at once by turning the model's detail HTML into display text, with
 * a URL span over each link range. getContent picks the second line by type. Parcelling writes
 * only the model and the type, so the title is rebuilt when an instance is read back.
 */
package com.garvotro.app.model.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.garvotro.app.App;
import com.garvotro.app.model.HTMLMedia;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.widget.style.StyleNormalURLSpan;

public class EventViewModel extends BaseViewModel<EventModel> implements Parcelable {

    private String mType;
    private CharSequence mTitle;

    public static final Creator<EventViewModel> CREATOR = new Creator<EventViewModel>() {
        @Override
        public EventViewModel createFromParcel(Parcel source) {
            // Reads in the same order that writeToParcel writes: the model first, then the type.
            EventModel model = source.readParcelable(App.class.getClassLoader());
            String type = source.readString();
            return new EventViewModel(model, type);
        }

        @Override
        public EventViewModel[] newArray(int size) {
            return new EventViewModel[size];
        }
    };

    public EventViewModel(EventModel model, String type) {
        super(model);
        mType = type;

        buildContent();
    }

    private void buildContent() {
        // Type must be non-null; "inbox" selects the chat builder and every other value selects
        // the common one.
        if (mType.equals("inbox")) {
            buildChatContent();
        } else {
            buildCommonContent();
        }
    }

    private void buildChatContent() {
        HTMLMedia media = new HTMLMedia(source.getDetail());
        SpannableStringBuilder sb = new SpannableStringBuilder(media.getDisplayString());

        for (HTMLMedia.HTMLMediaItem mediaItem : media.getItems()) {
            String url = mediaItem.linkString;

            if (!url.startsWith("http")) {
                url = "sfclient://" + url;
            }

            StyleNormalURLSpan span = new StyleNormalURLSpan(url);
            // Span positions come from HTMLMedia and index into its display string; exclusive ends
            // keep text inserted at either edge out of the link.
            sb.setSpan(span, mediaItem.start, mediaItem.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTitle = sb;
    }

    private void buildCommonContent() {
        HTMLMedia media = new HTMLMedia(source.getDetail());
        SpannableStringBuilder sb = new SpannableStringBuilder(media.getDisplayString());

        for (HTMLMedia.HTMLMediaItem mediaItem : media.getItems()) {
            String url = mediaItem.linkString;

            if (!url.startsWith("http")) {
                url = "sfclient://" + url;
            }

            StyleNormalURLSpan span = new StyleNormalURLSpan(url);
            sb.setSpan(span, mediaItem.start, mediaItem.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTitle = sb;
    }

    public EventModel getSource() {
        return source;
    }

    public String getDate() {
        return source.getCreatedDate();
    }

    public boolean isViewed() {
        // True only when the stored viewed value equals 1; a null value throws a
        // NullPointerException.
        return source.getViewed().equals(1);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getContent() {
        String content;

        // "followed" shows fixed text, "inbox" shows an empty string, and every other type shows
        // the model's excerpt.
        if (mType.equals("followed")) {
            content = "关注了你";
        } else if (mType.equals("inbox")) {
            content = "";
        } else {
            content = source.getExcerpt();
        }

        return content;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(source, flags);
        dest.writeString(mType);
    }
}
