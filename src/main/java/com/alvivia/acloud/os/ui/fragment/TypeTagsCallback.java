package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class TypeTagsCallback implements ResultCallback {
    final PropertyFragment fragment;

    TypeTagsCallback(PropertyFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(Object result) {
        onTagsLoaded((List) result);
    }

    public void onTagsLoaded(List arrayList) {
        // A null or empty list leaves tags and the tag view unchanged. For example, ["a", "b"]
        // becomes "a b".
        if (arrayList != null && !arrayList.isEmpty()) {
            String s = TextUtils.join(" ", arrayList);
            fragment.originalTags = s;
            fragment.tagView.setText(s);
        }
    }
}
