/*
 * Shows a ranked list of UserModel items in a ScalableRecyclerView. The adapter is built in
 * onAttach and set on the list in onViewCreated. setUsers shows users at once if the fragment is
 * added. Otherwise it keeps them in the arguments Bundle for onViewCreated to read back. Only the
 * mode value 0 updates the adapter.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.UserRankListAdapter;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserRankFragment extends BaseFragment {
  @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;

  private UserRankListAdapter adapter;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The adapter is made here so it exists before onViewCreated sets it on the list and shows any
    // stored users.
    adapter = new UserRankListAdapter(context);
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_user_rank, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    mRecyclerView.setAdapter(adapter);
    mRecyclerView.hideFooter();

    Bundle bundle = getArguments();
    if (bundle != null) {
      int what = bundle.getInt("what");
      List<UserModel> list = bundle.getParcelableArrayList("userList");

      // With no arguments nothing is shown. A missing "what" reads as 0, and a missing "userList"
      // gives a null list.
      showUsers(what, list);
    }
  }

  private void showUsers(int what, List<UserModel> list) {
    switch (what) {
      case 0:
        adapter.setUsers(list);
        adapter.notifyDataSetChanged();
        break;
    }
  }

  // 尚未添加时先把数据存入 arguments，在 onViewCreated 中再显示
  public void setUsers(int what, List<UserModel> list) {
    // When not added, a null list throws at the ArrayList copy below. The copy is needed because
    // putParcelableArrayList takes an ArrayList.
    if (this.isAdded()) {
      showUsers(what, list);
    } else {
      Bundle bundle = new Bundle();
      bundle.putInt("what", what);
      bundle.putParcelableArrayList("userList", new ArrayList<>(list));
      this.setArguments(bundle);
    }
  }

  public void refresh() {
    if (this.isAdded()) {

    }
  }
}
