/*
 * Reacts to a tag being removed from the tag group. It flips that tag's check in the adapter and
 * drops the name from extras.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.TagChangeListener;

class TagRemoveCallback implements TagChangeListener {

    final SelectTagActivity activity;

    TagRemoveCallback(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagChanged(String tagName) {
        activity.adapter.toggleCheck(tagName);
        activity.extras.remove(tagName);
    }

}
