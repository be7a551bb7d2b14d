/*
 * Sets up the guide layout, writes the app name into its title view and wires the start button.
 * Companion.start is the static entry that opens the guide from any Context.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvotro.app.R;

/*
 * The first-run guide, shown once by LaunchActivity; its button goes on to the main screen.
 */
public class GuidePageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.app_name);
        // Finishing right after starting the main screen takes the guide off the back stack, so
        // Back from the main screen does not return here.
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    public static final class Companion {
        public static void start(Context context) {
            context.startActivity(new Intent(context, GuidePageActivity.class));
        }
    }
}
