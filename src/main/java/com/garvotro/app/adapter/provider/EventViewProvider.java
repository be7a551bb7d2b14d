/*
 * Shows events in a multi-type list as a row with a linked action line held to one line, an
 * excerpt colored by read state, and an avatar unless the list source is "general". bind fills the
 * row from an EventModel, while the payload overload only recolors the excerpt. A tap reports
 * unviewed items to the StringActionListener, then opens the event url in SchemeActivity. The
 * context and picasso are set up in the constructor and used by every holder through the outer
 * instance.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.util.MaxLinesTextLimiter;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class EventViewProvider extends me.drakeet.multitype.ItemViewBinder<EventModel, EventViewProvider.ViewHolder> {

  /**
   * Tag sent with the adapter position when an unviewed event is tapped.
   */
  public static final String ACTION_EVENT_VIEW_PROVIDER = "ACTION_EVENT_VIEW_PROVIDER";
  public static final int PAYLOAD_DESC_COLOR = 1;

  /**
   * Compared with "general" in bind to decide whether avatars are hidden.
   */
  private String source;
  private StringActionListener listener;
  private Context context;

  @Inject
  Picasso picasso;

  /**
   * The context must be a BaseActivity, since its component fills picasso; holders use the same
   * context for colors and for starting SchemeActivity.
   */
  public EventViewProvider(Context context, String source, StringActionListener listener) {
    ((BaseActivity) context).component().inject(this);
    this.listener = listener;
    this.context = context;
    this.source = source;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.item_event, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventModel model) {
    holder.bind(model);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventModel model,
      @NonNull List<Object> payloads) {
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, model, payloads);
    } else {
      // Any payload only refreshes the description to the read color.
      holder.mTextViewDesc.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_action)
    TextView mTextViewAction;

    @BindView(R.id.tv_desc)
    TextView mTextViewDesc;

    @BindView(R.id.iv_avatar)
    ImageView mImageViewAvatar;

    private EventModel model;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }

    public void bind(EventModel model) {
      this.model = model;
      // The detail becomes text with link spans; the LinkMovementMethod set below makes those
      // spans respond to taps.
      SpannableStringBuilder builder = TextFormatUtils.buildLinkedText(model.getDetail());
      // MaxLinesTextLimiter receives the action view and a limit of 1, and runs on layout passes
      // of the view tree.
      mTextViewAction.getViewTreeObserver().addOnGlobalLayoutListener(
          new MaxLinesTextLimiter(mTextViewAction, 1));
      mTextViewAction.setText(builder);
      mTextViewAction.setLinkTextColor(ContextCompat.getColor(context, R.color.primary));
      mTextViewAction.setMovementMethod(LinkMovementMethod.getInstance());
      // setMovementMethod can make the view focusable, so focus is turned off after it.
      mTextViewAction.setFocusable(false);
      mTextViewDesc.setText(model.getExcerpt());
      // A viewed value of 1 grays the excerpt, and any other value shows it in black; the payload
      // update applies the same gray.
      if (model.getViewed() == 1) {
        mTextViewDesc.setTextColor(
            ContextCompat.getColor(context, R.color.text_gray));
      } else {
        mTextViewDesc.setTextColor(
            ContextCompat.getColor(context, R.color.text_black));
      }
      // TextUtils.equals accepts null, so a null source shows avatars; in that branch the event
      // must have at least one trigger user.
      if (TextUtils.equals(source, "general")) {
        mImageViewAvatar.setVisibility(View.GONE);
      } else {
        mImageViewAvatar.setVisibility(View.VISIBLE);
        Uri uri = UrlUtils.parseApiUri(model.getTriggerUser().get(0).getAvatarUrl());
        picasso.load(uri)
            .placeholder(R.color.primary_3)
            .into(mImageViewAvatar);
      }

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Only unviewed events are reported, while the url opens either way; a null listener skips
      // the report.
      if (listener != null && model.getViewed() != 1) {
        listener.onAction(ACTION_EVENT_VIEW_PROVIDER, getAdapterPosition());
      }
      String url = model.getUrl();
      Intent intent = new Intent(context, SchemeActivity.class);
      intent.setData(Uri.parse(url));
      intent.putExtra("inner", true);
      context.startActivity(intent);
    }
  }
}
