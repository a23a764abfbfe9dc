/*
 * Moves the fragment's item under a new parent. It builds a Note holding the parent id and name
 * taken from the bundle. Online, it sends the change with updateItemColumn and lets
 * NoteParentSaveCallback store the note. Offline, it stores the note at once with itemFlag 1.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

/**
 * Handles background note assignment.
 */
class NoteParentSaveTask implements Callable<Void> {
    final  NoteListFragment2 fragment;
    private final Bundle     args;

    NoteParentSaveTask(NoteListFragment2 fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public Void call() {
        NoteBiz repo = new NoteBiz(fragment.appContext);
        Note note = new Note();
        note.itemId = fragment.itemId;
        // The bundle's first key is the parent id and its string value the name. An empty bundle
        // throws ArrayIndexOutOfBoundsException. With several keys, keySet order decides which one
        // is used.
        String key = args.keySet().toArray(new String[0])[0];
        note.appId = key;
        note.appName = args.getString(key);
        // The change time is stamped with the current date and time before either save path runs.
        note.itemLastDate = DateUtils.getNowDateTime();
        if (repo.isNetworkAvailable()) {
            repo.updateItemColumn(
                    fragment.itemId, "item_parent", key, new NoteParentSaveCallback(this, note, repo));
        } else {
            note.itemFlag = 1;
            repo.updateNote(note);
        }
        return null;
    }

}
