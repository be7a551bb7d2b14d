/*
 * Builds a Note from a title and a body and hands it to the note store client of the current
 * EvernoteSession as an asynchronous call. The only feedback is a toast from the callback: one
 * fixed message on success and another on failure.
 */
package com.garvotro.app.service.oauth;

import android.text.TextUtils;

import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.EvernoteUtil;
import com.evernote.client.android.asyncclient.EvernoteCallback;
import com.evernote.edam.type.Note;
import com.garvotro.app.util.ToastUtils;

/**
 * Saves a shared text as a note in the signed-in Evernote account.
 */
public class EvernoteShare {

    public void shareToEvernote(String title, String text) {
        Note note = new Note();
        note.setTitle(title);
        // The body is HTML-escaped and wrapped in EvernoteUtil's note prefix and suffix, so
        // characters such as < and & in the text stay literal in the note's markup.
        note.setContent(EvernoteUtil.NOTE_PREFIX + TextUtils.htmlEncode(text) + EvernoteUtil.NOTE_SUFFIX);
        EvernoteSession.getInstance().getEvernoteClientFactory().getNoteStoreClient()
                .createNoteAsync(note, new EvernoteCallback<Note>() {
                    @Override
                    public void onSuccess(Note result) {
                        ToastUtils.showToast("分享成功");
                    }

                    @Override
                    public void onException(Exception exception) {
                        ToastUtils.showToast("分享失败");
                    }
                });
    }
}
