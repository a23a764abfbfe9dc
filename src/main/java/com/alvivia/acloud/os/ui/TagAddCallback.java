/*
 * Reacts to a tag being added to the tag group. It flips that tag's check in the adapter and
 * records the name in extras, where each name is both key and value.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.TagChangeListener;

/**
 * Tag增加的回调方法
 * 
 * 
 */
class TagAddCallback implements TagChangeListener {

    final SelectTagActivity activity;

    TagAddCallback(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagChanged(String tagName) {
        activity.adapter.toggleCheck(tagName);
        activity.extras.putString(tagName, tagName);
    }

}
