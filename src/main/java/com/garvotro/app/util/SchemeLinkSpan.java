/*
 * A clickable text span that hands its URL to SchemeActivity, which picks where it opens. It
 * starts that activity with the context it was built with.
 */
package com.garvotro.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvotro.app.activity.SchemeActivity;

/** A link that opens through the app's router: site links in the app, others in the browser. */
public class SchemeLinkSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public SchemeLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.setData(Uri.parse(url));
        // This is the same extra that BaseWebViewClient.openLink sets, so SchemeActivity receives
        // links from spans and web views alike.
        intent.putExtra("inner", true);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The link colour from the super call is kept, and only the underline is dropped.
        ds.setUnderlineText(false);
    }
}
