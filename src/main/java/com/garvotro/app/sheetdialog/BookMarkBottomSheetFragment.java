/*
 * Shows a bottom sheet of the user's bookmark folders for one object id, lets the user change
 * which folders hold it, and reports the change to a listener. onAttach reads the object id and
 * builds the adapter, repository and row provider. onCreateDialog sets up the sheet behavior and
 * calls onViewCreated, which binds views and loads the first page. Later pages load as the list
 * scrolls, and a new folder created in AddBookmarkActivity triggers a reload from page one. The
 * complete button hands the listener the ids that started out bookmarked and the provider's
 * current selection.
 */
package com.garvotro.app.sheetdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddBookmarkActivity;
import com.garvotro.app.adapter.provider.BookmarkChooseViewProvider;
import com.garvotro.app.listener.IdListsActionListener;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BookMarkBottomSheetFragment extends BaseBottomSheetDialogFragment implements StringActionListener,
        AppendScrollListener.OnAppendListener {
    /**
     * Passed when starting AddBookmarkActivity; onActivityResult compares against it to know when
     * to reload.
     */
    private static final int REQUEST_CODE_ADD_BOOKMARK = 0;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    View mViewBottom;
    @BindView(R.id.btn_complete)
    Button mButtonComplete;
    @BindView(R.id.layout_container)
    View mViewContainer;
    @BindView(R.id.tv_create)
    View mViewCreate;

    private BottomSheetBehavior behavior;
    private MultiTypeAdapter adapter;
    private Items items;
    /**
     * Read from the "objectId" argument in onAttach, so the fragment needs arguments carrying that
     * key; showBookmarkSheet supplies them.
     */
    private long objectId;
    private Context context;
    private BookmarkRepository repository;
    private IdListsActionListener listener;
    private BookmarkChooseViewProvider provider;
    /**
     * Ids of rows the server returned with isBookmarked == 1, gathered across loaded pages. They
     * are passed to the listener as the first list, next to the provider's current selection, so
     * the listener sees both the starting state and the new one.
     */
    private ArrayList<Long> selectedIds;
    /**
     * Collapsed height (288dp) and the list shift used while sliding (52dp), both in pixels and
     * set in onCreateDialog before any slide callback can fire.
     */
    private int peekHeight;
    private int containerOffset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        repository = new BookmarkRepository(context);
        provider = new BookmarkChooseViewProvider();
        selectedIds = new ArrayList<>();
        objectId = getArguments().getLong("objectId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_bookmark_bottom_sheet, null);
        // Computed before the callback below is installed, because onSlide reads both values.
        peekHeight = DisplayUtils.dp2px(context, 288);
        containerOffset = DisplayUtils.dp2px(context, 52);
        dialog.setContentView(view);
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(peekHeight);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // distance is how much taller the container is than the peek height. For example,
                // with a 1200px container and an 864px peek, distance is 336, so at offset 0.5 the
                // bottom bar moves down 168px, the list moves half of containerOffset, and the
                // create view is at alpha 0.5. Only positive offsets update these views, so on the
                // way to hidden they keep their last values.
                int distance = mViewContainer.getHeight() - peekHeight;
                if (slideOffset > 0) {
                    mViewBottom.setTranslationY(distance * slideOffset);
                    mRecyclerView.setTranslationY(containerOffset * slideOffset);
                    mViewCreate.setAlpha(slideOffset);
                }
            }
        });
        // Called after the callback is installed; the views onSlide touches are bound here, before
        // the dialog is shown and can slide.
        onViewCreated(view, savedInstanceState);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the sheet is reset to its collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRecyclerView.setAdapter(adapter);
        // Scrolling near the end of the list calls onAppend, which requests the next page.
        mRecyclerView.setOnAppendableListener(this);
        // Any event from a row reaches onAction, which enables the complete button.
        provider.setListener(this);
        adapter.register(BookmarkModel.class, provider);
        // true asks for the first page; onDataLoaded clears the list when page 1 arrives.
        loadData(true);
    }

    @OnClick({R.id.btn_complete, R.id.tv_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create: {
                // Started from this fragment so the result is delivered to this fragment's
                // onActivityResult.
                AddBookmarkActivity.Companion.start(this, REQUEST_CODE_ADD_BOOKMARK);
                break;
            }
            case R.id.btn_complete: {
                if (listener != null) {
                    // The first list holds the ids that were bookmarked at load time, and the
                    // second is the provider's current selection. The sheet closes whether or not
                    // a listener is set.
                    listener.onAction(selectedIds, provider.getSelectedIds());
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the add-bookmark request reloads from page one; any other
        // result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_BOOKMARK) {
                loadData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isNew picks a fresh first page (true) or the next page (false). A load error goes to
     * ErrorHandler and leaves items untouched.
     */
    private void loadData(boolean isNew) {
        repository.getMyArchiveList(isNew, objectId)
                .subscribe(this::onDataLoaded, ErrorHandler::handle);
    }

    private void onDataLoaded(ListData<BookmarkModel> data) {
        // A next page number of 0 means the server has no further page.
        if (data.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        // Page 1 replaces the list and the starting selection, so a reload after creating a folder
        // does not duplicate rows or ids. Later pages are appended.
        if (data.page.getCurrent() == 1) {
            items.clear();
            selectedIds.clear();
        }
        items.addAll(data.rows);
        adapter.notifyDataSetChanged();
        // Starting selection is rebuilt from the server's isBookmarked flag, where 1 means the
        // object is already in that folder.
        for (BookmarkModel bookmarkModel : data.rows) {
            if (bookmarkModel.getIsBookmarked() == 1) {
                selectedIds.add(bookmarkModel.getId());
            }
        }
    }

    @Override
    public void onAppend() {
        loadData(false);
    }

    public void setListener(IdListsActionListener listener) {
        this.listener = listener;
    }

    /**
     * The id goes into arguments under the key onAttach reads. The listener is set directly on the
     * instance before show.
     */
    public static void showBookmarkSheet(FragmentManager fragmentManager, long id, IdListsActionListener listener) {
        Bundle bundle = new Bundle();
        bundle.putLong("objectId", id);
        BookMarkBottomSheetFragment fragment = new BookMarkBottomSheetFragment();
        fragment.setListener(listener);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "bookmark");
    }

    @Override
    public void onAction(String action, Object object) {
        // Any action from the provider enables the complete button, whatever the action or object;
        // nothing here disables it again.
        mButtonComplete.setEnabled(true);
    }
}
