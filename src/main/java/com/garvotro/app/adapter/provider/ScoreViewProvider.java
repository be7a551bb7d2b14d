/*
 * Binds ScoreModel items into rating rows for a multitype list. The constructor has the activity's
 * component fill the picasso field, and onCreateViewHolder inflates item_score. onBindViewHolder
 * passes each item to its holder's bind, which loads the rater's avatar and fills in the name, the
 * formatted score and the text. The inner ViewHolder is non-static, so it reaches the provider's
 * picasso.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.ScoreModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A rating of a live lecture: who gave it, the score and what they wrote.
 */
public class ScoreViewProvider extends ItemViewBinder<ScoreModel, ScoreViewProvider.ViewHolder> {

    /**
     * Set during construction by the component's inject call, before any holder is bound.
     */
    @Inject
    Picasso picasso;

    /** The context must be a BaseActivity, whose component supplies picasso. */
    public ScoreViewProvider(Context context) {
        ((BaseActivity) context).component().inject(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_score, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScoreModel item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.tv_name)
        TextView mTextViewName;
        @BindView(R.id.tv_score)
        TextView mTextViewScore;
        @BindView(R.id.tv_content)
        TextView mTextViewContent;

        /**
         * Fields annotated with BindView are filled from the row view here, so bind can use them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(ScoreModel score) {
            // The avatar URL goes through UrlUtils.parseApiUri, and the placeholder shows until
            // the image arrives. Loading into the same ImageView again cancels Picasso's earlier
            // request for it, so a recycled row shows the newest avatar.
            picasso.load(UrlUtils.parseApiUri(score.getUser().getAvatarUrl()))
                    .placeholder(R.drawable.ic_avatar)
                    .into(mImageViewAvatar);
            mTextViewName.setText(score.getUser().getName());
            // The numeric score becomes a string and fills the live_score_1 format; a score of 4
            // puts "4" into its first argument.
            mTextViewScore.setText(itemView.getContext().getString(R.string.live_score_1, String.valueOf(score.getScore())));
            mTextViewContent.setText(score.getText());
        }
    }
}
