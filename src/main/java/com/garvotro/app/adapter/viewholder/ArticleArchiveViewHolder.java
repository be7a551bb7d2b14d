/*
 * Shows one article in a list row and opens its detail screen when the row is tapped. The
 * constructor binds the child views through ButterKnife. bindArticle fills them from an
 * ArticleModel and keeps that model. onClick sends the kept model to ArticleDetailActivity as the
 * "article" extra. bindArticle has to run before any tap, because onClick reads the field it sets.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.UserModel;

public class ArticleArchiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_author)
    TextView authorTextView;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_excerpt)
    TextView excerptTextView;
    @BindView(R.id.tv_votes)
    TextView votesTextView;
    @BindView((R.id.layout_info))
    View infoLayout;

    /**
     * Holds the article from the latest bindArticle call. It is null until the first bind and is
     * replaced each time the recycled row is bound to another item.
     */
    private ArticleModel article;

    public ArticleArchiveViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindArticle(ArticleModel article) {

        this.article = article;

        Context context = itemView.getContext();

        UserModel user = article.getUser();

        String title = article.getTitle();
        String excerpt = article.getExcerpt();
        // The article's user must not be null, because getName is called on it directly.
        String userName = user.getName();

        int votes = article.getVotes();
        int bookmarks = article.getBookmarks();

        authorTextView.setText(userName);
        titleTextView.setText(title);
        excerptTextView.setText(excerpt);
        infoLayout.setVisibility(View.VISIBLE);
        // The format resource is filled with votes first and bookmarks second, so 12 votes and 3
        // bookmarks pass the arguments 12, 3.
        votesTextView.setText(context.getString(R.string.article_list_info_format, votes, bookmarks));
        // The listener is set again on every bind; since it is this holder, a tap always uses the
        // article bound last.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();
        Intent intent = new Intent(context, ArticleDetailActivity.class);

        // Passing the model as an extra means ArticleModel must match a Parcelable or Serializable
        // putExtra overload.
        intent.putExtra("article", article);

        context.startActivity(intent);
    }
}
