/*
 * Builds the first row of a news comment screen from a NewsModel and handles its buttons. The
 * constructor keeps the activity, the list and a NewsService, and has the activity's component
 * fill picasso. bind fills in the texts, avatar and counts, and onClick dispatches on the tapped
 * view's id to like, bookmark, scroll or open the link. The static helpers keep no row state, and
 * NewsCommentProvider reuses openUser.
 */
package com.garvotro.app.adapter.viewprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddToBookmarkActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.NewsCommentsActivity2;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The head row of a link's comment list: the link's title, description and site, with like,
 * bookmark and comment counts. The comment count scrolls to the comments; the site opens the link.
 */
public class NewsCommentMainProvider extends ItemViewBinder<NewsModel, NewsCommentMainProvider.ViewHolder> {

    /**
     * Set by the constructor's inject call; holders reach it through the outer instance when they
     * load the avatar.
     */
    @Inject
    Picasso picasso;

    private final Activity activity;
    /**
     * The list this row sits in, used to scroll down to the comments.
     */
    private final RecyclerView recyclerView;
    private final NewsService newsService;

    /** The activity must be a BaseActivity, whose component supplies picasso. */
    public NewsCommentMainProvider(Activity activity, RecyclerView recyclerView, NewsService newsService) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.newsService = newsService;
        ((BaseActivity) activity).component().inject(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_news_comment_main, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsModel item) {
        holder.bind(item);
    }

    /** Likes the news, or takes the like back, and rebinds its row once the server agrees. */
    static void toggleLike(NewsService newsService, NewsModel news, Runnable rebind) {
        // The flag is read before the request, and the handler flips exactly that value. The count
        // therefore moves by one in the request's direction: liked with 10 votes becomes not liked
        // with 9.
        boolean liked = news.isLiked();
        (liked ? newsService.cancelLike(news.getId()) : newsService.like(news.getId()))
                .subscribe(result -> {
                    // Runs only on success; an error goes to ErrorHandler.handle and leaves the
                    // model and row unchanged.
                    news.setLiked(!liked);
                    news.setVotes(news.getVotes() + (liked ? -1 : 1));
                    // Redraws from the updated model; the caller decides which views that touches.
                    rebind.run();
                }, ErrorHandler::handle);
    }

    /** Opens the bookmark picker for the news; the host gets the answer under requestCode. */
    static void openBookmarks(Activity activity, NewsModel news, int requestCode) {
        Intent intent = new Intent(activity, AddToBookmarkActivity.class);
        // The picker gets only the news id and ACTION_NEWS as the kind, not the model itself.
        intent.putExtra(AddToBookmarkActivity.KEY_OBJECT, news.getId());
        intent.putExtra(AddToBookmarkActivity.KEY_ACTION, AddToBookmarkActivity.ACTION_NEWS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the profile screen with the user under the "user" extra; used by this class and by
     * NewsCommentProvider's author and avatar taps.
     */
    static void openUser(Context context, UserModel user) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    /**
     * setSelected marks like and bookmark as active when the user has liked or bookmarked the
     * news. The bookmark text comes ready-made from getBookmarksWord.
     */
    static void bindCounts(NewsModel news, TextView like, TextView archive, TextView comment) {
        like.setText(String.valueOf(news.getVotes()));
        like.setSelected(news.isLiked());
        archive.setText(news.getBookmarksWord());
        archive.setSelected(news.isBookmarked());
        comment.setText(String.valueOf(news.getComments()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextViewExtra;
        TextView mTextViewDesc;
        TextView mTextViewTitle;
        ImageView mImageViewAvatar;
        TextView mTextViewLike;
        TextView mTextViewArchive;
        TextView mTextViewComment;

        /**
         * The last bound news, so onClick acts on the item shown now.
         */
        private NewsModel news;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(NewsModel news) {
            this.news = news;
            mTextViewTitle.setText(news.getTitle());
            mTextViewDesc.setText(news.getDescription());
            String url = news.getNewsUrl();
            // Shows only the URL's host when one can be parsed, otherwise the URL as it is. A
            // string with no scheme, such as "abc", has a null host and is shown in full.
            String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
            mTextViewExtra.setText(TextUtils.isEmpty(host) ? url : host);
            picasso.load(UrlUtils.parseApiUri(news.getUser().getAvatarUrl()))
                    .placeholder(R.drawable.ic_avatar)
                    .into(mImageViewAvatar);
            bindCounts(news, mTextViewLike, mTextViewArchive, mTextViewComment);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_like:
                    // The result redraws the whole row by binding the same news again, which also
                    // reloads the avatar.
                    toggleLike(newsService, news, () -> bind(news));
                    break;
                case R.id.layout_archive:
                    // Uses the comment screen's request code, so the answer arrives in that
                    // activity's onActivityResult.
                    openBookmarks(activity, news, NewsCommentsActivity2.REQUEST_ARCHIVE);
                    break;
                case R.id.layout_comment:
                    // Scrolls to position 1, the first row after this one, or to 0 when this row
                    // is alone. With 1 item, getItemCount() - 1 is 0; with 5 items, min gives 1.
                    recyclerView.smoothScrollToPosition(Math.min(1, getAdapter().getItemCount() - 1));
                    break;
                case R.id.layout_original:
                    // With no URL, the tap does nothing.
                    if (TextUtils.isEmpty(news.getNewsUrl())) {
                        break;
                    }
                    // SchemeActivity receives the link as the intent data, plus the "inner" extra
                    // set to true.
                    Intent intent = new Intent(activity, SchemeActivity.class);
                    intent.setData(Uri.parse(news.getNewsUrl()));
                    intent.putExtra("inner", true);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
