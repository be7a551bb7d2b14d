/*
 * Settings row that lets the user choose one of three environments, stored as an integer under
 * API_LEVEL in the default shared preferences. Each time the row's view is created, its summary
 * shows the current choice. A click opens a list dialog that writes the new index, updates the
 * summary and shows a toast.
 */
package com.garvotro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotro.app.App;
import com.garvotro.app.R;
import com.garvotro.app.util.ToastUtils;

public class SFEnvironmentPreferences extends Preference {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SFEnvironmentPreferences(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        injectDependencies(context);
    }

    public SFEnvironmentPreferences(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies(context);
    }

    public SFEnvironmentPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies(context);
    }

    public SFEnvironmentPreferences(Context context) {
        super(context);
        injectDependencies(context);
    }

    /**
     * Every constructor ends here. The application context must be the App class, or the cast
     * throws ClassCastException.
     */
    private void injectDependencies(Context context) {
        ((App) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        int grayColor = getContext().getResources().getColor(R.color.primaryGrey);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        title.setTextColor(Color.BLACK);
        summary.setTextColor(grayColor);
        // Stored values follow the dialog's item order: 0 is the first label, 1 the second and 2
        // the third. The default 0 and any other value both show the first label, so a stored 5
        // shows the same summary as 0.
        int apiLevel = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("API_LEVEL", 0);
        if (apiLevel == 2) {
            setSummary("测试环境");
        } else if (apiLevel == 1) {
            setSummary("集成开发环境");
        } else {
            setSummary("线上环境");
        }
        return view;
    }

    @Override
    protected void onClick() {
        super.onClick();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The chosen index is what gets stored, so this order must match the branches in
        // onCreateView. For example, choosing the third item stores 2, which onCreateView maps
        // back to the same label.
        String[] items = new String[]{"线上环境", "集成开发环境", "测试环境"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, (dialog, which) -> {
            // apply saves asynchronously, while setSummary updates the row at once from the same
            // array index.
            pref.edit().putInt("API_LEVEL", which).apply();
            setSummary(items[which]);
            ToastUtils.showToast("更改成功, 请重启应用");
        });
        builder.show();
    }
}
