/*
 * Shows a news item followed by its comments and keeps the list in step with comments the user
 * posts. setContentView in onCreate triggers onContentChanged, which binds views, reads the
 * NewsModel from the launching Intent, builds the rows with the news as the first row, and loads
 * the comments through NewsService. Posting from the bottom bar or from a CommentReplyEvent
 * opens NewsCommentPostActivity under REQUEST_COMMENT, and onActivityResult passes the returned
 * comment to addReply. Bookmark results change the shared news object, which finish hands back to
 * the caller.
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
import com.garvotro.app.adapter.viewprovider.NewsCommentMainProvider;
import com.garvotro.app.adapter.viewprovider.NewsCommentProvider;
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

public class NewsCommentsActivity2 extends SwipeBackActivity implements View.OnClickListener, ActionPopupWindow.ActionListener {

    /**
     * Request code whose result carries an "archive" flag; onActivityResult uses it to update the
     * bookmark state and count of news.
     */
    public static final int REQUEST_ARCHIVE = 1;
    /**
     * Request code for NewsCommentPostActivity, used for both top-level comments and replies.
     */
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
     * The same object is added to items as the header row, so bookmark changes made in
     * onActivityResult show there after notifyDataSetChanged and are also returned by finish.
     */
    private NewsModel news;
    private ActionPopupWindow actionPopup;

    /**
     * Rows backing the adapter: news first, then either the comments or a single EmptyItem.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must exist before setContentView, because that call triggers onContentChanged,
        // whose setupAdapter passes newsService and commentPresenter to the row providers.
        newsService = new NewsService(this);
        commentPresenter = new CommentRepository(this);
        // Actions chosen in this popup arrive in onAction.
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
        // setupAdapter adds news as the first row, so the header shows while the comments are
        // still loading.
        setupAdapter();
        long newsId = news.getId();
        // The progress bar is visible from subscription until the request completes or fails;
        // results go to showComments and failures to handleError.
        newsService.getComments(newsId)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::showComments, this::handleError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void handleError(Throwable throwable) {
        // showApiError is the callback that shows an APIException's message as a toast.
        ErrorHandler.handle(throwable, this::showApiError);
    }

    private void setupAdapter() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);

        // Each row class gets its own provider: NewsModel for the header, NewsCommentModel for
        // comments and EmptyItem for the placeholder.
        adapter.register(NewsModel.class, new NewsCommentMainProvider(this, mRecyclerView, newsService));
        adapter.register(NewsCommentModel.class, new NewsCommentProvider(this, commentPresenter));

        // The RecyclerView is given as parent only for layout params; false keeps the view
        // detached until EmptyViewProvider uses it.
        View view = LayoutInflater.from(NewsCommentsActivity2.this).inflate(R.layout.item_comment_empty, mRecyclerView, false);
        adapter.register(EmptyItem.class, new EmptyViewProvider(view));

        items.add(news);
        mRecyclerView.setAdapter(adapter);
    }

    private void showComments(List<NewsCommentModel> comments) {

        // A non-empty result adds a divider decoration and appends the comments after the header.
        // An empty result appends one EmptyItem, which addReply removes when the first comment is
        // posted.
        if (comments.size() > 0) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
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
                Intent questionIntent = new Intent(NewsCommentsActivity2.this, NewsCommentPostActivity.class);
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
                    mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
                    break;
                }
            }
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

        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_ARCHIVE) {
                // Example: archive true with news not yet bookmarked turns a count of "12" into
                // "13"; if news was already bookmarked, the count stays. A word that is not all
                // digits is kept as it is, and a digit string beyond int range makes parseInt
                // throw.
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
                // The new comment and, for a reply, the id of its parent; a missing "replyId"
                // makes it a top-level comment.
                NewsCommentModel question = data.getParcelableExtra("comment");
                long replyToId = data.getLongExtra("replyId", -1);
                addReply(question, replyToId);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK with the current news, so the caller receives any bookmark
        // change made here.
        Intent intent = new Intent();
        intent.putExtra("news", news);
        setResult(RESULT_OK, intent);

        super.finish();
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
     * user's name; the result returns through REQUEST_COMMENT and is attached under that comment.
     */
    @Subscribe
    public void handleReplyMessage(CommentReplyEvent replyEvent) {
        NewsCommentModel comment = replyEvent.comment;
        String user = replyEvent.name;
        Intent intent = new Intent(NewsCommentsActivity2.this, NewsCommentPostActivity.class);
        intent.putExtra("KEY_ID", news.getId());
        intent.putExtra("REPLY_KEY_ID", comment.getId());
        intent.putExtra("REPLY_KEY_NAME", user);
        startActivityForResult(intent, REQUEST_COMMENT);
    }
}
