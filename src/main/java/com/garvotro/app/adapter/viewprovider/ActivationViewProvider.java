/*
 * Shows an account-activation card in a MultiType list: each ActivationItem's status string picks
 * the icon and texts for mail or phone binding, and a tap on the card's button opens the matching
 * dialog. For status "0" the tap first loads a numeric status through UtilsPresenter.checkIp, with
 * the activity's progress bar visible while it runs, and then picks the phone or mail dialog from
 * that number. The mail path chooses between two dialogs by whether the injected UserStore holds
 * an email.
 */
package com.garvotro.app.adapter.viewprovider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.dialog.ActiveMailDialogFragment;
import com.garvotro.app.dialog.ActivePhoneDialogFragment;
import com.garvotro.app.dialog.SendActiveMailDialogFragment;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.item.ActivationItem;
import com.garvotro.app.service.UtilsPresenter;
import com.garvotro.app.util.ErrorHandler;

public class ActivationViewProvider extends me.drakeet.multitype.ItemViewBinder {

    @Inject
    UserStore accountInfo;

    private Context context;
    private UtilsPresenter activationRepository;
    private ProgressBar progressBar;

    /**
     * The context must be a BaseActivity for injection and, for the dialogs shown later, an
     * AppCompatActivity; any other context fails with ClassCastException. accountInfo is only
     * filled by the inject call.
     */
    public ActivationViewProvider(Context context) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.component().inject(this);
        this.context = context;
        activationRepository = new UtilsPresenter(baseActivity);
        // One progress bar from the activity layout is shared by every holder this provider
        // creates.
        progressBar = ButterKnife.findById(baseActivity, R.id.progressbar);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume the item is an ActivationItem and the holder came from
        // onCreateViewHolder; anything else throws ClassCastException.
        bindViewHolder((ViewHolder) holder, (ActivationItem) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_activation, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull ActivationItem item) {
        holder.setActivationStatus(item.getAccountStatus());
    }

    /**
     * Non-static so it can reach the provider's context, accountInfo, activationRepository and
     * progressBar.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.btn_active)
        TextView mTextViewActive;

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        @BindView(R.id.tv_desc)
        TextView mTextViewDesc;

        @BindView(R.id.iv_active)
        ImageView mImageViewActive;

        // "1": mail not activated, "2": phone not activated, "0": status still has to be loaded
        private String status;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        private void setActivationStatus(final String status) {
            this.status = status;
            // The views are bound on every call, so the fields are set before the switch uses
            // them; a null status throws NullPointerException in the switch.
            ButterKnife.bind(this, itemView);
            switch (this.status) {
                case "1":
                    this.mImageViewActive.setImageResource(R.drawable.ic_activation_email);
                    this.mTextViewDesc.setText(R.string.mail_not_activation_intro);
                    this.mTextViewTitle.setText(R.string.bind_mail);
                    this.mTextViewActive.setText(R.string.bind_mail);
                    break;
                case "2":
                    this.mImageViewActive.setImageResource(R.drawable.ic_activation_phone);
                    this.mTextViewDesc.setText(R.string.phone_not_activation_intro);
                    this.mTextViewTitle.setText(R.string.bind_phone);
                    this.mTextViewActive.setText(R.string.bind_phone);
                    break;
                // "0" and any other value leave the icon and texts unchanged, so the row keeps
                // whatever the layout or an earlier bind set.
                case "0":
                    break;
                default:
                    break;
            }
        }

        @OnClick(R.id.btn_active)
        @Override
        public void onClick(View v) {
            // status is the value stored by the last setActivationStatus call; a value other than
            // the three cases ignores the tap.
            switch (status) {
                case "1":
                    showMailActivation();
                    break;
                case "2":
                    new ActivePhoneDialogFragment()
                            .show(
                                    ((AppCompatActivity) context).getSupportFragmentManager(),
                                    null
                            );
                    break;
                case "0":
                    loadAccountStatus();
                    break;
                default:
                    break;
            }
        }

        private void showMailActivation() {
            // A null or empty email opens SendActiveMailDialogFragment; any other email opens
            // ActiveMailDialogFragment.
            if (TextUtils.isEmpty(accountInfo.getEmail())) {
                new SendActiveMailDialogFragment()
                        .show(
                                ((AppCompatActivity) context).getSupportFragmentManager(),
                                null
                        );
            } else {
                new ActiveMailDialogFragment()
                        .show(
                                ((AppCompatActivity) context).getSupportFragmentManager(),
                                null
                        );
            }
        }

        // Loads the account status, showing the progress bar meanwhile
        private void loadAccountStatus() {
            // doOnTerminate hides the bar after either success or error, and errors go to
            // ErrorHandler.handle instead of reaching handleAccountStatus.
            activationRepository.checkIp()
                    .doOnSubscribe(this::showProgress)
                    .doOnTerminate(this::hideProgress)
                    .subscribe(this::handleAccountStatus, ErrorHandler::handle);
        }

        void showProgress() {
            progressBar.setVisibility(View.VISIBLE);
        }

        void hideProgress() {
            progressBar.setVisibility(View.GONE);
        }

        void handleAccountStatus(Integer accountStatus) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // Integer.equals only matches a boxed 1, so 1 opens the phone dialog and every other
            // value, such as 0 or 2, falls to the mail path; a null value throws
            // NullPointerException.
            if (accountStatus.equals(1)) {
                new ActivePhoneDialogFragment().show(activity.getSupportFragmentManager(), null);
            } else {
                showMailActivation();
            }
        }
    }
}
