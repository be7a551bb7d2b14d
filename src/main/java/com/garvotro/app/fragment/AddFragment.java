/*
 * Shows a menu of four create actions plus a cancel control, animating the buttons in when the
 * view is created and out when the menu closes. ButterKnife binds the buttons in onCreateView and
 * routes their clicks to OnClick, and onAttach injects the UserStore that gates three of the
 * actions behind login. A tapped button runs a grow-and-fade animation whose end calls
 * dismissMenu. A separately posted 450 ms callback opens the target screen, so navigation starts
 * after the 300 ms animation has had time to finish. Dismissal staggers the buttons out in reverse
 * order and then presses back on the host activity.
 */
package com.garvotro.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddArticleActivity;
import com.garvotro.app.activity.AddNewsActivity;
import com.garvotro.app.activity.AddQuestionActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.InterestActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.ClickThrottle;

import javax.inject.Inject;

public class AddFragment extends BaseFragment {

    /**
     * Injected in onAttach; a gated screen opens only when requireLogin, given the fragment
     * manager, returns true.
     */
    @Inject
    UserStore loginChecker;

    @BindView(R.id.btn_add_question) TextView btnAddQuestion;
    @BindView(R.id.btn_add_article) TextView btnAddArticle;
    @BindView(R.id.btn_add_attention) TextView btnAddAttention;
    @BindView(R.id.btn_add_news) TextView btnAddNews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        // Binding here, before onViewCreated runs, ensures the four button fields are set when
        // animateButtonsIn reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a BaseActivity; any other context makes the cast fail with a
        // ClassCastException, and injection never happens.
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each creation of the view replays the entrance animation.
        animateButtonsIn();
    }

    // Each action waits for the click animation before opening its screen
    @OnClick({ R.id.btn_add_question, R.id.btn_add_article, R.id.btn_add_attention, R.id.btn_add_news, R.id.btn_cancel })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_question:
                animateClickedButton(view);
                // Handler() with no looper attaches to the calling thread's looper, here the main
                // thread, so the launch runs on the UI thread; 450 ms outlasts the 300 ms click
                // animation.
                new Handler().postDelayed(() -> {
                    if(loginChecker.requireLogin(getFragmentManager())) {
                        AddQuestionActivity.start(getContext());
                    }
                }, 450);
                break;
            case R.id.btn_add_article:
                animateClickedButton(view);
                new Handler().postDelayed(() -> {
                    if(loginChecker.requireLogin(getFragmentManager())) {
                        AddArticleActivity.start(getContext());
                    }
                }, 450);
                break;
            // The follow entry opens InterestActivity without the login check the other three
            // actions use.
            case R.id.btn_add_attention:
                animateClickedButton(view);
                new Handler().postDelayed(() -> {
                    InterestActivity.start(getContext());
                }, 450);

                break;
            case R.id.btn_add_news:
                animateClickedButton(view);
                new Handler().postDelayed(() -> {
                    if(loginChecker.requireLogin(getFragmentManager())) {
                        AddNewsActivity.start(getContext());
                    }
                }, 450);
                break;
            // Cancel skips the click animation and closes the menu directly.
            case R.id.btn_cancel:
                dismissMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Offsets 0 to 3 become start delays of 0, 50, 100 and 150 ms, so the buttons rise in top-down
     * sequence.
     */
    private void animateButtonsIn() {
        animateButtonIn(btnAddQuestion, 0);
        animateButtonIn(btnAddArticle, 1);
        animateButtonIn(btnAddAttention, 2);
        animateButtonIn(btnAddNews, 3);
    }

    /**
     * When ClickThrottle refuses the click, this returns early and leaves the buttons and the host
     * untouched.
     */
    private void dismissMenu() {
        if(!ClickThrottle.isClickAllowed()) {
            return;
        }

        // Reverse order of the entrance: news starts leaving at 0 ms and question last at 150 ms.
        animateButtonOut(btnAddNews, 0);
        animateButtonOut(btnAddAttention, 1);
        animateButtonOut(btnAddArticle, 2);
        animateButtonOut(btnAddQuestion, 3);

        // Back is pressed 200 ms after dismissal begins, by which time every out-animation has
        // started.
        new Handler().postDelayed(() -> {
            getActivity().onBackPressed();
        }, 200);
    }

    private void animateButtonIn(View view, int delayMultiplier) {
        // Hidden first so the button does not show at its resting position during its start delay.
        view.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            view.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            // Slides up from 200 px below while fading in; the overshoot interpolator carries it
            // slightly past 0 before it settles.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 200, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.setDuration(300);
            animatorSet.start();
        }, delayMultiplier * 50);
    }

    private void animateButtonOut(View view, int delayMultiplier) {
        new Handler().postDelayed(() -> {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 0, 200),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0));
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.setDuration(300);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the faded button makes it stop receiving touches, which a view at
                    // alpha 0 would still get.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }, delayMultiplier * 50);
    }

    /**
     * Scales the tapped button to 1.5 times while fading it out over 300 ms; a throttled click
     * returns before any animation, so this path then does not dismiss the menu.
     */
    private void animateClickedButton(View v) {
        if(!ClickThrottle.isClickAllowed()) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", 1, 1.5f),
                ObjectAnimator.ofFloat(v, "scaleY", 1, 1.5f),
                ObjectAnimator.ofFloat(v, "alpha", 1, 0));
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On completion the tapped button is hidden and the rest of the menu is dismissed.
                v.setVisibility(View.INVISIBLE);
                dismissMenu();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }
}
