/*
 * Lists the pay ways by name; a row tap writes the matching channel into the RewardModel and
 * reports ACTION_ITEM with that model, and the back arrow reports ACTION_BACK with it. nameOf lets
 * RewardPriceFragment show the chosen channel's name.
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

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * Picks the pay way (Ping++ channel) of a payment (argument "OPTION"); the chosen way comes back
 * with ACTION_ITEM, the back arrow sends ACTION_BACK.
 */
public class RewardPayWayFragment extends BaseFragment {

    /**
     * CHANNELS and NAMES are parallel arrays: the rows are built from NAMES in order, so a row's
     * position is also its index into CHANNELS. Package-visible so RewardPriceFragment can take
     * index 0 as its default.
     */
    static final String[] CHANNELS = {"wx", "alipay"};
    private static final String[] NAMES = {"微信支付", "支付宝"};

    /**
     * Set through setOnActionListener; a plain field, so it must be set again after recreation.
     */
    private OnActionListener listener;
    private RewardModel model;

    static String nameOf(String channel) {
        int index = Arrays.asList(CHANNELS).indexOf(channel);
        // nameOf("alipay") finds index 1 and returns NAMES[1]; an unknown or null channel gives -1
        // and so an empty name.
        return index < 0 ? "" : NAMES[index];
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs non-null arguments holding "OPTION", since the toolbar and tap handlers read model
        // without a null check.
        model = getArguments().getParcelable("OPTION");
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
        // The price is shown only when an earlier step has set it; otherwise a generic title is
        // used.
        toolbar.setTitle(model.getPrice() != null ? "支付 ¥" + model.getPrice() : "支付方式");
        toolbar.setNavigationIcon(R.drawable.v6_ic_back_primary);
        toolbar.setNavigationOnClickListener(v -> send(RewardModel.ACTION_BACK));
        Items items = new Items(Arrays.asList((Object[]) NAMES));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new StringViewProvider2((action, position) -> {
            // The model is changed in place and that same object goes to the listener.
            model.setPayway(CHANNELS[(int) position]);
            send(RewardModel.ACTION_ITEM);
        }));
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    private void send(String action) {
        if (listener != null) {
            listener.onAction(action, model);
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
