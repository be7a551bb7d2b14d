/*
 * Builds the welcome picture from three stacked bitmaps (background, figure and a text layer) and,
 * when the fragment is destroyed, sends any text typed into the description field as a profile
 * update. The text layer is a ScalingBitmapDrawable that starts its own overshooting scale
 * animation when constructed and redraws itself on each animation frame. onAttach must run first,
 * because onDestroy relies on the UserService it creates. ButterKnife binding in onViewCreated
 * must run before either bound view is used.
 */
package com.garvotro.app.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;

public class RegisterWelcomeFragment1 extends BaseFragment {

    @BindView(R.id.iv_welcome1)
    ImageView mImageView;

    @BindView(R.id.et_desc)
    EditText mEditTextDesc;
    private UserService service;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created per attach from the host context; onDestroy reads this field, so it must exist
        // before the fragment is torn down.
        service = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_welcome1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills mImageView and mEditTextDesc; both are null until this runs.
        ButterKnife.bind(this, view);

        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.register_welcome1_bg);
        BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), bg);

        Bitmap human = BitmapFactory.decodeResource(getResources(), R.drawable.register_welcome1_human);
        BitmapDrawable humanDrawable = new BitmapDrawable(getResources(), human);

        Bitmap text = BitmapFactory.decodeResource(getResources(), R.drawable.register_welcome1_text);
        ScalingBitmapDrawable textDrawable = new ScalingBitmapDrawable(getResources(), text);
        // A non-fill gravity makes the bitmap draw at its own size, pinned to the layer's top-left
        // corner, instead of stretching to the layer bounds.
        textDrawable.setGravity(Gravity.START | Gravity.TOP);

        // Layers are drawn in array order, so the text drawable (index 2) paints over the figure,
        // which paints over the background.
        LayerDrawable drawable = new LayerDrawable(new Drawable[] { bgDrawable, humanDrawable, textDrawable });
        float density = getResources().getDisplayMetrics().density;
        // Offsets only the text layer, by 20 dp from the left and 115 dp from the top, converted
        // to pixels; at density 2.0 that is 40 and 230 px, and the int cast truncates fractions.
        drawable.setLayerInset(2, (int)(20 * density), (int)(115* density), 0, 0);

        mImageView.setImageDrawable(drawable);
    }

    @Override
    public void onDestroy() {
        String desc = mEditTextDesc.getText().toString();
        if (!TextUtils.isEmpty(desc)) {
            // Only the last argument carries a value; the success consumer does nothing, and
            // errors go to ErrorHandler.
            service.updateProfile(null, null, null, null, null, desc)
                    .subscribe(user -> {}, ErrorHandler::handle);
        }
        // Called after the text has been read from the bound EditText.
        super.onDestroy();
    }

    // Bitmap drawable that scales itself in with an overshoot animation
    class ScalingBitmapDrawable extends BitmapDrawable implements ValueAnimator.AnimatorUpdateListener {

        /**
         * Drives the scale factor that draw reads; the drawable holds the only reference to it.
         */
        private ValueAnimator animator;

        public ScalingBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
            // Runs from 0.7 to 1.0 over 500 ms. Tension 3 makes the value pass beyond 1.0 and then
            // settle back, so the text grows slightly too large before coming to rest. It starts
            // at construction, not when the drawable is first shown.
            animator = ValueAnimator.ofFloat(0.7f, 1.0f);
            animator.setInterpolator(new OvershootInterpolator(3.0f));
            animator.addUpdateListener(this);
            animator.setDuration(500);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Asks the drawable's callback (here the enclosing LayerDrawable and its ImageView) to
            // redraw, so each new animated value reaches draw.
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // Reads the animator's current value instead of storing its own copy.
            float scale = (float) animator.getAnimatedValue();
            // The save and restore pair keeps the scale from affecting anything drawn on this
            // canvas afterwards.
            canvas.save();
            // Scales about the canvas origin, not the layer's own corner, so the inset position
            // shrinks as well: at 0.7 a top-left of 40,230 px is drawn at 28,161 px.
            canvas.scale(scale, scale);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
