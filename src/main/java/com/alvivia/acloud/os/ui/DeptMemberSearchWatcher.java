/*
 * Text watcher that sends the typed text to searchMembers after each edit.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/** TextWatcher that triggers department member search when at least 4 characters are entered */
class DeptMemberSearchWatcher implements android.text.TextWatcher {
    DeptMemberSearchWatcher(DeptMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or blank input searches with an empty string. Non-blank text needs at least 4
        // characters: "abc" triggers nothing, while "abcd" searches.
        if (editable == null || HtmlTextUtils.isBlank(editable.toString())) {
            activity.searchMembers("");
        } else if (editable.toString().length() > 3)
            activity.searchMembers(editable.toString());
    }

    /**
     * This callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    final DeptMemberActivity activity;
}
