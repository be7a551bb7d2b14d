/*
 * Shows a splash view whose logo text is built from two differently colored words, then removes
 * that view from its parent when a view animation ends. onViewCreated binds the logo view, builds
 * the colored text and starts the animation with this fragment as its listener. onAnimationEnd
 * detaches the view, and onDestroyView cancels the animation.
 */
package com.garvotro.app.fragment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;

/**
 * 启动界面
 **/
public class SplashFragment extends BaseFragment implements Animator.AnimatorListener {

    /**
     * Filled in by the ButterKnife binding during onViewCreated; it stays null until then.
     */
    @BindView(R.id.tv_logo)
    public TextView mLogoTextView;

    /**
     * Kept so onDestroyView can cancel an animation that is still running.
     */
    private ViewPropertyAnimator animator;
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before mLogoTextView is used below.
        ButterKnife.bind(this, view);
        final Context context = getContext();
        @ColorInt int primary = ContextCompat.getColor(context, R.color.primary);
        ContextCompat.getColor(context, R.color.primaryBackground);
        // The text is two colored runs. The 7-character first word covers indices 0 to 7 and is
        // black. The appended 5-character second word covers 7 to 12 and takes the primary color.
        // These hard-coded offsets must change if either word changes.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("Segment");
        stringBuilder.setSpan(
                new ForegroundColorSpan(Color.BLACK), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        stringBuilder.append("Fault");
        stringBuilder.setSpan(
                new ForegroundColorSpan(primary), 7, 12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        mLogoTextView.setText(stringBuilder);
        // No property changes are queued before start(), so the animator runs for its default
        // duration and then reports the end to this listener. The listener is set before start so
        // that callback is not missed.
        animator = view.animate();
        animator.setListener(this).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an animation still running when the view is torn down, so it does not outlive the
        // view.
        animator.cancel();
        handler.removeCallbacks(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isVisible() is true only while the fragment is added, not hidden, and its view is
        // attached and VISIBLE. That makes getView() non-null here and skips removal once the view
        // is gone.
        if (isVisible()) {
            View view2 = getView();
            ViewGroup parent = (ViewGroup) view2.getParent();
            // Only the view is detached; the fragment itself stays added to its host.
            parent.removeView(view2);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
