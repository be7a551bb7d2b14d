/*
 * A span that draws a user's name in a chosen colour and, on click, opens PersonActivity with a
 * UserModel. Both setters return the span, so it can be built in one chain.
 */
package com.garvotro.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.model.persistent.UserModel;

/** A user's name in the given colour; a click opens the user's profile. */
public class UserLinkSpan extends ClickableSpan {
    private int color;
    private String slug;

    public UserLinkSpan setColor(int color) {
        this.color = color;
        return this;
    }

    public UserLinkSpan setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        UserModel user = new UserModel();
        // Only the slug is set; the model's other fields stay at their defaults.
        user.setSlug(slug);
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Unlike ClickableSpan's own drawing, this ignores the paint's link colour. Without
        // setColor the field stays 0, which draws the name fully transparent.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
