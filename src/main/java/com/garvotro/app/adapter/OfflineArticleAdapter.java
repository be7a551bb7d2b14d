/*
 * Lists articles saved for offline reading in swipeable rows, each with a title, an excerpt and
 * the author's avatar. Tapping a row opens the article detail screen flagged as offline, and
 * tapping delete removes the article from the offline cache and from the list. Each row's position
 * is stored in view tags at bind time and read back in onClick. The swipe item manager is handed
 * each row as it is bound.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.garvotro.app.R;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.manager.cache.ArticleCache;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.UserModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OfflineArticleAdapter extends RecyclerSwipeAdapter<OfflineArticleAdapter.ViewHolder> implements View.OnClickListener {

    private ArticleCache offlineStore;
    private List<ArticleModel> articles;
    private LayoutInflater inflater;
    private Context context;
    @Inject
    com.squareup.picasso.Picasso picasso;

    public OfflineArticleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Each adapter builds its own cache from the same context, and deletes go through it.
        offlineStore = new ArticleCache(context);
        this.articles = new ArrayList<>();
        // The context must be a BaseActivity, or this cast throws before injection can fill
        // picasso.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.component().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_offline_article, parent, false);
        view.setClickable(true);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleModel article = articles.get(position);
        UserModel user = article.getUser();
        String title = article.getTitle();
        String excerpt = article.getExcerpt();
        // The user and its avatar URL must be non-null, since the indexOf call below has no null
        // guard.
        String url = user.getAvatarUrl();
        // protocol-relative avatar URLs get an explicit scheme
        if(url.indexOf("//") == 0) {
            url = "http:" + url;
        }
        Uri userAvatarThumbnailUri = Uri.parse(url);

        picasso.load(userAvatarThumbnailUri)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.avatarDrawee);

        // Runs on every bind because a recycled row view may last have been shown at another
        // position.
        mItemManger.bindView(holder.itemView, position);

        holder.titleTextView.setText(title);
        holder.excerptTextView.setText(excerpt);
        // Both tags hold the position at bind time. onClick reads them back, so they must be
        // refreshed on every bind or clicks would hit the wrong article.
        holder.mItemLayout.setTag(position);
        holder.mItemLayout.setOnClickListener(this);
        holder.mTextViewDelete.setTag(position);
        holder.mTextViewDelete.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void reset() {

    }

    @OnClick({R.id.layout_item, R.id.tv_delete})
    @Override
    public void onClick(View view) {
        // The tag has to be the Integer set in onBindViewHolder. A view with no tag fails when the
        // null is unboxed.
        int position = Integer.class.cast(view.getTag());
        int id = view.getId();
        ArticleModel article = articles.get(position);
        switch (id) {
            case R.id.layout_item:
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("article", article);
                intent.putExtra("offline", true);
                context.startActivity(intent);
                break;
            case R.id.tv_delete:
                // The cache key is "article-" plus the id, so id 42 gives "article-42";
                // subscribe() is what starts the deletion.
                offlineStore.deleteArticle("article-" + article.getId()).subscribe();
                articles.remove(position);
                // A full refresh is used rather than notifying a single removal, so every
                // remaining row rebinds and picks up its shifted position tag.
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView titleTextView;
        @BindView(R.id.tv_excerpt)
        public TextView excerptTextView;
        @BindView(R.id.iv_avatar)
        public ImageView avatarDrawee;
        @BindView(R.id.layout_item)
        public View mItemLayout;
        @BindView(R.id.tv_delete)
        public View mTextViewDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
