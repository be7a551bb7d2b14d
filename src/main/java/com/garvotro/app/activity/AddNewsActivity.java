/*
 * Runs a three-step wizard for submitting a news item: URL, then title and description, then
 * channel. Each step is a fragment configured by an EditModel passed as its "option" argument. All
 * three are added hidden in one transaction and only the fragment at currentStep is shown.
 * Fragments report through onAction: the type decides which field of the shared NewsModel is
 * updated, then the action moves between steps, submits or closes. Submission sends the collected
 * fields through NewsService and finishes on success.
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
import com.garvotro.app.fragment.EditChannelFragment;
import com.garvotro.app.fragment.EditFragment;
import com.garvotro.app.fragment.EditNewsDescFragment;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class AddNewsActivity extends BaseActivity implements TwoStringActionListener {
    public static final String URL = "URL";
    public static final String CONTENT = "CONTENT";
    public static final String CHANNEL = "CHANNEL";

    private NewsService newsApi;
    private NewsModel news;

    private List<Fragment> fragments;
    private EditNewsDescFragment descFragment;

    /**
     * Index into fragments, kept between 0 and fragments.size() - 1 by onAction and onBackPressed.
     */
    private int currentStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsApi = new NewsService(this);
        fragments = new ArrayList<>();

        // The step builders dereference this model, so the activity must be launched with a "news"
        // extra; both start methods always supply one.
        news = getIntent().getParcelableExtra("news");

        setContentView(R.layout.activity_framelayout);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        setupSteps();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the first step is made visible, so the wizard always opens on the URL step.
        ft.show(fragments.get(0));
        ft.commit();
    }

    private void setupSteps() {
        fragments.clear();
        createUrlStep();
        createDescStep();
        createChannelStep();

        addFragmentsHidden();
    }

    private void createUrlStep() {
        EditFragment url = new EditFragment();
        url.setActionListener(this);
        Bundle args = new Bundle();
        EditModel model = new EditModel();
        model.setType(URL);
        model.setContent(news.getNewsUrl());
        model.setTitle(getString(R.string.add_url));
        model.setHint(getString(R.string.add_url_hint));
        model.setMenuText(getString(R.string.next_step));
        model.setMenu(1);
        model.setNavi(1);
        args.putParcelable("option", model);
        url.setArguments(args);

        fragments.add(url);
    }

    private void createDescStep() {
        descFragment = new EditNewsDescFragment();
        descFragment.setActionListener(this);
        Bundle descArgs = new Bundle();
        EditModel descModel = new EditModel();
        descModel.setType(CONTENT);
        descModel.setTitle(getString(R.string.edit_news));
        descModel.setNewsTitle(news.getTitle());
        descModel.setMinLength(6);
        descModel.setMenuText(getString(R.string.next_step));
        descModel.setMaxLength(64);
        descModel.setNewsTitleHint(getString(R.string.edit_news_title_hint));
        descModel.setContent(news.getOriginPath());
        descModel.setHint(getString(R.string.edit_news_desc_hint));
        descModel.setMenu(1);
        descModel.setNavi(2);

        descArgs.putParcelable("option", descModel);
        descFragment.setArguments(descArgs);
        fragments.add(descFragment);
    }

    private void createChannelStep() {
        EditChannelFragment chose = new EditChannelFragment();
        chose.setActionListener(this);
        Bundle chooseArgs = new Bundle();
        EditModel chooseModel = new EditModel();
        chooseModel.setType(CHANNEL);
        chooseModel.setTitle(getString(R.string.choose_channel));
        chooseModel.setMenuText(getString(R.string.publish));
        chooseModel.setMenu(2);
        chooseModel.setNavi(2);
        chooseArgs.putParcelable("option", chooseModel);
        chose.setArguments(chooseArgs);

        fragments.add(chose);
    }

    /**
     * Tags run "step0" to "step2". A fragment left with the same tag by a recreated activity is
     * removed first, so each step exists once in the container.
     */
    private void addFragmentsHidden() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("step" + i);
            if (restored != null) {
                ft.remove(restored);
            }
            ft.add(R.id.content, fragments.get(i), "step" + i);
            ft.hide(fragments.get(i));
        }
        ft.commit();
    }

    /**
     * Starts the wizard with an empty NewsModel, so every field begins unset.
     */
    public static void start(Context context) {
        start(context, new NewsModel());
    }

    public static void start(Context context, NewsModel news) {
        Intent intent = new Intent(context, AddNewsActivity.class);
        intent.putExtra("news", news);
        context.startActivity(intent);
    }

    @Override
    public void onAction(final String action, String type, Object data) {
        // The type picks the expected payload: URL sends a String, while CONTENT and CHANNEL send
        // an EditModel. The channel id is taken from the model's sync value.
        if (TextUtils.equals(type, URL)) {
            news.setNewsUrl((String) data);
        } else if (TextUtils.equals(type, CONTENT)) {
            EditModel model = (EditModel) data;
            news.setTitle(model.getNewsTitle());
            news.setDescription(model.getContent());
        } else if (TextUtils.equals(type, CHANNEL)) {
            EditModel model = (EditModel) data;
            news.setChannelId(model.getSync());
        }

        // On the last step NEXT closes without submitting. For example, with currentStep 2 and
        // three fragments, 2 + 1 >= 3 calls finish().
        if (TextUtils.equals(action, "ACTION_NEXT")) {
            if (currentStep + 1 >= fragments.size()) {
                finish();
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentStep));
            ft.show(fragments.get(currentStep + 1));
            ft.commit();
            currentStep++;

            // Entering the description step passes on the URL collected in step 0, so the title
            // field can be filled from it.
            if (currentStep == 1) {
                descFragment.autofillTitle(news.getNewsUrl());
            }
        } else if (TextUtils.equals(action, "ACTION_BACK")) {
            // BACK on the first step closes the wizard, since there is no earlier step to show.
            if (currentStep == 0) {
                finish();
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentStep));
            ft.show(fragments.get(currentStep - 1));
            ft.commit();
            currentStep--;
        } else if (TextUtils.equals(action, "ACTION_SUBMIT")) {
            submit();
        } else if (TextUtils.equals(action, "ACTION_CANCEL")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back steps backward like ACTION_BACK. On step 0 it falls through to the default
        // behaviour.
        if (currentStep > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentStep));
            ft.show(fragments.get(currentStep - 1));
            ft.commit();
            currentStep--;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Errors go to ErrorHandler and the activity stays open on the current step.
     */
    private void submit() {
        newsApi.addItem(news.getNewsUrl(), news.getTitle(),
                news.getChannelId(), news.getDescription())
                .subscribe(this::onSubmitted, ErrorHandler::handle);
    }

    /**
     * The server result is ignored and no result is set for the caller.
     */
    private void onSubmitted(Object result) {
        finish();
    }
}
