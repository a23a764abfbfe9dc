/*
 * Loads the current note from local storage and caches the login session in activity.userInfo as a
 * side effect. A missing note posts message 7 to the activity handler and returns null. A note
 * whose itemTypeMode parses below 2 also posts a what-0 message carrying its body, text and image
 * path, which the handler turns into the save dialog.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class DetailNoteLoadTask implements Callable {
    final DetailActivity activity;

    DetailNoteLoadTask(DetailActivity activity) {
        this.activity = activity;
    }

    public Note loadNoteFromDb() {
        Note note = null;
        String itemId = activity.getNoteId();
        NoteBiz dao = new NoteBiz(activity);
        activity.userInfo = dao.getLoginSession();
        // The note is read only when isUpdated reports it. Otherwise note stays null and the
        // activity receives message 7.
        if (dao.isUpdated(itemId)) {
            note = dao.getNoteById(itemId);
        }
        if (note == null) {
            activity.handler.sendEmptyMessage(7);
        } else {
            // For example, "1", or any value that parseIntOrZero turns into 0, sends the message,
            // while "2" does not.
            if (HtmlTextUtils.parseIntOrZero(note.itemTypeMode) < 2) {
                Message msg = new Message();
                msg.obj = new String[] { note.itemBody, note.itemText, note.serverImagePath };
                activity.handler.sendMessage(msg);
            }
            return note;
        }
        return null;
    }

    @Override
    public Object call() {
        return loadNoteFromDb();
    }
}
