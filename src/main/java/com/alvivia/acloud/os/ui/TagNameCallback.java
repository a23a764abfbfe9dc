/*
 * Puts a fetched tag name into the name field and its tag, so the save button and TagSaveTask can
 * compare the edited text against it.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagNameCallback implements ResultCallback {
    final NewTagActivity activity;

    TagNameCallback(NewTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        setTagName((String) result);
    }

    private void setTagName(String name) {
        activity.nameEdit.setText(name);
        activity.nameEdit.setTag(name);
    }
}
