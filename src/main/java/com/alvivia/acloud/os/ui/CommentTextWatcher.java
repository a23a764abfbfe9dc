/*
 * Watches NoteDetailActivity's comment field and, after each edit, shows either the back button or
 * the commit button depending on whether the text is blank; only afterTextChanged does any work.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class CommentTextWatcher implements TextWatcher {
    final NoteDetailActivity activity;

    CommentTextWatcher(NoteDetailActivity outer) {
        activity = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            String text = s.toString();
            if (HtmlTextUtils.isBlank(text)) {
                UiUtils.hideView(activity.commitButton);
                UiUtils.showView(activity.backButton);
            } else {
                // Past 234 characters a length message appears on every further edit, for example
                // at 235, yet the commit button is still shown.
                if (text.length() > 234) {
                    activity.toaster.showMessage(R.string.comment_len);
                }
                UiUtils.showView(activity.commitButton);
                UiUtils.hideView(activity.backButton);
            }
        }
    }
}
