/*
 * Shows six amounts plus a last row with the current pay way. Tapping an amount stores it in the
 * RewardModel and reports ACTION_REWARD; tapping the last row reports ACTION_CHOOSE_PAYWAY.
 * setRewardModel swaps in a model, for example one with a new pay way, and rebuilds the rows when
 * the fragment is added.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.inter.OnActionListener;
import com.garvotro.app.model.persistent.RewardModel;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * First step of a reward (argument "OPTION"): tapping an amount rewards it with the chosen pay way,
 * the last row changes the pay way.
 */
public class RewardPriceFragment extends BaseFragment {

    /**
     * Row positions 0 to 5 map to these amounts in order; position 6 is the pay-way row.
     */
    private static final String[] PRICES = {"2", "5", "10", "20", "50", "100"};

    private OnActionListener listener;
    private RewardModel model;
    /**
     * Created with the fragment and reused, so showItems() can refill the same list the adapter
     * already shows.
     */
    private final Items items = new Items();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(items);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        model = getArguments().getParcelable("OPTION");
        // A model with no pay way gets the first channel, so the last row always names one.
        if (model.getPayway() == null) {
            model.setPayway(RewardPayWayFragment.CHANNELS[0]);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(model.getUser() != null ? "打赏 " + model.getUser().getName() : "打赏");
        toolbar.setNavigationIcon(R.drawable.v6_ic_cancel);
        toolbar.setNavigationOnClickListener(v -> send(RewardModel.ACTION_CANCEL));
        adapter.register(String.class, new StringViewProvider2((action, position) -> {
            // Tapping row 2 sets price "10" and reports ACTION_REWARD; row 6 equals PRICES.length
            // and so chooses the pay way.
            if ((int) position < PRICES.length) {
                model.setPrice(PRICES[(int) position]);
                send(RewardModel.ACTION_REWARD);
            } else {
                send(RewardModel.ACTION_CHOOSE_PAYWAY);
            }
        }));
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(adapter);
        showItems();
    }

    private void showItems() {
        // Cleared first so repeated calls do not add the rows a second time.
        items.clear();
        for (String price : PRICES) {
            items.add("¥" + price);
        }
        // Shows an empty name when the pay way is not in the channel list.
        items.add("支付方式：" + RewardPayWayFragment.nameOf(model.getPayway()));
        adapter.notifyDataSetChanged();
    }

    private void send(String action) {
        if (listener != null) {
            listener.onAction(action, model);
        }
    }

    public void setRewardModel(RewardModel model) {
        this.model = model;
        // Before the fragment is added, rows are built later by onViewCreated.
        if (isAdded()) {
            showItems();
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
