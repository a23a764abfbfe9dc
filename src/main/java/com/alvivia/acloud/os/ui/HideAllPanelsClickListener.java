/*
 * Closes every filter panel on the note list by hiding the selection bar and all four indicator
 * images. This resets the visibility that the filter listeners read to decide whether to open or
 * close.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Hide the selection bar
 */
class HideAllPanelsClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    HideAllPanelsClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.hideView(listActivity.selectedLayout);
        UiUtils.hideView(listActivity.bookImage);
        UiUtils.hideView(listActivity.tagImage);
        UiUtils.hideView(listActivity.noteImage);
        UiUtils.hideView(listActivity.updateImage);
    }
}
