/*
 * Plays a short intro. A two-colour logo is set, the background fades in over one second, and the
 * logo layout then fades to full opacity over the next second.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;

public class CelebrationActivity extends Activity
        implements View.OnClickListener {

    @BindView(R.id.tv_logo) public TextView mLogoTextView;
    @BindView(R.id.tv_desc) public TextView mDescTextView;
    @BindView(R.id.layout_logo) public View mLayoutLogo;
    @BindView(R.id.layout_bg) public View mLayoutBg;

    DecelerateInterpolator interpolator = new DecelerateInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_celebration);
    }

    @Override public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        // The first word is drawn black and the second in the primary colour: with "Example" (7
        // chars) and "Forum" (5), the spans cover 0–7 and 7–12.
        int color = getResources().getColor(R.color.primary);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String logo1 = "Example";
        String logo2 = "Forum";

        builder.append(logo1);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, logo1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(logo2);
        builder.setSpan(new ForegroundColorSpan(color), logo1.length(), logo1.length() + logo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mLogoTextView.setText(builder);

        // The 1000 ms set below replaces the duration in the animation resource, and the
        // background is made visible before its fade starts.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        animation.setDuration(1000);

        mLayoutBg.setVisibility(View.VISIBLE);
        mLayoutBg.startAnimation(animation);

        // The 1000 ms start delay matches the background fade, so the two run back to back:
        // background 0–1000 ms, logo 1000–2000 ms. The logo animates to alpha 1 from whatever
        // alpha the layout gives it.
        mLayoutLogo.animate()
                .alpha(1.0f)
                .setDuration(1000)
                .setStartDelay(1000)
                .start();
    }

    @Override public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }
}
