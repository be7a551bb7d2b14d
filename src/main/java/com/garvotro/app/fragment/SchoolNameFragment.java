/*
 * Asks for a school name with a toolbar set up from the EditModel argument (title, hint, navi,
 * menu). Each typed change that is not a picked suggestion starts a SchoolService search, and the
 * names it returns become the dropdown suggestions. The Next item and the navigation button both
 * report through send(), which passes the model's type and the current text to the listener.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.garvotro.app.R;
import com.garvotro.app.inter.OnEditListener;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.SchoolModel;
import com.garvotro.app.service.SchoolService;
import com.garvotro.app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * Asks for a school's name (argument "option"), suggesting the schools whose names match what is
 * typed. The next item sends the name with ACTION_NEXT (ACTION_SUBMIT for menu 2), the navigation
 * button ACTION_CANCEL (ACTION_BACK unless navi 1).
 */
public class SchoolNameFragment extends BaseFragment {

    private OnEditListener listener;
    private EditModel model;
    private SchoolService schoolService;
    private AutoCompleteTextView mEditTextName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        model = getArguments().getParcelable("option");
        // A new service is made on every attach, with the attaching context.
        schoolService = new SchoolService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_name, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        mEditTextName = view.findViewById(R.id.edit_content);
        toolbar.setTitle(model.getTitle());
        // The same navi test picks both the icon and the action, so a cancel icon always sends
        // cancel and a back arrow sends back.
        toolbar.setNavigationIcon(model.getNavi() == 1 ? R.drawable.v6_ic_cancel : R.drawable.v6_ic_back_primary);
        toolbar.setNavigationOnClickListener(v -> send(model.getNavi() == 1 ? "ACTION_CANCEL" : "ACTION_BACK"));
        toolbar.inflateMenu(R.menu.menu_next);
        toolbar.setOnMenuItemClickListener(item -> {
            // With an empty field the tap is consumed but nothing is sent.
            if (item.getItemId() == R.id.next && mEditTextName.length() > 0) {
                send(model.getMenu() == 2 ? "ACTION_SUBMIT" : "ACTION_NEXT");
            }
            // Returns true for every item, marking each click as handled.
            return true;
        });
        mEditTextName.setHint(model.getHint());
        mEditTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isPerformingCompletion is true while the view writes a picked suggestion into
                // the field; skipping then stops a new search for the name just chosen. Clearing
                // the field starts no search.
                if (s.length() > 0 && !mEditTextName.isPerformingCompletion()) {
                    // Each change starts its own search; a failure goes to ErrorHandler.capture
                    // and leaves the current suggestions as they are.
                    schoolService.searchSchools(s.toString()).subscribe(this::suggest, ErrorHandler::capture);
                }
            }

            // Keeps the order of the results, so the dropdown lists names in the order the service
            // returned them.
            private void suggest(List<SchoolModel> schools) {
                List<String> names = new ArrayList<>();
                for (SchoolModel school : schools) {
                    names.add(school.getName());
                }
                // Results may arrive after the fragment is detached, when getContext() can be
                // null; then they are dropped.
                if (isAdded()) {
                    // A new adapter each time replaces the earlier suggestions as a whole.
                    mEditTextName.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, names));
                    mEditTextName.showDropDown();
                }
            }
        });
    }

    private void send(String action) {
        if (listener != null) {
            // Reads the text at the moment of sending, so cancel and back also pass whatever has
            // been typed.
            listener.onAction(action, model.getType(), mEditTextName.getText().toString());
        }
    }

    public void setListener(OnEditListener listener) {
        this.listener = listener;
    }
}
