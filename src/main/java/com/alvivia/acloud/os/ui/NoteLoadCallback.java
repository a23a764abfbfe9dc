/*
 * Shows a loaded note in the activity. A null note becomes an empty Note; otherwise the title
 * edit's text and tag, the app info and the item type are filled from it. A note whose
 * itemTypeMode is non-blank and not "1" also loads its owner and marks the activity modified and
 * offline. The warning fragment opens in every case.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteLoadCallback implements ResultCallback {
    final NoteActivity activity;

    NoteLoadCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        showNote((Note) data);
    }

    public void showNote(Note note) {
        if (note == null) {
            activity.originalNote = new Note();
        } else {
            activity.originalNote = note;
            activity.titleEdit.setText(note.itemName);
            activity.titleEdit.setTag(note.itemName);
            activity.appInfo[0] = note.appId;
            activity.appInfo[1] = note.appName;
            activity.loadItem(note.itemType);
        }
        if (note != null && !"1".equals(note.itemTypeMode) && !HtmlTextUtils.isBlank(note.itemTypeMode)) {
            activity.loadOwner(note.itemTypeMode);
            activity.modified = true;
            activity.offlineMode = true;
        }
        activity.openWarnFragment();
    }
}
