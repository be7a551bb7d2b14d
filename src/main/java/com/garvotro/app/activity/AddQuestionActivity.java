/*
 * Runs a three-step wizard for writing a question: title, then description, then tags. Each step
 * is an edit fragment set up by an EditModel stored in its arguments under "option". All three
 * fragments are added to R.id.content hidden, and only the one at currentPosition is shown. Each
 * fragment reports back through onAction with a key naming its step. onAction copies the value
 * into the shared QuestionModel, then moves forward or back, submits or closes. Submitting sends
 * the title, parsed text and tag ids through QuestionService, shows a toast and finishes.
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
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.fragment.EditAddTagFragment;
import com.garvotro.app.fragment.EditFragment;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

public class AddQuestionActivity extends BaseActivity implements TwoStringActionListener {

    /**
     * TITLE, CONTENT and TAG are used both as EditModel types and as the keys onAction checks to
     * decide which field of question to update.
     */
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    public static final String TAG = "TAG";
    private List<Fragment> fragments;
    /**
     * Index into fragments of the step now visible: 0 is title, 1 is description, 2 is tags.
     */
    private int currentPosition = 0;

    /**
     * Draft read from the "question" extra. start(Context) passes a new empty QuestionModel so the
     * editors open blank, while start(Context, QuestionModel) fills them in.
     */
    private QuestionModel question;

    private QuestionService publisher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList<>();
        question = getIntent().getParcelableExtra("question");
        publisher = new QuestionService(this);
        // setContentView leads to onContentChanged, which builds the fragments from question, so
        // fragments and question have to be assigned above this line.
        setContentView(R.layout.activity_framelayout);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        createFragments();
        // createFragments has already committed all steps hidden, and this second transaction
        // makes only the first one visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragments.get(0));
        transaction.commit();
    }

    private void createFragments() {
        // Cleared so that a repeated content change does not keep the previous fragment instances
        // alongside the new ones.
        fragments.clear();
        createTitleFragment();
        createContentFragment();
        createTagFragment();
        addFragmentsToTransaction();
    }

    private void createTitleFragment() {
        EditFragment fragment = new EditFragment();
        fragment.setActionListener(this);
        Bundle bundle = new Bundle();
        EditModel model = new EditModel();
        model.setType(TITLE);
        model.setContent(question.getTitle());
        model.setTitle(getString(R.string.add_question));
        model.setHint(getString(R.string.add_question_hint));
        model.setMenuText(getString(R.string.next_step));
        // The length bounds 6 and 64 reach EditFragment only through this model; the description
        // step sets none.
        model.setMinLength(6);
        model.setMaxLength(64);
        model.setMenu(1);
        model.setNavi(1);
        bundle.putParcelable("option", model);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void createContentFragment() {
        EditFragment fragment = new EditFragment();
        fragment.setActionListener(this);
        Bundle bundle = new Bundle();
        EditModel model = new EditModel();
        model.setType(CONTENT);
        model.setTitle(getString(R.string.add_desc));
        model.setMenuText(getString(R.string.next_step));
        model.setHint(getString(R.string.add_desc_hint));
        model.setContent(question.getParsedText());
        model.setMenu(1);
        model.setNavi(2);
        bundle.putParcelable("option", model);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void createTagFragment() {
        EditAddTagFragment fragment = new EditAddTagFragment();
        fragment.setActionListener(this);
        Bundle bundle = new Bundle();
        EditModel model = new EditModel();
        model.setType(TAG);
        // The tag step uses menu 2 with the publish label, while both text steps use menu 1 with
        // the next-step label.
        model.setMenuText(getString(R.string.publish));
        model.setMenu(2);
        model.setNavi(2);
        bundle.putParcelable("option", model);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void addFragmentsToTransaction() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // removeRestoredFragments works on the same transaction, before the adds, so its changes
        // and the new fragments are committed together.
        removeRestoredFragments(transaction);
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.content, fragments.get(i));
            // Each fragment is added and hidden at once, so all three stay attached and keep their
            // input while only one is visible.
            transaction.hide(fragments.get(i));
        }
        transaction.commit();
    }

    @Override
    public void onAction(String action, String key, Object param) {
        // The value is stored before the action is handled, so moving back or forward keeps what
        // was typed. TITLE and CONTENT expect a String param, and TAG expects an EditModel that
        // carries the chosen tags.
        if (TextUtils.equals(key, TITLE)) {
            question.setTitle((String) param);
        } else if (TextUtils.equals(key, CONTENT)) {
            question.setParsedText((String) param);
        } else if (TextUtils.equals(key, TAG)) {
            EditModel model = (EditModel) param;
            question.setTags(model.getTags());
        }
        if (TextUtils.equals(action, "ACTION_NEXT")) {
            // Next on the last step closes the activity instead of indexing past the list. With
            // three fragments, position 2 + 1 = 3 >= 3 finishes.
            if (currentPosition + 1 >= fragments.size()) {
                finish();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.hide(fragments.get(currentPosition));
                transaction.show(fragments.get(currentPosition + 1));
                transaction.commit();
                currentPosition++;
            }
        } else if (TextUtils.equals(action, "ACTION_BACK")) {
            // Back on the first step leaves the wizard.
            if (currentPosition == 0) {
                finish();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.hide(fragments.get(currentPosition));
                transaction.show(fragments.get(currentPosition - 1));
                transaction.commit();
                currentPosition--;
            }
        } else if (TextUtils.equals(action, "ACTION_SUBMIT")) {
            submitQuestion();
        } else if (TextUtils.equals(action, "ACTION_CANCEL")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back works like ACTION_BACK. From step 1 or 2 it shows the previous step, and
        // only at step 0 does it fall through to the default behaviour.
        if (currentPosition > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.hide(fragments.get(currentPosition));
            transaction.show(fragments.get(currentPosition - 1));
            transaction.commit();
            currentPosition--;
        } else {
            super.onBackPressed();
        }
    }

    private void submitQuestion() {
        List<Long> tagIds = new ArrayList<>();
        // Only tag ids are sent. The title and text are whatever the step fragments last reported
        // through onAction.
        for (TagModel tag : question.getTags()) {
            tagIds.add(tag.getId());
        }
        publisher.addQuestion(question.getParsedText(), question.getTitle(), tagIds)
                .subscribe(data -> {
                    // A status of "unpublished" shows the needs-review toast, and any other status
                    // shows the success toast. Both finish the activity, while errors go to
                    // ErrorHandler and leave it open.
                    if (data.currentStatus.equals("unpublished")) {
                        ToastUtils.showToastRes(R.string.need_review_question);
                    } else {
                        ToastUtils.showToastRes(R.string.publish_success);
                    }
                    finish();
                }, ErrorHandler::handle);
    }

    public static void start(Context context) {
        // Opens the wizard with a new, empty QuestionModel.
        start(context, new QuestionModel());
    }

    public static void start(Context context, QuestionModel model) {
        Intent intent = new Intent(context, AddQuestionActivity.class);
        intent.putExtra("question", model);
        context.startActivity(intent);
    }
}
