/*
 * Shows a text news item as the head row of its comment list and routes taps on that row. bind
 * fills the row from a NewsModel and keeps that model in the holder, so onClick acts on the item
 * last bound. The list's context serves two roles: it is cast to BaseActivity in the constructor
 * so its component can inject picasso, and it is cast to Activity when a tap opens another screen.
 * Following a user or liking the item changes the model and then calls bind again, so the row
 * redraws from the updated model.
 */
package com.garvotro.app.adapter.viewprovider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.NewsTextDetailActivity;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NewsTypeModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The head row of a text news item: title, date, author (with a follow button), channel and the
 * text itself, then like, bookmark and comment counts as in NewsCommentMainProvider.
 */
public class NewsCommentTextContentProvider extends ItemViewBinder<NewsModel, NewsCommentTextContentProvider.ViewHolder> {

    /**
     * Set by the component injection in the constructor, so it is ready before any row is bound.
     */
    @Inject
    Picasso picasso;

    private final RecyclerView recyclerView;
    private final NewsService newsService;
    private final FollowingService followingService;

    /** The list must sit in a BaseActivity, whose component supplies picasso. */
    public NewsCommentTextContentProvider(RecyclerView recyclerView, NewsService newsService) {
        this.recyclerView = recyclerView;
        this.newsService = newsService;
        // One FollowingService per provider, built from the list's context and shared by all its
        // rows.
        this.followingService = new FollowingService(recyclerView.getContext());
        ((BaseActivity) recyclerView.getContext()).component().inject(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_news_comment_text_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsModel item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextViewTitle;
        TextView mTextViewMeta;
        TextView mTextViewContent;
        TextView mTextViewLike;
        TextView mTextViewArchive;
        TextView mTextViewComment;
        TextView mTextViewName;
        TextView mTextViewChannel;
        ImageView mImageViewAvatar;
        Button mButtonFollow;

        private NewsModel news;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(NewsModel news) {
            // Kept so click handlers and rebinds after follow or like work on the item this holder
            // shows now.
            this.news = news;
            UserModel user = news.getUser();
            mTextViewTitle.setText(news.getTitle());
            mTextViewMeta.setText(news.getCreatedDate());
            mTextViewContent.setText(news.getDescription());
            mTextViewName.setText(user.getName());
            List<NewsTypeModel> types = news.getNewsTypes();
            // Shows only the first type, prefixed with "#": types [Tech, Life] give "#Tech". A
            // null or empty list clears the text, so a reused row never keeps an older channel.
            mTextViewChannel.setText(types != null && !types.isEmpty() ? "#" + types.get(0).getName() : "");
            // The avatar URL goes through UrlUtils.parseApiUri first; ic_avatar shows until the
            // image arrives.
            picasso.load(UrlUtils.parseApiUri(user.getAvatarUrl()))
                    .placeholder(R.drawable.ic_avatar)
                    .into(mImageViewAvatar);
            // The label follows the model's current flag, which toggleFollow flips after a
            // successful request.
            mButtonFollow.setText(user.isFollowed() ? R.string.followed : R.string.follow);
            NewsCommentMainProvider.bindCounts(news, mTextViewLike, mTextViewArchive, mTextViewComment);
        }

        @Override
        public void onClick(View v) {
            // The list must sit in an Activity, or this cast throws.
            Activity activity = (Activity) recyclerView.getContext();
            switch (v.getId()) {
                case R.id.iv_avatar:
                    NewsCommentMainProvider.openUser(activity, news.getUser());
                    break;
                case R.id.btn_follow:
                    toggleFollow(news.getUser());
                    break;
                case R.id.layout_like:
                    // The callback rebinds this row once the shared like helper has finished with
                    // the model.
                    NewsCommentMainProvider.toggleLike(newsService, news, () -> bind(news));
                    break;
                case R.id.layout_archive:
                    NewsCommentMainProvider.openBookmarks(activity, news, NewsTextDetailActivity.REQUEST_ARCHIVE);
                    break;
                case R.id.layout_comment:
                    // Scrolls to the row right after this head row. With 5 items it goes to
                    // position 1; with only this row, min(1, 0) gives 0.
                    recyclerView.smoothScrollToPosition(Math.min(1, getAdapter().getItemCount() - 1));
                    break;
            }
        }

        private void toggleFollow(UserModel user) {
            // Read before the request, so a success sets the opposite of the state at tap time. A
            // failure goes to ErrorHandler and leaves the model and label unchanged.
            boolean followed = user.isFollowed();
            (followed ? followingService.unfollow("user", user.getId()) : followingService.follow("user", user.getId()))
                    .subscribe(result -> {
                        user.setFollowed(!followed);
                        bind(news);
                    }, ErrorHandler::handle);
        }
    }
}
