/*
 * Lets the user pick up to five tags. Typing in the search box queries the search service after a
 * 400 ms pause, results appear in a list, and tapping a result adds it to the selected set shown
 * as chips above. Tapping a chip opens a confirm sheet, and its confirmation removes that chip.
 * The EditModel from the "option" argument supplies the type, menu text and any tags already
 * chosen, and a "TYPE_BEST" type switches wording, icon and reported action names. The navigation
 * and next controls copy the selection into the EditModel and report it through the listener given
 * to setActionListener.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.TagViewProvider;
import com.garvotro.app.listener.ActionWithTimeListener;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.KeyboardUtils;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.sheetdialog.SimpleBottomSheetDialogFragment2;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.apmem.tools.layouts.FlowLayout;

public class EditAddTagFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener,
        ActionWithTimeListener, StringActionListener {

    /**
     * Message code that searchHandler turns into a search.
     */
    private static final int MESSAGE_SEARCH = 1;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.layout_tag_container) FlowLayout mContainerTag;
    @BindView(R.id.edit_tag) EditText mEditTextTag;
    @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;

    private EditModel editModel;
    private me.drakeet.multitype.MultiTypeAdapter adapter;
    /**
     * Backing list of the adapter, holding the current search results.
     */
    private Items tagItems;
    private SearchService tagService;
    private TwoStringActionListener actionListener;
    private boolean bestTagMode = false;
    /**
     * The working selection; its order gives the chip indices stored as view ids.
     */
    private List<TagModel> selectedTags;
    /**
     * Index of the chip awaiting delete confirmation, read when the sheet reports back.
     */
    private int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_add_tag, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.selectedTags = new ArrayList<>();
        this.tagItems = new Items();
        this.adapter = new me.drakeet.multitype.MultiTypeAdapter(tagItems);
        // Requires arguments holding an EditModel under "option"; without them editModel is never
        // set and onViewCreated fails.
        this.editModel = getArguments().getParcelable("option");
        this.tagService = new SearchService(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The mode is fixed at view creation and selects the title, icon, hint, delete prompt and
        // whether navigation reports cancel or back.
        bestTagMode = TextUtils.equals(editModel.getType(), "TYPE_BEST");
        editModel.setTitle(bestTagMode ? getString(R.string.add_tags) : getString(R.string.edit_tag_less, 1));

        mToolbar.setTitle(editModel.getTitle());
        mToolbar.inflateMenu(R.menu.menu_next);
        mToolbar.setNavigationIcon(bestTagMode ?
                R.drawable.v6_ic_cancel : R.drawable.v6_ic_back_primary);
        mToolbar.setOnMenuItemClickListener(this);
        // The selection is written into editModel before the callback, so the listener sees the
        // current tags even when leaving without pressing next.
        mToolbar.setNavigationOnClickListener((v) -> {
            if (actionListener != null) {
                editModel.setTags(selectedTags);
                actionListener.onAction(
                        bestTagMode ? "ACTION_CANCEL" : "ACTION_BACK",
                        editModel.getType(),
                        editModel);
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.showNoMore();
        // Passing this fragment to the provider is how taps on results arrive in onAction2.
        adapter.register(TagModel.class, new TagViewProvider(getContext(), this));

        mEditTextTag.addTextChangedListener(new SearchTextWatcher());
        mEditTextTag.setHint(bestTagMode ? R.string.add_tags_hint : R.string.search_tag_hint);

        mToolbar.getMenu().findItem(R.id.next).setTitle(editModel.getMenuText());
        // Next starts disabled, and only renderTags with a non-empty list enables it.
        mToolbar.getMenu().findItem(R.id.next).setEnabled(false);

        if (editModel.getTags() != null) {
            // Preselected tags are copied element by element, so removing chips leaves editModel's
            // original list untouched until setTags writes the selection back.
            selectedTags.addAll(editModel.getTags());
            renderTags(selectedTags);
        }
    }

    private void searchTags(String keyword) {
        // Each debounced keyword issues one request; errors go to ErrorHandler and leave the shown
        // results as they were.
        tagService.search(true, keyword, "tag")
                .map(l -> toTagModels(l))
                .subscribe(list -> showSearchResults(list), ErrorHandler::handle);
    }

    private void showSearchResults(List<TagModel> list) {
        // New results replace the previous list rather than merging with it.
        mRecyclerView.setVisibility(View.VISIBLE);
        tagItems.clear();
        tagItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private List<TagModel> toTagModels(ListData tagListData) {
        // rows is a raw list treated as TagModel; a row of any other class throws
        // ClassCastException inside the loop.
        List rows = tagListData.rows;
        List<TagModel> models = new ArrayList<>();
        for (TagModel item : (List<TagModel>) rows) {
            models.add(item);
        }
        return models;
    }

    private void renderTags(List<TagModel> tags) {
        // The chips are rebuilt from scratch, so after any removal the ids again run from 0 to
        // size minus 1.
        mContainerTag.removeAllViews();

        // With no tags the container hides, the title returns to the model's title and next is
        // disabled again.
        if (tags == null || tags.size() <= 0) {
            mContainerTag.setVisibility(View.GONE);
            mToolbar.setTitle(editModel.getTitle());
            mToolbar.getMenu().findItem(R.id.next).setEnabled(false);
            return;
        }
        mContainerTag.setVisibility(View.VISIBLE);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tags.size(); i++) {
            View tagItemView = layoutInflater.inflate(R.layout.item_active_tag, mContainerTag, false);
            TextView tagNameTv = ButterKnife.findById(tagItemView, R.id.tv_tag);
            tagNameTv.setText(tags.get(i).getName());
            mContainerTag.addView(tagNameTv);
            // The view id holds the tag's index in the selected list
            tagItemView.setId(i);
            tagItemView.setOnClickListener(tagClickListener);
        }

        // Example: three selected tags give the add_tags_num or edit_tag string formatted with 3.
        mToolbar.setTitle(getString(bestTagMode ? R.string.add_tags_num : R.string.edit_tag, tags.size()));
        mToolbar.getMenu().findItem(R.id.next).setEnabled(true);
    }

    private View.OnClickListener tagClickListener = v -> {
        // Stored here because the confirm sheet reports only a key, not which chip it was opened
        // for.
        selectedIndex = v.getId();
        SimpleBottomSheetDialogFragment2.show(getFragmentManager(),
                getString(bestTagMode ? R.string.delete_bast_name : R.string.delete_tag_name,
                        selectedTags.get(selectedIndex).getName()),
                getString(R.string.confirm),
                this);
    };

    @Override
    public void onAction(String key, Object object) {
        // Only the confirm key removes a tag; any other key leaves the selection as it is.
        if (TextUtils.equals(key, "KEY_ITEM_1")) {
            selectedTags.remove(selectedIndex);
            renderTags(selectedTags);
        }
    }

    @Override
    public void onAction2(String action, long timeStamp, Object obj, int flag) {
        if (TextUtils.equals(action, "ITEM_TAG")) {
            // At five tags further picks are ignored; the count check runs before the duplicate
            // check.
            if (selectedTags.size() >= 5) {
                return;
            }

            TagModel tag = (TagModel) obj;
            // Duplicates are found with contains, which relies on TagModel's equals.
            if (!selectedTags.contains(tag)) {
                selectedTags.add(tag);
            }

            // Re-rendered even when the tag was already selected.
            renderTags(selectedTags);
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box cancels any pending search and hides the results.
            if (TextUtils.isEmpty(s)) {
                searchHandler.removeCallbacksAndMessages(null);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                // Debounce: search only after typing pauses
                searchHandler.removeCallbacksAndMessages(null);
                // Each keystroke drops the pending message and posts a new one, so a search runs
                // only once the text has been unchanged for 400 ms; typing "ab" quickly sends one
                // search for "ab".
                Message message = searchHandler.obtainMessage();
                message.obj = s.toString();
                message.what = MESSAGE_SEARCH;
                searchHandler.sendMessageDelayed(message, 400);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Bound to the main looper, so searches start on the UI thread; as a field it exists before
     * the first text change.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SEARCH:
                    searchTags((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next:
                if (actionListener != null) {
                    KeyboardUtils.hideKeyboard(mEditTextTag, getContext());

                    editModel.setTags(selectedTags);
                    // A menu value of 2 reports ACTION_SUBMIT; any other value reports
                    // ACTION_NEXT.
                    actionListener.onAction(editModel.getMenu() == 2
                            ? "ACTION_SUBMIT" : "ACTION_NEXT",
                            editModel.getType(),
                            editModel);
                }
                break;
        }

        // Returns false, so the click is reported as not consumed even when next was handled.
        return false;
    }

    /**
     * Until a listener is set, the navigation and next controls do nothing.
     */
    public void setActionListener(TwoStringActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
