/*
 * Opens SearchActivity from the note list, forwarding the list's own "_data" string array so the
 * search starts from the same extra the list was opened with.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Search
 */
class NoteListSearchClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    NoteListSearchClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String[] strings = listActivity.getIntent().getStringArrayExtra("_data");
        // A missing or empty array is not copied, so SearchActivity then gets no "_data" extra at
        // all.
        if (!HtmlTextUtils.isEmptyArray(strings)) {
            intent.putExtra("_data", strings);
        }
        intent.setClass(listActivity, SearchActivity.class);
        listActivity.startActivity(intent);
    }
}
