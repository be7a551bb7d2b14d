/*
 * Shows mixed search results (questions, tags, articles and users) in one ListView and opens the
 * tapped result's URL. Items are kept as plain Objects, and the runtime class of each one decides
 * its view type. getView inflates the matching layout and holder once per new view and then calls
 * the bind method for that type. Question titles highlight each case-insensitive match of the
 * keyword set with setKeyword, and avatars load through the injected Picasso instance. onItemClick
 * uses the same type mapping to start SchemeActivity with the item's URL.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.helper.StringUtil;

public class SearchListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Filled by the activity's component in the constructor; both avatar bindings load through it
     * with a placeholder.
     */
    @Inject
    Picasso imageLoader;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds QuestionModel, TagModel, ArticleModel and UserModel instances; the bind and click code
     * casts by view type, so each entry must be one of these.
     */
    private ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Must be set before any question row is bound, since bindQuestion reads its length.
     */
    private String keyword;

    /**
     * The context has to be a BaseActivity, because the constructor casts it to reach the
     * component that injects imageLoader.
     */
    public SearchListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        ((BaseActivity) context).component().inject(this);
    }

    /**
     * setItems replaces the list and addItems appends to it; neither sends a change notification,
     * so a refresh has to be requested separately.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void addItems(List<Object> items) {
        this.items.addAll(items);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: question 0, tag 1, article 2, user 3; objects of any other class also report 0.
        Object obj = items.get(position);
        int type;

        if (obj instanceof QuestionModel) {
            type = 0;
        } else if (obj instanceof TagModel) {
            type = 1;
        } else if (obj instanceof ArticleModel) {
            type = 2;
        } else if (obj instanceof UserModel) {
            type = 3;
        } else {
            type = 0;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types above, since ListView keeps a recycle pool per
        // type and expects every type to be below this count.
        return 4;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = convertView;
        // ListView only passes back a convertView of the same type, so a non-null view already
        // carries the holder for this type in its tag.
        if (convertView == null) {
            switch (type) {
                case 0: {
                    v = inflater.inflate(R.layout.item_search_question, parent, false);
                    QuestionViewHolder holder = new QuestionViewHolder();
                    // Question and article holders get their fields through ButterKnife, while tag
                    // and user holders look up their views directly.
                    ButterKnife.bind(holder, v);
                    v.setTag(holder);
                    break;
                }
                case 1: {
                    v = inflater.inflate(R.layout.item_search_tag, parent, false);
                    TagItemViewHolder holder = new TagItemViewHolder();
                    holder.tagView = (TextView) v.findViewById(R.id.tv_tag);
                    v.setTag(holder);
                    break;
                }
                case 2: {
                    v = inflater.inflate(R.layout.item_search_article, parent, false);
                    ArticleViewHolder holder = new ArticleViewHolder();
                    ButterKnife.bind(holder, v);
                    v.setTag(holder);
                    break;
                }
                case 3: {
                    v = inflater.inflate(R.layout.item_search_user, parent, false);
                    UserViewHolder holder = new UserViewHolder();
                    holder.avatarView = (ImageView) v.findViewById(R.id.iv_avatar);
                    holder.nameView = (TextView) v.findViewById(R.id.tv_name);
                    holder.slugView = (TextView) v.findViewById(R.id.tv_slug);
                    holder.scoreView = (TextView) v.findViewById(R.id.tv_score);
                    v.setTag(holder);
                }
            }
        }

        // Binding runs for both new and recycled views and overwrites every field the row shows.
        switch (type) {
            case 0:
                bindQuestion(v, position);
                break;
            case 1:
                bindTag(v, position);
                break;
            case 2:
                bindArticle(v, position);
                break;
            case 3:
                bindUser(v, position);
                break;
        }

        return v;
    }

    public class QuestionViewHolder {
        @BindView(R.id.tv_title) public TextView titleTextView;
        @BindView(R.id.tv_answers) public TextView answersTextView;
        @BindView(R.id.tv_time) public TextView timeTextView;
        @BindView(R.id.tv_tag) public TextView tagsTextView;
    }

    public class ArticleViewHolder {
        @BindView(R.id.tv_title) public TextView titleTextView;
        @BindView(R.id.tv_author) public TextView authorTextView;
        @BindView(R.id.tv_time) public TextView timeTextView;
        @BindView(R.id.tv_excerpt) public TextView excerptTextView;
        @BindView(R.id.tv_votes) public TextView votesTextView;
        @BindView(R.id.iv_avatar) public ImageView avatarDrawee;

        @BindView(R.id.layout_info) public View infoLayout;
    }

    public class TagItemViewHolder {
        public TextView tagView;
    }

    public class UserViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView slugView;
        public TextView scoreView;
    }

    private void bindQuestion(View v, int position) {
        QuestionViewHolder holder = (QuestionViewHolder) v.getTag();
        QuestionModel model = (QuestionModel) items.get(position);

        String title = model.getTitle();
        // Spans mark the keyword inside the title; matching uses lower-cased copies, so case is
        // ignored while the displayed text keeps its own case.
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        int start = 0;
        int keywordLength = keyword.length();
        int color = Color.parseColor("#E41B23");
        String lowerTitle = title.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        // The length check keeps an empty keyword from looping forever, since indexOf of an empty
        // string returns start each time. Example: title "Java and java" with keyword "java" gives
        // spans 0-4 and 9-13, then the search from 13 returns -1.
        while (keywordLength > 0) {
            int index = lowerTitle.indexOf(lowerKeyword, start);
            if (index == -1) {
                break;
            }
            ssb.setSpan(
                new ForegroundColorSpan(color),
                    index,
                    index + keywordLength,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so overlapping matches are not highlighted.
            start = index + keywordLength;
        }

        holder.titleTextView.setText(ssb);

        List<TagModel> tagModels = model.getTags();
        List<String> tagNames = new ArrayList<>();
        for (TagModel tagModel: tagModels) {
            tagNames.add(tagModel.getName());
        }
        // Tag names are joined with a single separator character; an empty tag list gives an empty
        // string.
        holder.tagsTextView.setText(StringUtil.join(tagNames, "\uff0c"));
        Boolean accepted = model.isAccepted();
        int answers = model.getAnswers();
        String time = model.getCreatedDate();
        int answersBgColor;
        int answersTextColor;
        holder.answersTextView.setText(String.valueOf(answers));
        // Accepted questions show the answer count in the resolved colors, others in the
        // unresolved ones.
        if (accepted) {
            answersBgColor = ContextCompat.getColor(context, R.color.colorResolved);
            answersTextColor = ContextCompat.getColor(context, R.color.textColorResolved);
        } else {
            answersBgColor = ContextCompat.getColor(context, R.color.colorUnresolved);
            answersTextColor = ContextCompat.getColor(context, R.color.textColorUnresolved);
        }
        holder.answersTextView.setBackgroundColor(answersBgColor);
        holder.answersTextView.setTextColor(answersTextColor);
        holder.timeTextView.setText(time);
    }

    private void bindArticle(View v, int position) {
        ArticleViewHolder holder = (ArticleViewHolder) v.getTag();

        ArticleModel model = (ArticleModel) items.get(position);
        UserModel user = model.getUser();

        String title = model.getTitle();
        String time = model.getCreatedDate();
        String excerpt = model.getExcerpt();
        String avatarUrl = user.getAvatarUrl();
        String name = user.getName();

        // A protocol-relative URL, one starting with two slashes, gets an http scheme so Uri.parse
        // yields an absolute URI.
        if (avatarUrl.indexOf("//") == 0) {
            avatarUrl = "http:" + avatarUrl;
        }

        int votes = model.getVotes();
        int bookmarks = model.getBookmarks();

        Uri uri = Uri.parse(avatarUrl);

        imageLoader.load(uri)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.avatarDrawee);

        holder.authorTextView.setText(name);
        holder.titleTextView.setText(title);
        holder.excerptTextView.setText(excerpt);
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.timeTextView.setText(time);
        // Votes and bookmarks fill the two placeholders of the article_list_info_format string.
        holder.votesTextView.setText(context.getString(R.string.article_list_info_format, votes, bookmarks));
    }

    private void bindTag(View v, int position) {
        TagItemViewHolder holder = (TagItemViewHolder) v.getTag();
        String name = ((TagModel) items.get(position)).getName();
        holder.tagView.setText(name);
    }

    private void bindUser(View v, int position) {
        UserViewHolder holder = (UserViewHolder) v.getTag();
        UserModel model = (UserModel) items.get(position);
        String avatarUrl = model.getAvatarUrl();
        String name = model.getName();
        String slug = model.getSlug();
        int rank = model.getRank();

        // User avatars go through UrlUtils.toUri rather than the scheme prefix used for articles.
        Uri uri = UrlUtils.toUri(avatarUrl);
        this.imageLoader.load(uri)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.avatarView);

        holder.nameView.setText(name);
        // The slug is shown with a leading @, and the rank goes through number_format.
        holder.slugView.setText("@" + slug);
        holder.scoreView.setText(context.getString(R.string.number_format, rank));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type comes from getItemViewType, so clicks follow the same class mapping as the
        // rows; each type launches SchemeActivity with the item URL as data and the inner extra
        // set to true.
        int type = this.getItemViewType(position);

        // The clicked view's context starts the activity, not the adapter's stored one.
        Context context = view.getContext();

        switch (type) {
            case 0: {
                QuestionModel model = (QuestionModel) items.get(position);
                String url = model.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
                break;
            }
            case 1: {
                TagModel model = (TagModel) items.get(position);
                String url = model.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
                break;
            }
            case 2: {
                ArticleModel model = (ArticleModel) items.get(position);
                String url = model.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
                break;
            }
            case 3: {
                UserModel model = (UserModel) items.get(position);
                String url = model.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
                break;
            }
        }
    }
}
