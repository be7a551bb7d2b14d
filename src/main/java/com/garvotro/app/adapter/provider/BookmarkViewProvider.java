/*
 * Renders a bookmark or a followed collection as a row with a title and a description line in a
 * multi-type list, and opens the item's url in SchemeActivity on tap. The viewType passed to the
 * constructor is read by every holder and decides which description text bind builds.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.BookmarkModel;

public class BookmarkViewProvider extends me.drakeet.multitype.ItemViewBinder<BookmarkModel, BookmarkViewProvider.ViewHolder> {

  /**
   * Any value other than TYPE_BOOKMARK gets the following text in bind.
   */
  public static final int TYPE_FOLLOWING = 0;
  public static final int TYPE_BOOKMARK = 1;

  private int viewType;

  public BookmarkViewProvider(int viewType) {
    this.viewType = viewType;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.item_bookmark, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BookmarkModel model) {
    holder.bind(model);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;

    @BindView(R.id.tv_num)
    TextView mTextViewDesc;

    private BookmarkModel model;

    private Context context;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      context = itemView.getContext();
    }

    public void bind(BookmarkModel model) {
      this.model = model;
      mTextViewTitle.setText(model.getTitle());
      String desc;
      // Bookmark rows show the item count in one of two formats chosen by privacy: getIsPrivate()
      // of 1 picks format_count_2, and any other value picks format_count_1.
      if (viewType == TYPE_BOOKMARK) {
        if (model.getIsPrivate() == 1) {
          desc = context.getString(R.string.format_count_2, model.getNum());
        } else {
          desc = context.getString(R.string.format_count_1, model.getNum());
        }
      } else {
        // Following rows show the owner's name and the follower count, so getUser() must return a
        // user here.
        desc = context.getString(R.string.user_following, model.getUser().getName(),
            model.getFollowers());
      }
      mTextViewDesc.setText(desc);

      // The holder itself is the listener, and it reads the model stored above when tapped.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      String url = model.getUrl();

      Intent intent = new Intent(context, SchemeActivity.class);
      intent.setData(Uri.parse(url));
      intent.putExtra("inner", true);
      context.startActivity(intent);
    }
  }
}
