/*
 * Toggles between the more button and the send button as the chat input changes. Empty text shows
 * more and hides send, and any text shows send and hides more, so after each change one of the two
 * is visible.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.UiUtils;

class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            UiUtils.showView(activity.moreButton);
            UiUtils.hideView(activity.buttonSend);
        } else {
            UiUtils.showView(activity.buttonSend);
            UiUtils.hideView(activity.moreButton);
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {
    }
}
