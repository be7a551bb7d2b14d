/*
 * Keeps two parallel lists: users holds the UserModel rows and items holds their names for the
 * adapter, so a tapped row's position indexes straight into users. On open it loads the follow
 * list when a user is signed in. A search replaces that list with its results, and show() rebuilds
 * both lists each time. Tapping a name hands that UserModel back to the caller through setResult
 * and closes the screen.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * Picks a user, to invite to answer a question or (type "TYPE_MENTION") to mention in a comment.
 * Lists the users the signed-in user follows, or the users found by a search; the chosen user goes
 * back under "user".
 */
public class InviteActivity extends BaseActivity {

    @Inject
    UserStore session;
    /**
     * Kept in the same order and length as items; choose() depends on this when it looks up the
     * tapped position here.
     */
    private final List<UserModel> users = new ArrayList<>();
    private final Items items = new Items();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    private SearchService searchService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        searchService = new SearchService(this);
        setContentView(R.layout.activity_invite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("TYPE_MENTION".equals(getIntent().getStringExtra("type")) ? "提到用户" : "邀请回答");

        // The provider reports the tapped position, which is cast to int and used as an index into
        // users; this matches items because show() fills both lists in one loop.
        adapter.register(String.class, new StringViewProvider2((action, position) -> choose(users.get((int) position))));
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
        EditText search = findViewById(R.id.et_search);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action with non-empty text starts a search. Returning
            // false for any other action leaves it unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && v.length() > 0) {
                searchService.search(true, v.getText().toString(), "user")
                        .subscribe(data -> show(data.rows), ErrorHandler::handle);
                return true;
            }
            return false;
        });

        // Without a signed-in user no first list is requested, so the screen stays empty until a
        // search returns rows.
        if (session.isLoggedIn()) {
            new UserService(this).getFollowingUsers(true, session.getCurrentUser().getId())
                    .subscribe(data -> show(data.rows), ErrorHandler::handle);
        }
    }

    /**
     * Rows that are not UserModel instances are skipped for both lists, which keeps them aligned.
     * For example, rows [userA, other, userB] give users [A, B] and items [A's name, B's name].
     */
    private void show(List<?> rows) {
        users.clear();
        items.clear();
        for (Object row : rows) {
            if (row instanceof UserModel) {
                users.add((UserModel) row);
                items.add(((UserModel) row).getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void choose(UserModel user) {
        // The caller reads the picked user from "user" in its onActivityResult, under the
        // requestCode it passed to Companion.
        setResult(RESULT_OK, new Intent().putExtra("user", user));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class Companion {
        /**
         * Both starters pass type through as the "type" extra, which onCreate compares with
         * "TYPE_MENTION" to pick the title.
         */
        public static void start(Activity activity, String type, int requestCode) {
            activity.startActivityForResult(new Intent(activity, InviteActivity.class).putExtra("type", type), requestCode);
        }

        public static void startForResult(Fragment fragment, String type, int requestCode) {
            fragment.startActivityForResult(
                    new Intent(fragment.getContext(), InviteActivity.class).putExtra("type", type), requestCode);
        }
    }
}
