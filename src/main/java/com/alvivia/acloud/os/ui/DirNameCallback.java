/*
 * Writes a fetched folder name into the name field and its tag; the back listener compares against
 * that tag to spot an unchanged name.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DirNameCallback implements ResultCallback {
    final NewDirActivity activity;

    DirNameCallback(NewDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        String name = (String) result;
        setDirName(name);
    }

    private void setDirName(String name) {
        activity.nameEdit.setText(name);
        activity.nameEdit.setTag(name);
    }
}
