package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.model.persistent.ChatBoxModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * The private conversations (the inbox), each opening its chat.
 */
public class ChatBoxActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    Toolbar mToolbar;

    private UserService userService;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ScalableRecyclerView mRecyclerView;
    private final List<ChatBoxModel> boxes = new ArrayList<>();
    private final Items items = new Items();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userService = new UserService(this);
        setContentView(R.layout.activity_list_appbar_none);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("私信");

        mSwipeRefreshLayout = findViewById(R.id.layout_swipe_refresh);
        mRecyclerView = findViewById(R.id.recycler_view);
        adapter.register(String.class, new StringViewProvider2((action, position) ->
                ChatActivity.start(this, boxes.get((int) position).getTriggerUser(), false)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        load(true);
    }

    private void load(boolean refresh) {
        userService.getChatBoxes(refresh, "inbox")
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(data -> show(refresh, data), ErrorHandler::handle);
    }

    private void show(boolean refresh, ListData<ChatBoxModel> data) {
        if (refresh) {
            boxes.clear();
            items.clear();
        }
        for (ChatBoxModel box : data.rows) {
            boxes.add(box);
            items.add(box.getTriggerUser().getName() + "：" + box.getLastMessage()
                    + (box.getUnReadNum() > 0 ? " (" + box.getUnReadNum() + ")" : ""));
        }
        adapter.notifyDataSetChanged();
        if (data.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onAppend() {
        load(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
