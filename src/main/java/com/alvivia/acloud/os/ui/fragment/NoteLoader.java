/*
 * Background task that reads the note for a PropertyFragment's item id through NoteBiz and returns
 * it from call.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

class NoteLoader implements Callable {

    final PropertyFragment fragment;

    NoteLoader(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public Note loadNote() {
        // Uses the activity as the context, so the fragment must still be attached when this runs.
        NoteBiz dao = new NoteBiz(fragment.getActivity());
        return dao.getNoteById(fragment.getItemId());
    }

    @Override
    public Object call() {
        return loadNote();
    }
}
