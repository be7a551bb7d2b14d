/*
 * Builds a toolbar over a two-row list and reports each choice to the OnEditListener together with
 * the EditModel's type. The model is read from the arguments in onAttach, so it must be in the
 * arguments before the fragment is attached.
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
import com.garvotro.app.inter.OnEditListener;
import com.garvotro.app.model.persistent.EditModel;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * First step of a feedback (argument "option"): the kind, 1 an idea and 2 a problem, goes on with
 * ACTION_NEXT; the cancel arrow sends ACTION_CANCEL.
 */
public class FeedbackFragment extends BaseFragment {

    /**
     * Set through setOnEditListener; a plain field, so it must be set again after recreation.
     */
    private OnEditListener listener;
    private EditModel model;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs non-null arguments; a missing "option" leaves model null, and send() would then
        // throw on getType().
        model = getArguments().getParcelable("option");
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
        toolbar.setTitle("意见反馈");
        toolbar.setNavigationIcon(R.drawable.v6_ic_cancel);
        // Kind 0 stands for no choice, as the user cancelled.
        toolbar.setNavigationOnClickListener(v -> send("ACTION_CANCEL", 0));
        Items items = new Items();
        items.add(getString(R.string.feedback_idea));
        items.add(getString(R.string.feedback_bug));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // Kind is the row position plus one, so the idea row (position 0) sends 1 and the problem
        // row (position 1) sends 2, following the order the items were added.
        adapter.register(String.class, new StringViewProvider2((action, position) -> send("ACTION_NEXT", (int) position + 1)));
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    private void send(String action, int kind) {
        // With no listener set, taps on the rows and on the arrow do nothing.
        if (listener != null) {
            listener.onAction(action, model.getType(), kind);
        }
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }
}
