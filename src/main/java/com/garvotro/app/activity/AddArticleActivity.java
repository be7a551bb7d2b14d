/*
 * Runs a four-step wizard for writing an article: title, body, tags, then blog and sync options
 * with publishing. Calling setContentView in onCreate triggers onContentChanged, which builds all
 * four step fragments, adds them hidden to one container and shows the first. Each step reports
 * back through onAction, which copies its value into the shared ArticleModel and moves
 * currentIndex forward or back by hiding one fragment and showing its neighbour. A submit action
 * sends the collected fields through ArticleService and closes the screen once the server replies.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.fragment.EditAddTagFragment;
import com.garvotro.app.fragment.EditFragment;
import com.garvotro.app.fragment.EditSyncFragment;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

public class AddArticleActivity extends BaseActivity implements TwoStringActionListener {

    /**
     * These keys serve two purposes: each one is the EditModel type of a step, and onAction
     * receives the same key as its extra argument to tell which step reported.
     */
    public static final String TAG = "TAG";
    public static final String CONTENT = "CONTENT";
    public static final String SYNC = "SYNC";
    public static final String TITLE = "TITLE";
    private ArticleService articleService;

    /**
     * This is the position in fragments of the visible step, from 0 to 3. Every hide/show
     * transaction changes it by exactly one, so it always matches the fragment on screen.
     */
    private int currentIndex = 0;
    /**
     * This one article is shared by every step: each step writes its field into it, and
     * submitArticle reads all of them.
     */
    private ArticleModel article;
    private List<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList<>();
        // The setup code calls methods on this object without a null check, so launch the activity
        // through start, which always supplies the extra.
        article = getIntent().getParcelableExtra("article");
        if (savedInstanceState != null) {
            article = savedInstanceState.getParcelable("article");
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
        }
        articleService = new ArticleService(this);
        // This must come after fragments and article are assigned, because it triggers
        // onContentChanged, which uses both.
        setContentView(R.layout.activity_framelayout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("article", article);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        // attachFragments commits a transaction that adds every step hidden. This second
        // transaction then reveals the step at currentIndex.
        setupFragments();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragments.get(currentIndex));
        ft.commit();
    }

    private void setupFragments() {
        // Clearing first keeps the list at exactly four entries if the content is changed again.
        fragments.clear();
        addTitleFragment();
        addContentFragment();
        addTagFragment();
        addSyncFragment();
        attachFragments();
    }

    private void addTitleFragment() {
        EditFragment f = new EditFragment();
        f.setActionListener(this);
        Bundle b = new Bundle();
        EditModel e = new EditModel();
        e.setType(TITLE);
        e.setTitle(getString(R.string.edit_title));
        e.setMenuText(getString(R.string.next_step));
        e.setContent(article.getTitle());
        e.setHint(getString(R.string.add_article_title_hint));
        // These length limits are passed to the title fragment through its options; only the title
        // step sets them.
        e.setMinLength(6);
        e.setMaxLength(64);
        e.setMenu(1);
        e.setNavi(1);
        b.putParcelable("option", e);
        f.setArguments(b);
        fragments.add(f);
    }

    private void addContentFragment() {
        EditFragment f = new EditFragment();
        f.setActionListener(this);
        Bundle b = new Bundle();
        EditModel e = new EditModel();
        e.setType(CONTENT);
        e.setTitle(getString(R.string.edit_content));
        e.setMenuText(getString(R.string.next_step));
        e.setContent(article.getParsedText());
        e.setHint(getString(R.string.add_article_content_hint));
        e.setMenu(1);
        e.setNavi(2);
        b.putParcelable("option", e);
        f.setArguments(b);
        fragments.add(f);
    }

    private void addTagFragment() {
        EditAddTagFragment f = new EditAddTagFragment();
        f.setActionListener(this);
        Bundle b = new Bundle();
        EditModel e = new EditModel();
        e.setType(TAG);
        e.setMenu(1);
        e.setNavi(2);
        e.setMenuText(getString(R.string.next_step));
        b.putParcelable("option", e);
        f.setArguments(b);
        fragments.add(f);
    }

    private void addSyncFragment() {
        EditSyncFragment f = new EditSyncFragment();
        f.setListener(this);
        Bundle b = new Bundle();
        EditModel e = new EditModel();
        e.setType(SYNC);
        // Only the final step uses these values, and its button reads publish instead of next
        // step.
        e.setMenu(2);
        e.setNavi(2);
        e.setMenuText(getString(R.string.publish));
        b.putParcelable("option", e);
        f.setArguments(b);
        fragments.add(f);
    }

    private void attachFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        removeRestoredFragments(ft);
        // All steps share the R.id.content container and stay added but hidden. This keeps each
        // step's input alive while the user moves back and forth.
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(R.id.content, fragments.get(i));
            ft.hide(fragments.get(i));
        }
        ft.commit();
    }

    @Override
    public void onAction(String action, String extra, Object obj) {
        // obj is a String for the title and content steps and an EditModel for the tag and sync
        // steps. A mismatched type would make the cast throw.
        if (TextUtils.equals(extra, TITLE)) {
            article.setTitle((String) obj);
        } else if (TextUtils.equals(extra, CONTENT)) {
            article.setParsedText((String) obj);
        } else if (TextUtils.equals(extra, TAG)) {
            EditModel editModel = (EditModel) obj;
            article.setTags(editModel.getTags());
        } else if (TextUtils.equals(extra, SYNC)) {
            EditModel editModel = (EditModel) obj;
            article.setBlog(editModel.getBlog());
            article.setSync(editModel.getSync());
        }
        // For example, with currentIndex 1, ACTION_NEXT hides step 1, shows step 2 and sets the
        // index to 2. At step 3, the check 3+1 >= 4 is true, so the screen finishes without
        // submitting.
        if (TextUtils.equals(action, "ACTION_NEXT")) {
            if ((currentIndex + 1) >= fragments.size()) {
                finish();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                ft.hide(fragments.get(currentIndex));
                ft.show(fragments.get(currentIndex + 1));
                ft.commit();
                currentIndex++;
            }
        } else if (TextUtils.equals(action, "ACTION_BACK")) {
            // Going back from the first step closes the screen instead of moving the index below
            // 0.
            if (currentIndex == 0) {
                finish();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                ft.hide(fragments.get(currentIndex));
                ft.show(fragments.get(currentIndex - 1));
                ft.commit();
                currentIndex--;
            }
        } else if (TextUtils.equals(action, "ACTION_SUBMIT")) {
            submitArticle();
        } else if (TextUtils.equals(action, "ACTION_CANCEL")) {
            finish();
        }
    }

    private void submitArticle() {
        List<Long> tagIds = new ArrayList<>();
        // Only the tag ids are collected, because addArticle takes a list of ids rather than tag
        // models.
        for (TagModel tagModel : article.getTags()) {
            tagIds.add(tagModel.getId());
        }
        // This call depends on the sync step having stored a blog through onAction. If the request
        // fails, the error goes to ErrorHandler and the screen stays open.
        articleService.addArticle(article.getTitle(), article.getParsedText(),
                article.getBlog().getId(), tagIds, article.getSync())
                .subscribe(result -> {
                    // A status of unpublished shows a needs-review message; any other status
                    // counts as published. The screen finishes in both cases.
                    if (result.currentStatus.equals("unpublished")) {
                        ToastUtils.showToastRes(R.string.need_review_article);
                    } else {
                        ToastUtils.showToastRes(R.string.publish_success);
                    }
                    finish();
                }, ErrorHandler::handle);
    }


    @Override
    public void onBackPressed() {
        // The system back button behaves like ACTION_BACK, except that at step 0 it falls through
        // to the default handling.
        if (currentIndex > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentIndex));
            ft.show(fragments.get(currentIndex - 1));
            ft.commit();
            currentIndex--;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the wizard with an empty article.
     */
    public static void start(Context context) {
        start(context, new ArticleModel());
    }

    public static void start(Context context, ArticleModel article) {
        Intent i = new Intent(context, AddArticleActivity.class);
        // This key must match the one onCreate reads.
        i.putExtra("article", article);
        context.startActivity(i);
    }
}
