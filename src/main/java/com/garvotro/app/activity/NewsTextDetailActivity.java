/*
 * Shows a news item's text content above its comments, loading the news detail and the comment
 * list as two separate requests. setContentView in onCreate triggers onContentChanged, which binds
 * views, reads the NewsModel from the launching Intent and starts both loads. The detail is
 * inserted at the top of the rows whenever it arrives, while comments or an EmptyItem are
 * appended. Posting from the bottom bar or from a CommentReplyEvent opens NewsCommentPostActivity
 * under REQUEST_COMMENT, and onActivityResult passes the returned comment to addReply.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewprovider.EmptyViewProvider;
import com.garvotro.app.adapter.viewprovider.NewsCommentProvider;
import com.garvotro.app.adapter.viewprovider.NewsCommentTextContentProvider;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.sheetdialog.ReportBottomSheetDialogFragment2;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.model.event.CommentReplyEvent;
import com.garvotro.app.model.item.EmptyItem;
import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.ActionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsTextDetailActivity extends SwipeBackActivity implements View.OnClickListener, ActionPopupWindow.ActionListener {

    /**
     * Request code whose result carries an "archive" flag; onActivityResult uses it to update the
     * bookmark state and count of news.
     */
    public static final int REQUEST_ARCHIVE = 1;
    public static final int REQUEST_COMMENT = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_submit)
    View mButtonSubmit;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private NewsService newsService;
    private CommentRepository commentPresenter;
    /**
     * Read from the Intent and used for ids and bookmark updates; once addNews delivers the
     * header row's NewsModel, it replaces this value.
     */
    private NewsModel news;
    private ActionPopupWindow actionPopup;
    private boolean dividerAdded;

    private Items items;
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must exist before setContentView, because that call triggers onContentChanged,
        // whose setupAdapter passes newsService and commentPresenter to the row providers.
        newsService = new NewsService(this);
        commentPresenter = new CommentRepository(this);
        actionPopup = new ActionPopupWindow(this);
        actionPopup.setOnActionListener(this);
        setContentView(R.layout.activity_news_comment_list2);

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Binding runs here so the views are looked up as soon as setContentView has set the
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the Intent must carry a NewsModel under "news"; if it is absent, news is
        // null and news.getId() below throws.
        news = getIntent().getParcelableExtra("news");
        mRecyclerView.setHasFixedSize(true);
        setupAdapter();
        long newsId = news.getId();
        // The detail request has no progress indicator, and it may finish before or after the
        // comment request below.
        newsService.getDetail(newsId)
                .subscribe(this::addNews, this::handleNewsError);
        // The progress bar is visible from subscription until the comment request completes or
        // fails.
        newsService.getComments(newsId)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::showComments, this::handleCommentError);
    }

    void handleNewsError(Throwable throwable) {
        ErrorHandler.handle(throwable, this::showApiError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void handleCommentError(Throwable throwable) {
        ErrorHandler.handle(throwable, this::showApiError);
    }

    private void addNews(NewsModel newsDetail) {
        // Inserting at index 0 keeps the news at the top even if comments were appended first.
        items.add(0, newsDetail);
        news = newsDetail;
        adapter.notifyDataSetChanged();
    }

    private void addDivider() {
        if (!dividerAdded) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
            dividerAdded = true;
        }
    }

    private void setupAdapter() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);

        // Each row class gets its own provider: NewsModel for the text content, NewsCommentModel
        // for comments and EmptyItem for the placeholder.
        adapter.register(NewsModel.class, new NewsCommentTextContentProvider(mRecyclerView, newsService));
        adapter.register(NewsCommentModel.class, new NewsCommentProvider(this, commentPresenter));

        // The RecyclerView is given as parent only for layout params; false keeps the view
        // detached until EmptyViewProvider uses it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment_empty, mRecyclerView, false);
        adapter.register(EmptyItem.class, new EmptyViewProvider(view));

        // Items start empty; the header arrives later through addNews.
        mRecyclerView.setAdapter(adapter);
    }

    private void showComments(List<NewsCommentModel> comments) {

        // A non-empty result adds a divider decoration and appends the comments; an empty one
        // appends one EmptyItem, which addReply removes when the first comment is posted.
        if (comments.size() > 0) {
            addDivider();
            items.addAll(comments);
        } else {
            items.add(new EmptyItem());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAction(int actionId, long id, int object) {
        // Only actionId 0 is handled, opening the report sheet for the given id; other ids do
        // nothing.
        switch (actionId) {
            case 0:
                ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), id);
                break;

        }
    }

    @OnClick({
            R.id.layout_bottom
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bottom:
                // Opens the post screen without reply extras; the new comment comes back through
                // REQUEST_COMMENT.
                Intent questionIntent = new Intent(this, NewsCommentPostActivity.class);
                questionIntent.putExtra("KEY_ID", news.getId());
                startActivityForResult(questionIntent, REQUEST_COMMENT);
                break;
        }
    }

    // A top-level comment replaces the empty placeholder; a reply is attached to its parent comment.
    private void addReply(NewsCommentModel comment, long replyId) {
        // -1 is also the value used when the result has no "replyId" extra. Only the first
        // EmptyItem is removed, and the loop stops right after the removal.
        if (replyId == -1) {
            for (Object item : items) {
                if (item instanceof EmptyItem) {
                    items.remove(item);
                    break;
                }
            }
            addDivider();
            items.add(comment);
        } else {
            // Example: replyId 42 finds the comment row whose getId() is 42 and appends the new
            // comment to its replies, creating the list if it is null. If no row matches, nothing
            // is added, but the adapter still refreshes.
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof NewsCommentModel) {
                    NewsCommentModel targetComment = (NewsCommentModel) item;
                    if (targetComment.getId() == replyId) {
                        List<NewsCommentModel> replies = targetComment.getRepliedComments();
                        if (replies == null) {
                            replies = new ArrayList<>();
                            targetComment.setRepliedComments(replies);
                        }
                        replies.add(comment);
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_ARCHIVE) {
                // Example: archive true with news not yet bookmarked turns "12" into "13"; if news
                // was already bookmarked, the count stays. Non-digit words are kept as they are,
                // and a digit string beyond int range makes parseInt throw.
                if (data.getBooleanExtra("archive", false)) {
                    if (!news.isBookmarked()) {
                        String book = news.getBookmarksWord();
                        if (TextUtils.isDigitsOnly(book)) {
                            book = String.valueOf(Integer.parseInt(book) + 1);
                        }
                        news.setBookmarksWord(book);
                    }
                    news.setBookmarked(true);
                } else {
                    // Unarchiving a bookmarked news decrements a numeric count, for example "13"
                    // becomes "12", and clears the flag.
                    if (news.isBookmarked()) {
                        String book = news.getBookmarksWord();
                        if (TextUtils.isDigitsOnly(book)) {
                            book = String.valueOf(Integer.parseInt(book) - 1);
                        }
                        news.setBookmarksWord(book);
                    }
                    news.setBookmarked(false);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_COMMENT) {
                // The new comment and, for a reply, its parent's id; a missing "replyId" makes it
                // top-level.
                NewsCommentModel question = data.getParcelableExtra("comment");
                long replyToId = data.getLongExtra("replyId", -1);
                addReply(question, replyToId);
            }
        }
    }

    private void showApiError(APIException e) {
        ToastUtils.show(e.getMessage());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so reply events posted while this screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the post screen as a reply to the event's comment, passing its id and the replied
     * user's name; the result returns through REQUEST_COMMENT.
     */
    @Subscribe
    public void handleReplyMessage(CommentReplyEvent replyEvent) {
        NewsCommentModel comment = replyEvent.comment;
        String user = replyEvent.name;
        Intent intent = new Intent(this, NewsCommentPostActivity.class);
        intent.putExtra("KEY_ID", news.getId());
        intent.putExtra("REPLY_KEY_ID", comment.getId());
        intent.putExtra("REPLY_KEY_NAME", user);
        startActivityForResult(intent, REQUEST_COMMENT);
    }
}
