/*
 * Decides once, from the "userId" extra, whether the list belongs to the signed-in user. It then
 * sets the title and adds one of two list fragments into the content container. The own-notes
 * fragment gets no arguments. The other fragment receives a UserModel carrying only the id.
 * start() is the entry point that puts the id into the intent.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garvotro.app.R;
import com.garvotro.app.fragment.NoteListFragment;
import com.garvotro.app.fragment.NotePersonListFragment;
import com.garvotro.app.model.persistent.UserModel;

/*
 * A user's notes (extra "userId"): the signed-in user's own notes, private ones included, or
 * another user's public notes.
 */
public class NoteListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        setContentView(R.layout.activity_toolbar_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra reads as 0, which takes the other-user branch unless the signed-in id is
        // also 0.
        long userId = getIntent().getLongExtra("userId", 0);
        // The login check comes first, so getCurrentUser is not called when nobody is signed in;
        // self also needs an exact id match.
        boolean self = loginChecker.isLoggedIn() && loginChecker.getCurrentUser().getId() == userId;
        setTitle(self ? "我的笔记" : "TA 的笔记");
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (self) {
                fragment = new NotePersonListFragment();
            } else {
                // Only the id is set on this UserModel before it is handed to NoteListFragment
                // under "user".
                UserModel user = new UserModel();
                user.setId(userId);
                Bundle args = new Bundle();
                args.putParcelable("user", user);
                fragment = new NoteListFragment();
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, NoteListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
