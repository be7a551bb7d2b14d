/*
 * Shows a bottom sheet of report reasons for one target id and submits the picked reason through
 * ReportService. onAttach reads the id and builds the adapter and service. onCreateDialog inflates
 * the layout and calls onViewCreated, which binds views and fills the list from a string-array
 * resource. onStart expands the sheet. A row pick arrives in onAction, which looks up the reason
 * by position and sends it. On success a thank-you toast is shown.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.service.ReportService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ReportBottomSheetDialogFragment2 extends BaseBottomSheetDialogFragment implements StringActionListener {
    /**
     * Bundle key written by showReportSheet and read in onAttach.
     */
    private static final String ARG_KEY_ID = "KEY_ID";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MultiTypeAdapter adapter;
    private Items items;
    private long targetId;
    /**
     * Loaded from R.array.report_reason in onViewCreated; onAction indexes it by row position.
     */
    private String[] reasons;
    private ReportService repository;

    private BottomSheetBehavior behavior;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing key yields 0, but getArguments itself must be non-null, which showReportSheet
        // ensures.
        targetId = getArguments().getLong(ARG_KEY_ID, 0);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        repository = new ReportService(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_simple, null);
        dialog.setContentView(view);
        behavior = BottomSheetBehavior.from((View) view.getParent());
        // The view is set on the dialog rather than returned from onCreateView, so onViewCreated
        // is called directly to bind it and fill the list.
        onViewCreated(view, savedInstanceState);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        adapter.register(String.class, new StringViewProvider2(this));
        // Rows are added in resource order, so a row position is also an index into reasons.
        reasons = getResources().getStringArray(R.array.report_reason);
        items.addAll(Arrays.asList(reasons));
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the report for targetId. On success onReportSuccess shows the toast and dismisses;
     * errors go to ErrorHandler.
     */
    private void submitReport(String reason) {
        repository.report(targetId, reason)
                .subscribe(this::onReportSuccess, ErrorHandler::handle);
    }

    private void onReportSuccess(Object result) {
        ToastUtils.showToastRes(R.string.thanks_to_report);
        dismiss();
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This sheet opens fully expanded; no peek height is set for it.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog_BottomSheetDialog;
    }

    /**
     * Stores the id under ARG_KEY_ID before show, so onAttach can read it.
     */
    public static void showReportSheet(FragmentManager fragmentManager, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_KEY_ID, id);
        ReportBottomSheetDialogFragment2 fragment = new ReportBottomSheetDialogFragment2();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "simple2");
    }

    @Override
    public void onAction(String action, Object object) {
        // The action string is ignored, and every event is treated as a row pick. The object must
        // be an Integer within reasons. dismiss runs right after the request starts, not after it
        // completes, while onReportSuccess still shows its toast and calls dismiss when the
        // response arrives.
        int position = (int) object;
        String reason = reasons[position];
        submitReport(reason);
        dismiss();
    }
}
