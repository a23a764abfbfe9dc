/*
 * Shows the loaded tag names on the property fragment joined by single spaces, so ["a", "b"]
 * becomes "a b", and keeps that text as originalTags. A null or empty list leaves both the view
 * and originalTags unchanged.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class TypeTagsCallback implements ResultCallback {
    final PropertyFragment fragment;

    TypeTagsCallback(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    @Override
    public void onResult(Object result) {
        onTagsLoaded((List) result);
    }

    public void onTagsLoaded(List tagNames) {
        if (tagNames != null && !tagNames.isEmpty()) {
            String text = TextUtils.join(" ", tagNames);
            fragment.originalTags = text;
            fragment.tagView.setText(text);
        }
    }
}
