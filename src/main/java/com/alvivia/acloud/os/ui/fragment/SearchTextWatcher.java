/*
 * Toggles the follow input's controls as the text changes. Blank text, as judged by
 * HtmlTextUtils.isBlank, hides the send button and shows the type-picker frame, and any other text
 * does the reverse. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class SearchTextWatcher implements TextWatcher {

    final FollowFragment fragment;

    SearchTextWatcher(FollowFragment fragment) {
        this.fragment = fragment;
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
            if (HtmlTextUtils.isBlank(s.toString())) {
                UiUtils.hideView(fragment.followButton);
                UiUtils.showView(fragment.frameFollow);
            } else {
                UiUtils.showView(fragment.followButton);
                UiUtils.hideView(fragment.frameFollow);
            }
        }
    }
}
