/*
 * Renders the discover section that lists questions in a nested list of its own. Each ViewHolder
 * owns a MultiTypeAdapter over a list that the holder keeps, and QuestionViewProvider draws the
 * QuestionModel entries. On bind, the DiscoverQuestion's data replaces the contents of that list
 * and the adapter is told to redraw. A tap on view-all starts QuestionListActivity with the string
 * hottest.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.adapter.provider.QuestionViewProvider;
import com.garvotro.app.model.item.DiscoverQuestion;
import com.garvotro.app.model.persistent.QuestionModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverQuestionProvider extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindQuestion((ViewHolder) holder, (DiscoverQuestion) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_question_layout, parent,false));
    }

    protected void bindQuestion(@NonNull ViewHolder holder, @NonNull DiscoverQuestion question) {
        holder.bind(question);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_all)
        View mViewAll;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        private MultiTypeAdapter adapter;
        /**
         * The adapter was built over this same list object, so the list has to be changed in
         * place; assigning a new list would leave the adapter reading the old one.
         */
        private List<Object> items;

        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            context = itemView.getContext();

            items = new ArrayList<>();
            adapter = new MultiTypeAdapter(items);
            // Nested scrolling is turned off so that the inner list does not scroll on its own
            // inside the outer discover list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
            adapter.register(QuestionModel.class, new QuestionViewProvider());
        }

        public void bind(DiscoverQuestion question) {
            items.clear();
            // Clearing and refilling the list, rather than replacing it, keeps the adapter's
            // reference valid, and notifyDataSetChanged then redraws every inner row.
            items.addAll(question.getData());
            adapter.notifyDataSetChanged();

            mViewAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v == mViewAll) {

                QuestionListActivity.start(context, "hottest");
            }
        }
    }
}
