/*
 * Save button on the tag screen: a blank name shows tag_name_isnull, an unchanged name just
 * closes, and a changed one calls save.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class TagSaveClickListener implements View.OnClickListener {
    final NewTagActivity activity;

    TagSaveClickListener(NewTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HtmlTextUtils.isBlank(activity.nameEdit.getText().toString())) {
            activity.messages.showMessage(R.string.tag_name_isnull);
        } else {
            String nameNew = activity.nameEdit.getText().toString();
            Object tag = activity.nameEdit.getTag();
            // A null tag becomes "", so with no loaded name any non-blank text counts as changed;
            // for example, typing "a" with no tag saves.
            String nameOld = tag == null ? "" : tag.toString();
            if (nameOld.equals(nameNew)) {
                activity.finish();
            } else {
                activity.save();
            }
        }
    }
}
