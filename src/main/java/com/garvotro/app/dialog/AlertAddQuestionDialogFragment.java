/*
 * Shows a dialog with a single OK button. onAttach loads the default shared preferences and
 * onViewCreated binds the button. Pressing OK dismisses the dialog, stores false under
 * "first_write_question" and opens AddQuestionActivity.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddQuestionActivity;

public class AlertAddQuestionDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_ok)
    Button mButtonOK;
    /**
     * Set in onAttach, so onClick depends on the fragment having been attached first.
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alert_add_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.add_question_tips_title);
    }

    @Override
    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        // Only btn_ok is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.btn_ok:
                dismiss();
                // apply saves the flag without blocking the click. The activity is started from
                // getActivity(), which must still be non-null right after dismiss.
                prefs.edit().putBoolean("first_write_question", false).apply();
                startActivity(new Intent(getActivity(), AddQuestionActivity.class));
                break;
        }
    }
}
