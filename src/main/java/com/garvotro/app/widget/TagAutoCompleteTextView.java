/*
 * Auto-complete text view for tags that keeps the platform's filtering threshold. Text shorter
 * than that threshold closes the drop-down and clears the filter. The constructors chain down to
 * the three-argument form with the platform's default auto-complete style.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

public class TagAutoCompleteTextView extends AutoCompleteTextView {

    public TagAutoCompleteTextView(final Context context) {
        this(context, null);
    }

    public TagAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        // Passing the platform style attribute keeps the same look as a plain auto-complete view
        // when no style is given.
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public TagAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        if (enoughToFilter()) {
            getSelectionEnd();
        } else {
            dismissDropDown();
            Filter filter = getFilter();
            // Filtering with null clears the current results, so old suggestions do not come back
            // when the drop-down opens again.
            if (filter != null) filter.filter(null);
        }
    }

    @Override
    protected void replaceText(final CharSequence text) {
        clearComposingText();

        final int end = getSelectionEnd();
        final Editable editable = getText();
    }
}
