/*
 * Connects an article search row holder to its views: the constructor looks up seven views by id,
 * six cast to TextView or ImageView and the info layout kept as a plain View, and unbind clears
 * them all and the target.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SearchListAdapter$ArticleViewHolder_ViewBinding<T extends SearchListAdapter.ArticleViewHolder> implements Unbinder {
    protected T target;

    public SearchListAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or has the wrong type,
        // naming the field in the message, so a layout missing any of these ids fails at bind
        // time.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.authorTextView = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'authorTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
        target.excerptTextView = Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'excerptTextView'", TextView.class);
        target.votesTextView = Utils.findRequiredViewAsType(source, R.id.tv_votes, "field 'votesTextView'", TextView.class);
        target.avatarDrawee = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarDrawee'", ImageView.class);
        target.infoLayout = Utils.findRequiredView(source, R.id.layout_info, "field 'infoLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because the target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTextView = null;
        target.authorTextView = null;
        target.timeTextView = null;
        target.excerptTextView = null;
        target.votesTextView = null;
        target.avatarDrawee = null;
        target.infoLayout = null;

        this.target = null;
    }
}
