/*
 * Shows one ArticleModel as a row with its title and a line built from the author's name and
 * bookmark count. Tapping the row opens the article URL in SchemeActivity. This binder needs no
 * injection and has no constructor arguments. bind stores the article that onClick later reads, so
 * a tap always uses the row's current item.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.ArticleModel;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverArticleItemProvider extends ItemViewBinder<ArticleModel, DiscoverArticleItemProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_article_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ArticleModel item) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView mTextViewName;
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        private ArticleModel article;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            // The listener is attached here and again in bind. Either call alone is enough, since
            // the holder itself is the listener both times.
            itemView.setOnClickListener(this);
        }

        public void bind(ArticleModel item) {
            article = item;
            mTextViewTitle.setText(item.getTitle());
            // user_bookmark is formatted with the name and bookmark count as its arguments.
            // getUser() must return non-null, or this throws NullPointerException.
            mTextViewName.setText(context.getString(R.string.user_bookmark, item.getUser().getName(), item.getBookmarks()));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only a click on the whole row opens the article.
            if(v == itemView) {
                String url = article.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                // The article URL becomes the intent data, and the "inner" extra is set to true.
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
            }
        }
    }
}
