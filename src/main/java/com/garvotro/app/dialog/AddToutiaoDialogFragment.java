/*
 * Dialog that takes pasted text, pulls the first web link out of it and opens AddNewsActivity with
 * that link. When its view is created it binds the views and pre-fills the input from the first
 * item on the clipboard. The Next button runs findLink on the current text. When no link is found
 * it shows an error; otherwise it passes the link as the "link" extra and dismisses the dialog.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddNewsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddToutiaoDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_cancel)
    Button mButtonCancel;
    @BindView(R.id.btn_next)
    Button mButtonNext;
    @BindView(R.id.input_content)
    TextInputLayout mInputContent;
    @BindView(R.id.et_content)
    EditText mEditTextContent;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.publish_content);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_toutiao, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only the first item of the primary clip is read; an empty clipboard leaves the field as
        // it is.
        Context context = getContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // Non-text clips (e.g. URIs or intents) have no text
            CharSequence clipText = clipData.getItemAt(0).getText();
            if (clipText != null) {
                String contentPaste = clipText.toString();
                mEditTextContent.setText(contentPaste);
            }
        }
    }

    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_next})
    public void onClick(View v) {
        if (v == mButtonCancel) {
            dismiss();
        } else if(v == mButtonNext) {
            String link = findLink(mEditTextContent.getText().toString());
            // findLink returns null when nothing matches, and isEmpty treats that as empty, so
            // text without a link gets the same error as blank text.
            if (TextUtils.isEmpty(link)) {
                mInputContent.setError(getString(R.string.content_cannot_be_empty));
            } else {
                mInputContent.setError(null);
                // Clears the earlier error message and collapses the space it took before the
                // dialog moves on.
                mInputContent.setErrorEnabled(false);
                Context context = v.getContext();
                Intent intent = new Intent(context, AddNewsActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);
                dismiss();
            }
        }
    }

    public String findLink(String text) {
        String regex = "https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group() : null;
    }
}
