package com.garvotro.app.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.garvotro.app.widget.style.StyleNormalURLSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextFormatUtils {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** Escapes text for a double- or single-quoted JavaScript string literal. */
    public static String escapeString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The text of an HTML sentence with its links kept; links that are not web addresses go to
     * the app's own sfclient:// scheme.
     */
    public static SpannableStringBuilder buildLinkedText(String html) {
        SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            String url = span.getURL();
            replaceSpan(sb, span, url.startsWith("http") ? url : "sfclient://" + url);
        }
        return sb;
    }

    /** Gives the links of a text view the app's link style. */
    public static void replaceUrlSpans(TextView textView) {
        CharSequence text = textView.getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            replaceSpan(spannable, span, span.getURL());
        }
        if (spannable != text && spans.length > 0) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * The time left until a live starts (start in seconds), as hours:minutes:seconds; style 2 gives
     * it as HTML in bold. Empty once the start is reached.
     */
    public static String formatLiveTime(Context context, long start, int style) {
        long left = start - System.currentTimeMillis() / 1000;
        if (left <= 0) {
            return "";
        }
        String time = DateUtils.formatElapsedTime(left);
        return style == 2 ? "<b>" + time + "</b>" : time;
    }

    /** Whether two times (in seconds, as the API gives them) are more than the days apart. */
    public static boolean isMoreThanDaysApart(long first, long second, int days) {
        return Math.abs(first - second) > days * DateUtils.DAY_IN_MILLIS / 1000;
    }

    /** A time (in milliseconds): only the clock time for today, else with the date. */
    public static String formatTimestamp(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static void replaceSpan(Spannable text, URLSpan span, String url) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        text.removeSpan(span);
        text.setSpan(new StyleNormalURLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
