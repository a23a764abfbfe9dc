/*
 * Back button on the folder screen: a blank or unchanged name closes without saving, and a changed
 * name goes to validate rather than saving directly.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DirBackClickListener implements View.OnClickListener {
    final NewDirActivity activity;

    DirBackClickListener(NewDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String dirName = activity.nameEdit.getText().toString();
        Object tag = activity.nameEdit.getTag();
        if (HtmlTextUtils.isBlank(dirName)) {
            activity.finish();
        } else {
            // A null tag means no name was loaded, so any non-blank text counts as changed.
            if (tag != null && dirName.equals(tag.toString())) {
                activity.finish();
            } else {
                activity.validate();
            }
        }
    }
}
