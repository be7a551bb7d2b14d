/*
 * A horizontal chip that shows one tag's name next to a remove icon, with its colours and spacing
 * set in code. The constructors all call setupViews(), which builds both child views and sets the
 * click handling. After setTag() gives the chip its TagModel, a click on any part of the chip
 * takes it out of its parent and sends that tag to the registered remove listener. Callers must
 * set the tag before a click reaches the listener, or the listener gets null.
 */
package com.garvotro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.TagModel;

public class TagSelectWidget extends LinearLayout {

    private TextView tagText;
    private ImageView removeIcon;
    private TagModel tag;
    private Animation removeAnimation;
    private TagRemoveListener tagRemoveListener;

    /**
     * Set on the whole chip rather than only on the icon, so tapping the text also removes it.
     */
    private OnClickListener removeClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (null == tagRemoveListener) {
                // With no listener set, a click does nothing, and the chip is not removed either.
                return;
            }
            ViewGroup parent = (ViewGroup) getParent();
            if (null != parent) {
                // The chip leaves its parent before the callback, so the listener sees a layout
                // that already lacks this view.
                parent.removeView(TagSelectWidget.this);
            }
            tagRemoveListener.onTagRemove(tag);
        }
    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {}

        @Override
        public void onAnimationEnd(final Animation animation) {
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {

        }
    };

    public TagSelectWidget(final Context context) {
        this(context, null);
    }

    public TagSelectWidget(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagSelectWidget(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * This four-argument parent constructor exists only from Lollipop, so callers must not use it
     * on older API levels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagSelectWidget(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    private void setupViews() {
        Context context = getContext();
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        removeAnimation = AnimationUtils.makeOutAnimation(context, true);
        removeAnimation.setAnimationListener(animationListener);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#E7F2ED"));
        // Sizes are given in dp and turned into pixels, so at density 2.0 the padding of 5 becomes
        // 10 pixels.
        int padding = (int) (5 * density);
        setPadding(padding, padding, padding, padding);

        // tag text
        tagText = new TextView(context);
        tagText.setTextColor(Color.parseColor("#017E66"));

        // remove icon
        removeIcon = new ImageView(context);
        removeIcon.setImageResource(R.drawable.del_btn);

        setOnClickListener(removeClickListener);

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The cast truncates, so at density 1.5 the margin of 7 gives 10.5, stored as 10 pixels.
        int textRight = (int) (7 * density);
        textParams.setMargins(0, 0, textRight, 0);
        textParams.gravity = Gravity.CENTER;

        addView(tagText, textParams);

        LayoutParams removeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        removeParams.gravity = Gravity.CENTER;
        addView(removeIcon, removeParams);
    }

    /**
     * This overloads View.setTag(Object), so a call whose argument is typed as Object goes to
     * View's method and the text is not set. A null tag throws when getName() is called.
     */
    public void setTag(final TagModel tag) {
        this.tag = tag;
        String name = this.tag.getName();
        tagText.setText(name);
    }

    public void setOnTagRemoveListener(final TagRemoveListener listener) {
        this.tagRemoveListener = listener;
    }

    /**
     * Gets the tag of a chip that has just been taken out of its parent.
     */
    public interface TagRemoveListener {
        void onTagRemove(final TagModel tag);
    }
}
