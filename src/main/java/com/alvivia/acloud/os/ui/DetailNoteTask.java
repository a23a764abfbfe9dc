/*
 * Works like DetailNoteLoadTask, but it starts syncFollowNote when the network is available and
 * reads the note whether or not it is marked updated. A missing note simply returns null, with no
 * message 7.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class DetailNoteTask implements Callable {
    final DetailActivity activity;

    DetailNoteTask(DetailActivity activity) {
        this.activity = activity;
    }

    public Note loadNote() {
        String itemId = activity.getNoteId();
        NoteBiz dao = new NoteBiz(activity);
        if (dao.isNetworkAvailable()) {
            // The sync reports back only through DetailNoteSyncCallback. getNoteById runs as soon
            // as this call returns.
            dao.syncFollowNote(itemId, new DetailNoteSyncCallback(this));
        }
        Note note = dao.getNoteById(itemId);
        if (note != null) {
            // An itemTypeMode below 2 sends the three strings as a what-0 message, which
            // DetailMessageHandler routes to showSaveDialog.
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
        return loadNote();
    }
}
