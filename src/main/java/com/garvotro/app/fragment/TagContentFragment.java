/*
 * Shows one tag's content as a list of questions, articles, or top users, chosen by the type given
 * to init. setupList runs inside the first onCreateView and loads at once using tag.getId(), so
 * init must be called before the view is created. Questions and articles are paged: page 1
 * replaces the shared items list, and later pages append when the recycler asks for more. Users
 * come in one unpaged batch. The root view is cached, so setup and the first load happen once per
 * instance.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.adapter.provider.QuestionViewProvider;
import com.garvotro.app.adapter.provider.UserRankViewProvider;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.service.TagService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;

public class TagContentFragment extends BaseFragment implements AppendScrollListener.OnAppendListener {

    /**
     * Values for init's type; any other value makes load do nothing.
     */
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_USER = 3;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private View rootView;

    private me.drakeet.multitype.MultiTypeAdapter adapter;
    private Items items;

    private QuestionService questionService;
    private ArticleService articleService;
    private TagService tagService;

    private TagModel tag;

    private int type;

    public TagContentFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        questionService = new QuestionService(context);
        articleService = new ArticleService(context);
        tagService = new TagService(context);
        // Items and adapter are recreated on each attach; the adapter always draws from this list.
        items = new Items();
        adapter = new me.drakeet.multitype.MultiTypeAdapter(items);
    }

    /**
     * Must run before onCreateView, or the first load reads a null tag and a type of 0.
     */
    public void init(int type, TagModel tag) {
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupList() {
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        adapter.register(QuestionModel.class, new QuestionViewProvider());
        adapter.register(ArticleModel.class, new ArticleViewProvider());
        adapter.register(UserModel.class, new UserRankViewProvider(getContext()));
        // Refresh is switched off, so content arrives only from the first load and from appending.
        mSwipeRefreshLayout.setEnabled(false);

        // reset=true asks the service for the first page.
        load(true);
    }

    private void load(boolean reset) {
        if (type == TYPE_QUESTION) {
            loadQuestions(reset);
        } else if (type == TYPE_ARTICLE) {
            loadArticles(reset);
        } else if (type == TYPE_USER) {
            loadUsers();
        }
    }

    private void loadQuestions(boolean reset) {
        // Passes 1 and null unchanged in both calls; reset decides whether paging restarts.
        questionService.getQuestionsByType(reset, 1, null, tag.getId())
                .subscribe(questionListData -> {
                    onQuestionsLoaded(questionListData);
                }, ErrorHandler::handle);
    }

    private void onQuestionsLoaded(ListData<QuestionModel> listData) {
        // next == 0 marks the last page, and current == 1 replaces earlier rows; the article
        // handler below applies the same rule.
        if (listData.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        if (listData.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(listData.rows);
        adapter.notifyDataSetChanged();
    }

    private void loadArticles(boolean reset) {
        articleService.getArticlesByType(reset, 1, null, tag.getId())
                .subscribe(listData -> {
                    onArticlesLoaded(listData);
                }, ErrorHandler::handle);
    }

    private void onArticlesLoaded(ListData<ArticleModel> listData) {
        if (listData.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        if (listData.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(listData.rows);
        adapter.notifyDataSetChanged();
    }

    /**
     * Users are not paged, so this ignores reset.
     */
    private void loadUsers() {
        tagService.getTopUsers(tag.getId())
                .subscribe(users -> {
                    onUsersLoaded(users);
                }, ErrorHandler::handle);
    }

    private void onUsersLoaded(List<UserModel> listData) {
        // Called before the list is filled, so appending stops for the single user batch.
        mRecyclerView.showNoMore();
        items.clear();
        items.addAll(listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps the binding, adapter and loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);
            setupList();
        }
        return rootView;
    }

    @Override
    public void onAppend() {
        // For TYPE_USER this fetches the top users again and replaces the list.
        load(false);
    }
}
