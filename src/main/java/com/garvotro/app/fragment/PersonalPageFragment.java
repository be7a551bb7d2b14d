/*
 * Shows a user's profile: description, homepage, active tags, and counts of questions, answers,
 * articles, bookmarks and shares, where tapping a count row opens a list screen for that user.
 * onAttach injects the UserStore and creates the UserService. onViewCreated reads the
 * required "user" argument and fetches the full profile by slug, or by id when the slug is empty.
 * The action rows stay unclickable until bindUser receives the result and replaces the shared user
 * field, which onClick then reads. The labels switch to third-person wording when isSelf finds the
 * profile belongs to someone other than the signed-in user.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.AnswerListActivity;
import com.garvotro.app.activity.ArticleListActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.BookmarkActivity;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.ShareListActivity;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;

public class PersonalPageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_question_num)
    TextView mQuestionNumTextView;

    @BindView(R.id.tv_user_question)
    TextView mTextViewQuestion;

    @BindView(R.id.tv_answers)
    TextView mAnswerNumTextView;

    @BindView(R.id.tv_user_answer)
    TextView mTextViewAnswer;

    @BindView(R.id.tv_article_num)
    TextView mArticleNumTextView;

    @BindView(R.id.tv_user_article)
    TextView mTextViewArticle;

    @BindView(R.id.layout_homepage)
    View mLayoutHomepage;

    @BindView(R.id.tv_homepage)
    TextView mTextViewHomePage;

    @BindView(R.id.tv_archive_num)
    TextView mTextViewArchiveNum;

    @BindView(R.id.tv_user_archive)
    TextView mTextViewArchive;

    @BindView(R.id.tv_share_num)
    TextView mTextViewShareNum;

    @BindView(R.id.tv_user_share)
    TextView mTextViewUserShare;

    @BindView(R.id.layout_tag_container)
    FlowLayout mContainerTag;

    @BindView(R.id.tv_desc)
    TextView mTextViewDesc;

    @BindView(R.id.layout_user_question)
    View mLayoutUserQuestion;

    @BindView(R.id.layout_user_answer)
    View mLayoutUserAnswer;

    @BindView(R.id.layout_user_article)
    View mLayoutUserArticle;

    @BindView(R.id.layout_user_archive)
    View mLayoutUserArchive;

    @BindView(R.id.tv_empty_tags)
    TextView mTextViewEmptyTags;

    /**
     * Injected in onAttach through the host BaseActivity's component. Only isSelf reads it, to get
     * the signed-in user.
     */
    @Inject
    UserStore currentUserProvider;

    /**
     * Supplies the getUserById and getUserBySlug lookups used in onViewCreated.
     */
    private UserService userService;

    /**
     * Starts as the argument user and is replaced by the fetched profile in bindUser. onClick
     * reads the id and homepage from whichever value is current.
     */
    private UserModel user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The context is cast to BaseActivity for injection, so any other host throws
     * ClassCastException. The repository is created here so that it exists before onViewCreated
     * needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);

        userService = new UserService(context);
    }

    /**
     * Called with false in onViewCreated and with true in bindUser, so these rows ignore taps
     * until the fetched profile has replaced the argument user.
     */
    private void setActionsClickable(boolean clickable) {
        mLayoutUserQuestion.setClickable(clickable);
        mLayoutUserAnswer.setClickable(clickable);
        mLayoutUserArticle.setClickable(clickable);
        mLayoutUserArchive.setClickable(clickable);
        mTextViewHomePage.setClickable(clickable);
        mLayoutHomepage.setClickable(clickable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Unlike NoteListFragment, this one needs the "user" argument. The slug lookup is
        // preferred, and an empty or null slug falls back to the id: slug "" with id 42 calls
        // getUserById(42, "homepage").
        user = getArguments().getParcelable("user");
        String slug = user.getSlug();
        Long id = user.getId();
        Observable<UserModel> observable = TextUtils.isEmpty(slug) ? userService.getUserInfo(id, "homepage") : userService.getUserInfoBySlug(slug, "homepage");
        setActionsClickable(false);

        // Labels change only for another user's profile; for the signed-in user they stay as
        // inflated.
        if (!isSelf(user)) {
            mTextViewQuestion.setText("他的问题");
            mTextViewAnswer.setText("他的回答");
            mTextViewArticle.setText("他的文章");
            mTextViewArchive.setText("他的收藏");
            mTextViewUserShare.setText("他的分享");
        }
        // If the fragment is no longer added when the result arrives, bindUser returns early.
        observable.subscribe(userModel -> bindUser(userModel), ex -> onLoadError(ex));
    }

    /**
     * ErrorHandler.handle receives showApiError as its callback for APIException errors, and that
     * callback toasts the exception message.
     */
    void onLoadError(Throwable error) {
        ErrorHandler.handle(error, this::showApiError);
    }

    private void bindUser(UserModel userModel) {
            // getString and the bound views need an attached fragment, so a late result is dropped
            // here.
            if (!isAdded()) {
                return;
            }
            setActionsClickable(true);
            user = userModel;

            String desc = user.getDescription();
            String homePage = user.getHomepage();
            int numQuestion = user.getQuestions();
            int numAnswer = user.getAnswers();
            int numArticle = user.getArticles();
            int numArchive = user.getBookmarkCount();
            int numShare = user.getNewsCount();
            List<TagModel> tags = user.getActiveTags();

            bindTags(tags);

            // 简介
            if (TextUtils.isEmpty(desc)) {
                mTextViewDesc.setText(R.string.no_person_desc);
            } else {
                mTextViewDesc.setText(desc);
            }

            // 主页
            if (TextUtils.isEmpty(homePage)) {
                mTextViewHomePage.setText("暂无个人主页");
            } else {
                mTextViewHomePage.setText(homePage);
            }

            // Each count goes through the number_format string resource, so all five share one
            // display format.
            mQuestionNumTextView.setText(getString(R.string.number_format, numQuestion));
            mAnswerNumTextView.setText(getString(R.string.number_format, numAnswer));
            mArticleNumTextView.setText(getString(R.string.number_format, numArticle));
            mTextViewArchiveNum.setText(getString(R.string.number_format, numArchive));
            mTextViewShareNum.setText(getString(R.string.number_format, numShare));
    }

    /**
     * Previous tag views are removed first, so binding again never duplicates tags. A null or
     * empty list hides the container and shows the empty-tags text. Otherwise one
     * item_homepage_active_tag view is inflated per tag, filled with the tag's name and its incr
     * value formatted through number_format.
     */
    private void bindTags(List<TagModel> tags) {
        mContainerTag.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (tags == null || tags.size() <= 0) {
            mTextViewEmptyTags.setVisibility(View.VISIBLE);
            mContainerTag.setVisibility(View.GONE);
        } else {
            mTextViewEmptyTags.setVisibility(View.GONE);
            mContainerTag.setVisibility(View.VISIBLE);
            for (TagModel tag : tags) {
                View container = inflater.inflate(R.layout.item_homepage_active_tag, mContainerTag, false);

                TextView name = ButterKnife.findById(container, R.id.tv_name);
                TextView incr = ButterKnife.findById(container, R.id.tv_rank_incr);

                String nameStr = tag.getName();
                int incrStr = tag.getIncr();
                name.setText(nameStr);
                incr.setText(getString(R.string.number_format, incrStr));

                mContainerTag.addView(container);
            }
        }
    }

    private void showApiError(APIException ex) {
        ToastUtils.show(ex.getMessage());
    }

    @OnClick({R.id.layout_user_question, R.id.layout_user_answer, R.id.layout_user_article,
                     R.id.layout_user_archive, R.id.layout_share, R.id.layout_homepage,
                     R.id.tv_desc})
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            Context context = getContext();
            Long uid = user.getId();
            switch (viewId) {
                case R.id.layout_user_question:
                    Intent intent = new Intent(context, QuestionListActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("type", "user");
                    startActivity(intent);
                    break;
                case R.id.layout_user_answer:
                    Intent answerIntent = new Intent(context, AnswerListActivity.class);
                    answerIntent.putExtra("user", user);
                    startActivity(answerIntent);
                    break;
                case R.id.layout_user_article:
                    Intent articleIntent = new Intent(context, ArticleListActivity.class);
                    articleIntent.putExtra("userId", uid);
                    articleIntent.putExtra("type", 2);
                    startActivity(articleIntent);
                    break;
                case R.id.layout_user_archive:
                    Intent intent2 = new Intent(context, BookmarkActivity.class);
                    intent2.putExtra("user", user);
                    startActivity(intent2);
                    break;
                case R.id.layout_share:
                    Intent intent3 = new Intent(getActivity(), ShareListActivity.class);
                    intent3.putExtra("user", user);
                    startActivity(intent3);
                    break;
                case R.id.layout_homepage:
                    String homepageUrl = user.getHomepage();
                    // With an empty homepage the tap does nothing. Otherwise the URL is parsed
                    // into a Uri and passed to SchemeActivity as the intent data.
                    if (!TextUtils.isEmpty(homepageUrl)) {
                        Uri uri = Uri.parse(homepageUrl);
                        Intent intent4 = new Intent(context, SchemeActivity.class);
                        intent4.setData(uri);
                        intent4.putExtra("inner", true);
                        startActivity(intent4);
                    }
                    break;
                case R.id.tv_desc:
                    // Tapping the description lifts its line limit to show the full text; nothing
                    // restores the limit afterwards.
                    mTextViewDesc.setMaxLines(Integer.MAX_VALUE);
                    break;
            }
        }

    // Whether the given user is the signed-in user, matched by id or slug
    private boolean isSelf(UserModel user) {
        Long id = user.getId();
        String slug = user.getSlug();

        // With no signed-in user, every profile counts as someone else's. A match on either the id
        // or the slug is enough, so the same id with a different slug still counts as self.
        UserModel currentUser = currentUserProvider.getCurrentUser();
        if(currentUser != null) {
            Long currentUserId = currentUser.getId();
            String currentUserSlug = currentUser.getSlug();
            if (currentUserId.equals(id) || (!TextUtils.isEmpty(currentUserSlug) && currentUserSlug.equals(slug))) {
                return true;
            }

        }

        return false;
    }
}
