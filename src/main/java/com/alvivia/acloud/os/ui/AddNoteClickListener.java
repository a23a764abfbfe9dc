/*
 * Handles the add-note tap on the note list. It copies the list intent's first "_data" entry and
 * its "_type" into a new intent, may check a right on the current directory, and opens
 * NoteDetailActivity with "_edit" false.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;

/**
 * Add a note
 */
class AddNoteClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    AddNoteClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean shouldProceed = true;
        Intent intent = new Intent();
        // Only element 0 of the list's "_data" array is forwarded, and as a single string. A
        // missing array leaves the extra off.
        String[] dataExtra = listActivity.getIntent().getStringArrayExtra("_data");
        if (dataExtra != null) {
            intent.putExtra("_data", dataExtra[0]);
        }

        // Defaults to 0 when the list intent has no "_type", and 0 skips the rights check below.
        int typeExtra = listActivity.getIntent().getIntExtra("_type", 0);
        // Type 154 needs the right to add new items before a note is added
        if (typeExtra == 154) {
            AuthRightsStore auth = new AuthRightsStore(listActivity);
            shouldProceed = auth.hasRight(listActivity.currentDir, "itemown_new");
            if (!shouldProceed) {
                listActivity.messageHandler.showMessageRes(R.string.no_write);
            }
        }

        // If the right is missing, only the no_write message appears and no screen opens.
        if (shouldProceed) {
            intent.putExtra("_type", typeExtra);
            intent.putExtra("_edit", false);
            intent.setClass(listActivity, NoteDetailActivity.class);
            listActivity.getActualActivity().startActivity(intent);
        }
    }
}
