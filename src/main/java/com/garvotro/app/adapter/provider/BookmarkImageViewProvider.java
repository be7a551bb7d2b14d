/*
 * Shows a bookmark as a card with a banner image, a title and a follower count inside a multi-type
 * RecyclerView list, and opens its link when the card is tapped. The provider only inflates the
 * row and hands each BookmarkModel to its ViewHolder. The holder's bind fills the views, and its
 * onClick builds an intent for SchemeActivity. The Picasso instance is injected from the hosting
 * activity's component and is shared by every holder.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class BookmarkImageViewProvider extends me.drakeet.multitype.ItemViewBinder<BookmarkModel, BookmarkImageViewProvider.ViewHolder> {

  @Inject
  Picasso picasso;

  /**
   * The context must be a BaseActivity or the cast fails; injection here fills picasso, which bind
   * needs before any row is shown.
   */
  public BookmarkImageViewProvider(Context context) {
    ((BaseActivity) context).component().inject(this);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.item_special, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BookmarkModel model) {
    holder.bind(model);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.iv_banner)
    ImageView mImageViewBanner;

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;

    @BindView(R.id.tv_data)
    TextView mTextViewData;

    /**
     * Kept from the last bind so that onClick acts on the item the reused holder currently shows.
     */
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
      mTextViewData.setText(context.getString(R.string.feed_follow,
          model.getFollowers()));
      // parseApiUri turns the banner url into a Uri; the primary_3 color shows until the image
      // loads, and fit with centerCrop scales the image to fill the view's bounds, cropping what
      // overflows.
      Uri uri = UrlUtils.parseApiUri(model.getBannerUrl());
      picasso.load(uri)
          .placeholder(R.color.primary_3)
          .fit()
          .centerCrop()
          .into(mImageViewBanner);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // A bookmark with a banner opens the "special" form of its link: a url containing "bookmark"
      // gets "special" at each occurrence, and the model keeps the rewritten url for later taps.
      if (!TextUtils.isEmpty(model.getBannerUrl())) {
        //bookmark url need replace.
        model.setUrl(model.getUrl().replace("bookmark", "special"));
      }
      String url = model.getUrl();

      Intent intent = new Intent(context, SchemeActivity.class);
      intent.setData(Uri.parse(url));
      intent.putExtra("inner", true);
      context.startActivity(intent);
    }
  }
}
