/*
 * Parses the HTML with Html.fromHtml, keeps the result's plain text, and records each URLSpan's
 * URL with its start and end offsets in that text.
 */
package com.garvotro.app.model;

import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTML snippet split into its plain text and the links in it, each with its place in that text.
 */
public class HTMLMedia {

    private final String displayString;
    private final List<HTMLMediaItem> items = new ArrayList<>();

    public HTMLMedia(String html) {
        // A null input is read as empty, giving an empty string and no items.
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        displayString = spanned.toString();
        for (URLSpan span : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            // Offsets index displayString, end exclusive: for see <a href="u">here</a>, the text
            // is "see here" and the item is u from 4 to 8.
            items.add(new HTMLMediaItem(span.getURL(), spanned.getSpanStart(span), spanned.getSpanEnd(span)));
        }
    }

    public String getDisplayString() {
        return displayString;
    }

    public List<HTMLMediaItem> getItems() {
        // Returns the live list, so a caller's changes alter this object.
        return items;
    }

    public static class HTMLMediaItem {
        public final String linkString;
        public final int start;
        public final int end;

        HTMLMediaItem(String linkString, int start, int end) {
            this.linkString = linkString;
            this.start = start;
            this.end = end;
        }
    }
}
