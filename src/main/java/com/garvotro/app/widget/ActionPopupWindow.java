/*
 * Shows a fixed-width popup of action rows (report, delete, edit, accept, hide) for one target
 * item and reports the tapped row to a listener. Callers set the target id and type, choose the
 * visible rows with setVisibleActions, register an ActionListener, then show the popup with
 * showAt. A click sends the action code and the stored target back, then dismisses the popup. The
 * action codes match the visibility bits: delete 1, edit 2, hide 4, accept 8, and report is sent
 * as 0.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;

public class ActionPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives every row click; while it is null, clicks neither notify anyone nor dismiss the
     * popup.
     */
    private ActionListener actionListener;

    /**
     * Opaque values stored by the setters and passed back unchanged in each onAction call, so set
     * them before showing the popup.
     */
    private long targetId;
    private int targetType;

    @BindView(R.id.tv_delete) View mViewDelete;
    @BindView(R.id.tv_edit) View mViewEdit;
    @BindView(R.id.tv_report) View mViewReport;
    @BindView(R.id.tv_accept) View mViewAccept;
    @BindView(R.id.tv_hide) View mViewHide;

    public interface ActionListener {
        void onAction(int action, long targetId, int targetType);
    }

    public ActionPopupWindow(Context context) {
        this(context, null);
    }

    public ActionPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.popupWindowStyle);
    }

    public ActionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.AppTheme_ActionPopupWindow);
    }

    /**
     * Inflates the action layout, makes the popup focusable and dismissible by outside touches,
     * and fixes its width at 168dp, for example 336px at density 2.0, with wrap-content height.
     */
    public ActionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;
        float density = this.context.getResources().getDisplayMetrics().density;

        inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(R.layout.popup_action_items, null);
        setContentView(contentView);

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        int width = (int) (168 * density);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setWindowLayoutMode(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Binding must follow inflation; it fills the row fields and routes their clicks to
        // onClick. The View-based constructors below skip this step, so their row fields stay null
        // and setVisibleActions cannot be used on them.
        ButterKnife.bind(this, contentView);
    }

    public void setOnActionListener(ActionListener l) {
        actionListener = l;
    }

    public ActionPopupWindow() {
        this(null, 0, 0);
    }

    public ActionPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public ActionPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void showAt(View view, int x, int y) {
        showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Treats action as a bit mask: 1 delete, 2 edit, 4 hide, 8 accept; the report row is never
     * touched here. For example, action = 5 shows delete and hide and leaves edit and accept gone.
     */
    public void setVisibleActions(int action) {
        mViewDelete.setVisibility(View.GONE);
        mViewEdit.setVisibility(View.GONE);
        mViewAccept.setVisibility(View.GONE);
        mViewHide.setVisibility(View.GONE);
        int acceptableAction = action & 4;
        int deleteTargetVisible = action & 1;
        int editTargetVisible = action & 2;
        int acceptAction = action & 8;
        mViewAccept.setVisibility(acceptAction > 0 ? View.VISIBLE : View.GONE);
        mViewHide.setVisibility(acceptableAction > 0 ? View.VISIBLE : View.GONE);
        mViewDelete.setVisibility(deleteTargetVisible > 0 ? View.VISIBLE : View.GONE);
        mViewEdit.setVisibility(editTargetVisible > 0 ? View.VISIBLE : View.GONE);
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int type) {
        targetType = type;
    }

    /**
     * Maps the clicked row to its action code and hands it, with the stored target, to the
     * listener, then dismisses; a view id outside the switch still dismisses the popup.
     */
    @Override
    @OnClick({R.id.tv_report, R.id.tv_delete, R.id.tv_edit, R.id.tv_hide, R.id.tv_accept})
    public void onClick(View v) {
        if (actionListener != null) {
            switch (v.getId()) {
                case R.id.tv_report:
                    actionListener.onAction(0, targetId, targetType);
                    break;
                case R.id.tv_delete:
                    actionListener.onAction(1, targetId, targetType);
                    break;
                case R.id.tv_edit:
                    actionListener.onAction(2, targetId, targetType);
                    break;
                case R.id.tv_accept:
                    actionListener.onAction(8, targetId, targetType);
                    break;
                case R.id.tv_hide:
                    actionListener.onAction(4, targetId, targetType);
                    break;
            }
            dismiss();
        }
    }

}
