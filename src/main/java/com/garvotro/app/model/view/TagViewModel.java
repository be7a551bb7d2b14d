/*
 * Holds a list of TagModel together with a display sequence that is built once in the constructor,
 * and parcels only the list. buildContent returns an empty SpannableStringBuilder, so getTag
 * yields empty text. TagClickSpan forwards a click on a tag to the listener set through
 * setTagClickListener, if one is set.
 */
package com.garvotro.app.model.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvotro.app.App;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagViewModel extends BaseViewModel<List<TagModel>> implements Parcelable {

    private CharSequence mContent;

    public List<TagModel> getTags() {
        return source;
    }

    public TagViewModel(List<TagModel> tags) {
        super(tags);

        mContent = buildContent();
    }

    private CharSequence buildContent() {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        return sb;
    }

    public CharSequence getTag() {
        return mContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagViewModel> CREATOR = new Creator<TagViewModel>() {
        @Override
        public TagViewModel createFromParcel(Parcel source) {

            // readArrayList returns the elements that writeList stored, and the constructor then
            // rebuilds mContent; the listener is not parcelled, so a restored instance has none
            // until it is set again.
            ArrayList<TagModel> tags = source.readArrayList(App.class.getClassLoader());

            return new TagViewModel(tags);
        }

        @Override
        public TagViewModel[] newArray(int size) {
            return new TagViewModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a list so that readArrayList in CREATOR can read it back
        dest.writeList(source);
    }

    /**
     * May stay null; TagClickSpan reads it at click time, so a listener set after spans are
     * created still takes effect.
     */
    private OnTagClickListener mOnTagClickListener;

    public void setTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onClick(TagModel tag);
    }

    /**
     * A non-static inner class, so each span reads the current listener of the model that created
     * it.
     */
    public class TagClickSpan extends ClickableSpan {
        private TagModel tag;

        public TagClickSpan(TagModel tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onClick(tag);
            }
        }
    }
}
