/*
 * Lists users taken from event records, each with an avatar, a name, a description and an optional
 * follow control, in a multi-type RecyclerView. Each row shows the first trigger user of its
 * event, so every EventModel bound here needs at least one. bind draws the full row, while the
 * payload overload of onBindViewHolder repaints only the follow control or the name color. Taps on
 * the follow control go to the BooleanActionListener. Taps on the row report unviewed items to the
 * StringActionListener and then open the user's url.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class EventUserViewProvider extends me.drakeet.multitype.ItemViewBinder<EventModel, EventUserViewProvider.ViewHolder> {

  /**
   * Passed as the target of follow actions to the BooleanActionListener.
   */
  public static final String TARGET_USER = "user";

  /**
   * Tag sent with the adapter position when an unviewed row is tapped.
   */
  public static final String ACTION_EVENT_USER_VIEW_PROVIDER = "ACTION_EVENT_USER_VIEW_PROVIDER";

  private BooleanActionListener actionListener;
  private StringActionListener viewListener;
  /**
   * True only when a BooleanActionListener was given; it decides whether rows show the follow
   * control.
   */
  private boolean followable;
  private Context context;
  /**
   * Payload codes for partial updates, read in the payload overload of onBindViewHolder.
   */
  public static final int PAYLOAD_FOLLOW = 1;
  public static final int PAYLOAD_NAME_COLOR = 2;

  @Inject
  Picasso picasso;

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.item_user, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventModel model) {
    holder.bind(model);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventModel model,
      @NonNull List<Object> payloads) {
    // With no payload, the base class does a full bind, so notifyItemChanged(pos) without a
    // payload redraws the whole row.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, model, payloads);
    } else {
      // Only the first payload is read, and it must be an Integer; any code other than the two
      // below leaves the row unchanged.
      int code = (int) payloads.get(0);
      switch (code) {
        case PAYLOAD_FOLLOW:
          // Repeats the follow styling from bind, so a PAYLOAD_FOLLOW update after the model's
          // follow state changes repaints just the button.
          if (model.getTriggerUser().get(0).isFollowed()) {
            holder.mButtonFollow.setText(context.getString(R.string.followed));
            holder.mButtonFollow
                .setTextColor(ContextCompat.getColor(context, R.color.text_gray));
          } else {
            holder.mButtonFollow.setText(context.getString(R.string.follow));
            holder.mButtonFollow
                .setTextColor(ContextCompat.getColor(context, R.color.text_primary));
          }
          break;
        case PAYLOAD_NAME_COLOR:
          // Grays the name as read without reloading the avatar or the texts.
          holder.mTextViewName.setTextColor(
              ContextCompat.getColor(context, R.color.text_gray));
          break;
      }
    }
  }

  /**
   * The context must be a BaseActivity, whose component injects picasso before any bind; a null
   * listener hides every follow control.
   */
  public EventUserViewProvider(Context context, BooleanActionListener listener,
      StringActionListener listener2) {

    ((BaseActivity) context).component().inject(this);
    this.context = context;
    this.viewListener = listener2;
    actionListener = listener;
    followable = actionListener != null;
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.iv_avatar)
    ImageView mImageViewAvatar;

    @BindView(R.id.tv_name)
    TextView mTextViewName;

    @BindView(R.id.tv_description)
    TextView mTextViewDescription;

    @BindView(R.id.btn_follow)
    TextView mButtonFollow;

    /**
     * Set in bind and read by onClick, so clicks act on the item this reused holder currently
     * shows.
     */
    private EventModel model;
    private Context context;

    public ViewHolder(View view) {
      super(view);

      ButterKnife.bind(this, view);
      context = view.getContext();
    }

    public void bind(EventModel model) {

      this.model = model;
      Uri uri = UrlUtils.parseApiUri(model.getTriggerUser().get(0).getAvatarUrl());
      picasso.load(uri)
          .placeholder(R.drawable.ic_avatar)
          .into(mImageViewAvatar);
      mTextViewName.setText(model.getTriggerUser().get(0).getName());
      mTextViewDescription.setText(model.getTriggerUser().get(0).getDescription());
      // A viewed value of 1 grays the name, and any other value shows it in black;
      // PAYLOAD_NAME_COLOR applies the same gray.
      if (model.getViewed() == 1) {
        mTextViewName.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
      } else {
        mTextViewName.setTextColor(ContextCompat.getColor(context, R.color.text_black));
      }
      if (followable) {
        mButtonFollow.setVisibility(View.VISIBLE);
        mButtonFollow.setOnClickListener(this);
        if (model.getTriggerUser().get(0).isFollowed()) {
          mButtonFollow.setText(context.getString(R.string.followed));
          mButtonFollow.setTextColor(
              ContextCompat.getColor(context, R.color.text_gray));
        } else {
          mButtonFollow.setText(context.getString(R.string.follow));
          mButtonFollow.setTextColor(
              ContextCompat.getColor(context, R.color.text_primary));
        }
      } else {
        mButtonFollow.setVisibility(View.GONE);
      }
      itemView.setOnClickListener(this);
      mButtonFollow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Follow taps report the user id, its current follow state, the model and the adapter
      // position; the follow state is not changed here.
      if (v == mButtonFollow) {
        if (actionListener != null) {
          actionListener.onAction(TARGET_USER, model.getTriggerUser().get(0).getId(),
              model.getTriggerUser().get(0).isFollowed(), model, getAdapterPosition());
        }
      } else if (v == itemView) {
        // Only unviewed rows are reported, so a row whose viewed value is already 1 opens its url
        // without a second report; navigation happens either way.
        if (viewListener != null && model.getViewed() != 1) {
          viewListener.onAction(ACTION_EVENT_USER_VIEW_PROVIDER, getAdapterPosition());
        }
        String url = model.getTriggerUser().get(0).getUrl();
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("inner", true);
        context.startActivity(intent);
      }
    }
  }
}
