/*
 * Lets the user choose a sync option and a target blog for an EditModel passed in under "option",
 * then hands the model to a TwoStringActionListener. onAttach injects the UserStore, builds a
 * BlogRepository and reads the model. onViewCreated sets up the toolbar and starts loading the
 * current user's blogs. The loaded list is prefixed with an entry for the user's own blog, which
 * becomes the default choice. Tapping the blog row opens SimpleListActivity with that list, and
 * the picked blog comes back through onActivityResult; the sync choice comes back from
 * ArticleSyncBottomSheetDialog through onAction.
 */
package com.garvotro.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SimpleListActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.SimpleListModel;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.sheetdialog.ArticleSyncBottomSheetDialog;
import com.garvotro.app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditSyncFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener,
        StringActionListener {

    /**
     * Request code that lets onActivityResult recognise the blog picker's result.
     */
    private static final int REQUEST_BLOG = 0x1;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_sync_type)
    TextView mTextViewSync;

    @BindView(R.id.tv_blog)
    TextView mTextViewBlog;

    @Inject
    UserStore sessionManager;

    private BlogRepository blogRepository;
    private EditModel model;
    /**
     * Backs the blog picker; it stays empty until onBlogsLoaded fills it, so a tap before loading
     * finishes opens an empty list.
     */
    private ArrayList<BlogModel> blogs;

    private TwoStringActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        blogRepository = new BlogRepository(context);
        blogs = new ArrayList<>();

        model = getArguments().getParcelable("option");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mToolbar.inflateMenu(R.menu.menu_next);
        mToolbar.getMenu().findItem(R.id.next).setTitle(model.getMenuText());
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setNavigationOnClickListener( v -> {
            if (listener != null) {
                listener.onAction("ACTION_BACK", model.getType(), model);
            }
        });

        // Blogs load each time the view is created, and each result resets the selected blog to
        // the user's own blog.
        loadBlogs();

    }

    @OnClick({R.id.tv_blog, R.id.layout_sync})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.layout_sync:
                ArticleSyncBottomSheetDialog.showSyncDialog(getFragmentManager(), this);
                break;
            case R.id.tv_blog:
                SimpleListModel<BlogModel> simpleListModel = new SimpleListModel<>();
                simpleListModel.setTitle(getString(R.string.name_blog));
                simpleListModel.setData(blogs);
                SimpleListActivity.start(this, simpleListModel, REQUEST_BLOG);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the blogs for the current user's id; results go to onBlogsLoaded and errors to
     * ErrorHandler.handle.
     */
    private void loadBlogs() {
        blogRepository.getBlogs(sessionManager.getCurrentUser().getId())
                .subscribe(this::onBlogsLoaded, ErrorHandler::handle);
    }

    /**
     * The list is rebuilt from scratch, so the own-blog entry sits at index 0 with id 0, ahead of
     * every loaded blog.
     */
    private void onBlogsLoaded(List<BlogModel> data) {
        blogs.clear();
        BlogModel myBlog = new BlogModel();
        myBlog.setName(getString(R.string.myself_blog, sessionManager.getCurrentUser().getName()));
        myBlog.setUser(sessionManager.getCurrentUser());
        myBlog.setId(0L);
        blogs.add(myBlog);
        blogs.addAll(data);

        mTextViewBlog.setText(myBlog.getName());
        // Selecting the own blog here overwrites any blog picked earlier if this callback arrives
        // after the picker returns.
        model.setBlog(myBlog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result that carries data is applied; the chosen blog is read
        // from the "data" extra.
        if (requestCode == REQUEST_BLOG && resultCode == Activity.RESULT_OK && data != null) {
            BlogModel blog = data.getParcelableExtra("data");
            mTextViewBlog.setText(blog.getName());
            model.setBlog(blog);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_sync, container, false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next:
                if (listener != null) {
                    // When the model's getMenu returns 2 the next item sends "ACTION_SUBMIT"; any
                    // other value sends "ACTION_NEXT".
                    listener.onAction(model.getMenu() == 2 ? "ACTION_SUBMIT" : "ACTION_NEXT" , model.getType(), model);
                }
                break;
            default:
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    public void setListener(TwoStringActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(String action, Object value) {
        // Only "ITEM_CLICK" is handled. The local model shadows the field: the dialog's value
        // supplies the sync value copied into this.model and the label shown on the row.
        if (TextUtils.equals(action, "ITEM_CLICK")) {
            EditModel model = (EditModel) value;
            this.model.setSync(model.getSync());
            mTextViewSync.setText(model.getSyncText());
        }
    }
}
