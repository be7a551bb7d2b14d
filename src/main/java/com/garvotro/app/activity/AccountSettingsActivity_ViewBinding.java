/*
 * Connects AccountSettingsActivity's annotated fields to the inflated layout and sends clicks on
 * the five provider switches and the mail, phone and password rows to its onClick. The constructor
 * looks up each view, casts switches and text views to their field types, and keeps every
 * clickable view so unbind can detach the listeners and clear the fields. Lookups fail as soon as
 * an id is missing from the layout, and the description strings name the field or method in that
 * error.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also uses it to reject a second unbind call.
     */
    private AccountSettingsActivity target;

    /**
     * Kept only so unbind can remove the click listeners. The mail, phone and password rows have
     * no field in the activity at all.
     */
    private View viewSwitchWechat;
    private View viewSwitchWeibo;
    private View viewSwitchQq;
    private View viewSwitchGoogle;
    private View viewSwitchGithub;
    private View viewLayoutMail;
    private View viewLayoutPhone;
    private View viewLayoutModifyPassword;

    @UiThread
    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        // ButterKnife.bind(activity), as called from onContentChanged, uses this form.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or of the wrong type. A layout missing any of these views therefore fails at bind
        // time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTextViewPhone'", TextView.class);
        target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTextViewEmail'", TextView.class);
        target.mTextViewPhoneVerify = Utils.findRequiredViewAsType(source, R.id.tv_phone_verify, "field 'mTextViewPhoneVerify'", TextView.class);
        target.mTextViewEmailVerify = Utils.findRequiredViewAsType(source, R.id.tv_email_verify, "field 'mTextViewEmailVerify'", TextView.class);
        // Switches need both a field and a click listener. So the view is found once, cast
        // separately into the field, and then wired.
        view = Utils.findRequiredView(source, R.id.switch_wechat, "field 'mSwitchWechat' and method 'onClick'");
        target.mSwitchWechat = Utils.castView(view, R.id.switch_wechat, "field 'mSwitchWechat'", SwitchCompat.class);
        viewSwitchWechat = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
        // and that state is shared across all bound views. A fast double tap therefore reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_weibo, "field 'mSwitchWeibo' and method 'onClick'");
        target.mSwitchWeibo = Utils.castView(view, R.id.switch_weibo, "field 'mSwitchWeibo'", SwitchCompat.class);
        viewSwitchWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_qq, "field 'mSwitchQQ' and method 'onClick'");
        target.mSwitchQQ = Utils.castView(view, R.id.switch_qq, "field 'mSwitchQQ'", SwitchCompat.class);
        viewSwitchQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_google, "field 'mSwitchGoogle' and method 'onClick'");
        target.mSwitchGoogle = Utils.castView(view, R.id.switch_google, "field 'mSwitchGoogle'", SwitchCompat.class);
        viewSwitchGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_github, "field 'mSwitchGithub' and method 'onClick'");
        target.mSwitchGithub = Utils.castView(view, R.id.switch_github, "field 'mSwitchGithub'", SwitchCompat.class);
        viewSwitchGithub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The row views are wired only for clicks; onClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.layout_mail, "method 'onClick'");
        viewLayoutMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
        viewLayoutPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_modify_password, "method 'onClick'");
        viewLayoutModifyPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSettingsActivity target = this.target;
        // A second unbind is rejected, because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to the bound views.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mTextViewPhone = null;
        target.mTextViewEmail = null;
        target.mTextViewPhoneVerify = null;
        target.mTextViewEmailVerify = null;
        target.mSwitchWechat = null;
        target.mSwitchWeibo = null;
        target.mSwitchQQ = null;
        target.mSwitchGoogle = null;
        target.mSwitchGithub = null;

        // Each listener is detached before its reference is dropped, so the view no longer calls
        // back into the activity.
        viewSwitchWechat.setOnClickListener(null);
        viewSwitchWechat = null;
        viewSwitchWeibo.setOnClickListener(null);
        viewSwitchWeibo = null;
        viewSwitchQq.setOnClickListener(null);
        viewSwitchQq = null;
        viewSwitchGoogle.setOnClickListener(null);
        viewSwitchGoogle = null;
        viewSwitchGithub.setOnClickListener(null);
        viewSwitchGithub = null;
        viewLayoutMail.setOnClickListener(null);
        viewLayoutMail = null;
        viewLayoutPhone.setOnClickListener(null);
        viewLayoutPhone = null;
        viewLayoutModifyPassword.setOnClickListener(null);
        viewLayoutModifyPassword = null;
    }
}
