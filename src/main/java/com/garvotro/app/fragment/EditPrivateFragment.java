/*
 * Shows one privacy switch for an EditModel passed in the fragment arguments under "option", and
 * reports the edited model to a TwoStringActionListener. onAttach reads the model. onViewCreated
 * binds the views, sets up the toolbar and copies the model's isPrivate flag into the switch. The
 * back arrow and the menu's next item both write the switch state back into the model and then
 * call the listener, with "ACTION_BACK" and "ACTION_SUBMIT" respectively. Neither reports anything
 * while no listener is set.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.EditModel;

public class EditPrivateFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_private)
    SwitchCompat mSwitchPrivate;

    private TwoStringActionListener listener;
    private EditModel model;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The model must be in the arguments before onViewCreated runs, because that method reads
        // it straight away.
        model = getArguments().getParcelable("option");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mToolbar.setTitle(R.string.other);
        mToolbar.inflateMenu(R.menu.menu_next);
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setNavigationIcon(R.drawable.v6_ic_back_primary);
        mToolbar.setNavigationOnClickListener(v -> {
            if (listener != null) {
                // isPrivate is stored as an int: 1 when the switch is checked and 0 otherwise, the
                // same encoding that onViewCreated reads back into the switch.
                model.setIsPrivate(mSwitchPrivate.isChecked() ? 1 : 0);
                listener.onAction("ACTION_BACK", model.getType(), model);
            }
        });

        // The next item's label comes from the model rather than from the menu resource.
        mToolbar.getMenu().findItem(R.id.next).setTitle(model.getMenuText());

        mSwitchPrivate.setChecked(model.getIsPrivate() == 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_private, container, false);
    }

    public void setListener(TwoStringActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next:
                if (listener != null) {
                    model.setIsPrivate(mSwitchPrivate.isChecked() ? 1 : 0);
                    listener.onAction("ACTION_SUBMIT", model.getType(), model);
                }
                break;
            default:
                break;
        }
        // Returning false reports the click as not consumed, even after the listener has been
        // called.
        return false;
    }
}
