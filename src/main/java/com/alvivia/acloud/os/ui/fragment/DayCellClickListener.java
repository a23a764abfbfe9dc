/*
 * Handles a tap on a checkbox in the warning list by clearing the stored "waitContent" preference
 * and asking the fragment to save the toggled item.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.alvivia.acloud.os.utils.PrefsUtils;

class DayCellClickListener implements View.OnClickListener {
    final MonthCursorBinder parent;
    private final String date;

    DayCellClickListener(MonthCursorBinder parent, String date) {
        this.parent = parent;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored. The tag text becomes the item info that SaveItemTask
        // splits into an id and a state.
        if (view.getTag() != null) {
            PrefsUtils.putStringPref(parent.fragment.appContext, "waitContent", "");
            String itemTag = view.getTag().toString();
            parent.fragment.saveItem((CheckBox) view, itemTag, date);
        }
    }
}
