/*
 * Lets the user pick one of a fixed list of channels for the EditModel passed under the "option"
 * argument. onAttach builds the item list, the adapter and the model, so it must run before
 * onViewCreated, which fills the list with channelNames. StringViewProvider reports row clicks
 * back through onAction as "ITEM_CLICK" with the row index. The index writes the matching id and
 * name into the model and enables the publish item. The navigation button and publish item hand
 * the model's type and the model itself to the listener given through setActionListener.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.EditModel;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class EditChannelFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener,
    StringActionListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  private Items items;
  private MultiTypeAdapter adapter;
  private TwoStringActionListener actionListener;

  private EditModel model;

  /**
   * Array order is both the display order and the index that a row click reports, so entries must
   * stay aligned with channelIds.
   */
  private String[] channelNames = new String[] { "前端", "后端", "iOS", "Android", "安全", "工具",
      "程序员", "行业" };
  // Channel ids, matching channelNames by index
  private long[] channelIds = new long[] { 1490000006201494l, 1490000006201495l, 1490000006201496l,
      1490000006201502l, 1490000006201507l, 1490000006201510l, 1490000006201514l, 1490000006218048l };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    items = new Items();
    adapter = new MultiTypeAdapter(items);

    // getArguments() must be non-null and carry the "option" parcelable, or later calls on model
    // fail.
    model = getArguments().getParcelable("option");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    mToolbar.setTitle(R.string.choose_channel);
    mToolbar.inflateMenu(R.menu.menu_next);
    mToolbar.setOnMenuItemClickListener(this);
    // Cancel and back icons both report "ACTION_BACK" here, unlike the text editors, which can
    // also send "ACTION_CANCEL".
    mToolbar.setNavigationOnClickListener(v -> {
      if (null != actionListener) {
        actionListener.onAction("ACTION_BACK", model.getType(), model);
      }
    });
    if (model.getNavi() == 1) {
      mToolbar.setNavigationIcon(R.drawable.v6_ic_cancel);
    } else {
      mToolbar.setNavigationIcon(R.drawable.v6_ic_back_primary);
    }
    mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
    mToolbar.getMenu().findItem(R.id.next).setTitle(R.string.publish);
    // Publishing stays disabled until a channel is chosen in onAction.
    mToolbar.getMenu().findItem(R.id.next).setEnabled(false);

    mRecyclerView.setAdapter(adapter);
    // The provider gets this fragment as its listener, which is how row clicks reach onAction.
    adapter.register(String.class, new StringViewProvider(this, true));

    items.clear();
    items.addAll(Arrays.asList(channelNames));
    adapter.notifyDataSetChanged();
  }

  public void setActionListener(TwoStringActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit_channel, container, false);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.next:
        if (null != actionListener) {
          actionListener.onAction("ACTION_SUBMIT", model.getType(), model);
        }
    }
    return false;
  }

  @Override
  public void onAction(String action, Object data) {
    if (TextUtils.equals(action, "ITEM_CLICK")) {
      // data must be an Integer within 0..7; for example, index 3 stores the fourth id and the
      // name "Android".
      int index = ((Integer) data).intValue();
      model.setSync(channelIds[index]);
      model.setSyncText(channelNames[index]);

      // Once enabled the item stays enabled, because a later click only replaces the chosen
      // channel.
      mToolbar.getMenu().findItem(R.id.next).setEnabled(true);
    }
  }
}
