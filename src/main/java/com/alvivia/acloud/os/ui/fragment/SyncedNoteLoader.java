/*
 * Loads a follow-up note for WaitAttributeFragment and brings it up to date from the server first.
 * A note found locally is synced with syncFollowNote and then read again.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

class SyncedNoteLoader implements Callable<Note> {

    final WaitAttributeFragment fragment;

    SyncedNoteLoader(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Note call() {
        return loadNote();
    }

    public Note loadNote() {
        String item_id = fragment.getItemId();
        NoteBiz noteBiz = new NoteBiz(fragment.getActivity());
        Note note = noteBiz.getNoteById(item_id);
        // A note missing locally returns null with no sync. Offline, the network error is posted
        // and null is returned even though a local copy exists.
        if (null != note) {
            boolean online = noteBiz.isNetworkAvailable();
            if (online) {
                noteBiz.syncFollowNote(item_id, new NoteErrorCallback(this));
                // The second read picks up whatever the sync has written locally by then.
                note = noteBiz.getNoteById(item_id);
            } else {
                fragment.messenger.postMessage(R.string.error_network);
                note = null;
            }
        }
        return note;
    }
}
