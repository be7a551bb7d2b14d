/*
 * Shows a bottom sheet that lists fixed sync choices and reports the picked one to a
 * caller-supplied listener as an EditModel. onAttach builds the list adapter. onCreateDialog
 * inflates the layout, wires the bottom-sheet behavior and calls onViewCreated to bind views and
 * fill the list. onStart then collapses the sheet to its peek height. Row clicks come back through
 * onAction, which uses the row position as an index into the parallel name and id arrays.
 */
package com.garvotro.app.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ArticleSyncBottomSheetDialog extends BaseBottomSheetDialogFragment implements StringActionListener {
    /**
     * onAction only reacts to this action string, and it reuses the same string when forwarding
     * the chosen EditModel to the listener.
     */
    public static final String ITEM_CLICK_ACTION = "ITEM_CLICK";

    /**
     * Assigned in onCreateDialog and read in onStart, so onStart depends on the dialog having been
     * created first.
     */
    private BottomSheetBehavior behavior;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    private MultiTypeAdapter adapter;
    private Items items;
    private Context context;
    /**
     * 52dp converted to pixels in onCreateDialog; onSlide scales it by the slide offset.
     */
    private int translationDistance;
    private StringActionListener listener;
    /**
     * tagNames and tagIds are parallel arrays of nine entries each: a row position indexes both,
     * and position 0 pairs the first name with id 0L. Both must keep the same length and order, or
     * onAction pairs names with the wrong ids or indexes past the shorter array.
     */
    private String[] tagNames = {"不同步", "前端", "后端", "iOS", "Android", "安全", "工具", "程序员", "行业"};
    private Long[] tagIds = {0L, 1490000006201494L, 1490000006201495L, 1490000006201496L,
            1490000006201502L, 1490000006201507L, 1490000006201510L, 1490000006201514L, 1490000006218048L};

    /**
     * The item list and adapter are created here, before onCreateDialog runs onViewCreated, which
     * attaches the adapter and fills it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        items = new Items();
        adapter = new MultiTypeAdapter(items);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog view is inflated and set here rather than returned from onCreateView, so
        // onViewCreated is called directly below to run the ButterKnife binding and list setup on
        // this view.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_article_sync, null);
        dialog.setContentView(view);
        // Must follow setContentView: only then does the inflated view have the sheet container as
        // its parent, and that container carries the BottomSheetBehavior.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        onViewCreated(view, savedInstanceState);
        translationDistance = DisplayUtils.dp2px(context, 52);
        // Collapsed sheets show 288dp of content, in pixels for the current density.
        int peekHeight = DisplayUtils.dp2px(context, 288);
        behavior.setPeekHeight(peekHeight);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet fully down dismisses the fragment instead of leaving an
                // invisible dialog behind.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Offsets run from 0 when collapsed to 1 when expanded, and go negative while
                // moving toward hidden; those negative values are ignored. For example, at 0.5 the
                // list shifts down by half of translationDistance, that is 26dp in pixels.
                if (slideOffset > 0) {
                    mRecyclerView.setTranslationY(translationDistance * slideOffset);
                }
            }
        });

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.showNoMore();
        // This dialog is passed as the provider's listener, so row events arrive in onAction.
        adapter.register(String.class, new StringViewProvider(this));
        // Rows are added in tagNames order, so a row's adapter position equals the array index
        // that onAction uses.
        items.addAll(Arrays.asList(tagNames));
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the sheet is reset to its collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog_BottomSheetDialog;
    }

    /**
     * The listener is set on the new instance before show, so onAction can forward the choice to
     * it.
     */
    public static void showSyncDialog(FragmentManager fragmentManager, StringActionListener listener) {
        final ArticleSyncBottomSheetDialog articleSyncBottomSheetDialog = new ArticleSyncBottomSheetDialog();
        articleSyncBottomSheetDialog.setListener(listener);
        articleSyncBottomSheetDialog.show(fragmentManager, "articleSync");
    }

    public void setListener(StringActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction(String action, Object object) {
        // The object is unboxed as an int position, so it must be an Integer from 0 to 8. For
        // example, position 0 gives an EditModel with sync 0L and the first tag name. The sheet is
        // dismissed even when no listener is set.
        if (TextUtils.equals(action, ITEM_CLICK_ACTION)) {
            int position = (int) object;
            if (listener != null) {
                EditModel editModel = new EditModel();
                editModel.setSync(tagIds[position]);
                editModel.setSyncText(tagNames[position]);
                listener.onAction(ITEM_CLICK_ACTION, editModel);
            }
            dismiss();
        }
    }
}
