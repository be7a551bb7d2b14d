/*
 * Shows the Parcelable list of a SimpleListModel, passed in the "data" extra, as plain text rows
 * and returns the tapped element as the result. start puts the model in the intent from a fragment
 * and waits for the result. onCreate reads the model back and turns each element into a label. The
 * row click listener maps the clicked position back to the same index in the original list.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.SimpleListModel;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * Picks one item of a list ("data", a SimpleListModel with its title); the chosen item goes back
 * under "data".
 */
public class SimpleListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_appbar_none);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Pull-to-refresh is turned off because the list comes entirely from the intent and there
        // is nothing to reload.
        findViewById(R.id.layout_swipe_refresh).setEnabled(false);

        // getParcelableExtra gives null when no "data" extra was put, and getTitle would then
        // throw, so callers must go through start.
        SimpleListModel<?> model = getIntent().getParcelableExtra("data");
        setTitle(model.getTitle());
        List<? extends Parcelable> data = model.getData();
        Items items = new Items();
        // Labels are added index for index with data, so row n labels data.get(n). A BlogModel
        // shows its name, and any other element shows its toString.
        for (Parcelable item : data) {
            items.add(item instanceof BlogModel ? ((BlogModel) item).getName() : item.toString());
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new StringViewProvider2((action, position) -> {
            // The original Parcelable is returned under "data" with RESULT_OK, not the label
            // string. The position is cast to int to index the list.
            setResult(RESULT_OK, new Intent().putExtra("data", data.get((int) position)));
            finish();
        }));
        ((ScalableRecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment gets the chosen element in its own onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, SimpleListModel<? extends Parcelable> model, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SimpleListActivity.class);
        intent.putExtra("data", model);
        fragment.startActivityForResult(intent, requestCode);
    }
}
