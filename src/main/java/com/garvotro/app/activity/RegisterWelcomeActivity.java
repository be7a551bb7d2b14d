/*
 * Steps through three welcome fragments in one container, moving forward on the next button and
 * closing on the complete button. currentIndex tracks the fragment shown and survives recreation
 * through the saved state bundle. A ViewAnimator is advanced when the last fragment, index 2, is
 * reached.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.fragment.RegisterWelcomeFragment1;
import com.garvotro.app.fragment.RegisterWelcomeFragment2;
import com.garvotro.app.fragment.RegisterWelcomeFragment3;

public class RegisterWelcomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    private static final String STATE_CURRENT_INDEX = "current_index";

    /**
     * Index into fragments of the fragment now in the container, from 0 to 2.
     */
    private int currentIndex = 0;

    /**
     * Fresh fragment instances are made for each activity instance; after recreation the fragment
     * manager keeps the fragment it restored in the container.
     */
    private Fragment[] fragments = new Fragment[] {
            new RegisterWelcomeFragment1(),
            new RegisterWelcomeFragment2(),
            new RegisterWelcomeFragment3(),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_CURRENT_INDEX, 0);
        }

        setContentView(R.layout.activity_register_welcome);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_INDEX, currentIndex);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // An empty container means a fresh start, so the first fragment is added. Otherwise the
        // restored fragment is kept, and if it was the last one, the animator is advanced again to
        // match index 2.
        if (fragmentManager.findFragmentById(R.id.layout_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_container, fragments[0]);
            transaction.commit();
        } else if (currentIndex == 2) {
            mViewAnimator.showNext();
        }
    }

    @OnClick({
            R.id.btn_next,
            R.id.btn_complete,
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Incremented before the replace, so from index 0 the fragment at index 1 slides
                // in from the right.
                currentIndex++;

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(R.id.layout_container, fragments[currentIndex]);
                transaction.commit();

                // Reaching index 2 advances the animator once, the same step the restore path
                // repeats after recreation.
                if (currentIndex == 2) {
                    mViewAnimator.showNext();
                }
                break;

            case R.id.btn_complete:
                // Complete only closes the activity.
                finish();
                break;
        }
    }
}
