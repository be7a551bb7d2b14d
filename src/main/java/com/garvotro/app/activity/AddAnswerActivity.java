package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.garvotro.app.R;
import com.garvotro.app.fragment.EditFragment;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.service.AnswerPresenter;
import com.garvotro.app.util.ErrorHandler;

/*
 * Writes an answer to a question ("question"), or edits an answer of it ("answer"); a published
 * answer returns RESULT_OK.
 */
public class AddAnswerActivity extends BaseActivity implements TwoStringActionListener {

    private QuestionModel question;
    private AnswerModel answer;
    private AnswerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question = getIntent().getParcelableExtra("question");
        answer = getIntent().getParcelableExtra("answer");
        presenter = new AnswerPresenter(this);
        setContentView(R.layout.activity_framelayout);
        if (savedInstanceState == null) {
            EditModel model = new EditModel();
            model.setType("ANSWER");
            model.setTitle(question.getTitle());
            model.setHint("写回答");
            model.setMenu(2);
            model.setMenuText(getString(R.string.publish));
            model.setNavi(1);
            model.setMinLength(-1);
            model.setMaxLength(-1);
            if (answer != null) {
                model.setContent(answer.getOriginalText());
            }
            Bundle args = new Bundle();
            args.putParcelable("option", model);
            EditFragment fragment = new EditFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof EditFragment) {
            ((EditFragment) fragment).setActionListener(this);
        }
    }

    @Override
    public void onAction(String action, String type, Object content) {
        if (TextUtils.equals(action, "ACTION_SUBMIT")) {
            String text = (String) content;
            (answer == null ? presenter.addAnswer(question.getId(), text) : presenter.editAnswer(answer.getId(), text))
                    .subscribe(result -> {
                        setResult(RESULT_OK);
                        finish();
                    }, ErrorHandler::handle);
        } else {
            finish();
        }
    }

    public static final class Companion {
        public static void start(Activity activity, int requestCode, QuestionModel question, AnswerModel answer) {
            Intent intent = new Intent(activity, AddAnswerActivity.class);
            intent.putExtra("question", question);
            intent.putExtra("answer", answer);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
