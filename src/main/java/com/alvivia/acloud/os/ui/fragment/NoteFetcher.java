/*
 * Background task that reads the note for an AttributeFragment's item id through NoteBiz and
 * returns it from call.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

class NoteFetcher implements Callable {
    final AttributeFragment fragment;

    NoteFetcher(AttributeFragment attributeFragment) {
        fragment = attributeFragment;
    }

    public Note loadNote()  {
        // Uses the activity as the context, so the fragment must still be attached when this runs.
        NoteBiz biz = new NoteBiz(fragment.getActivity());
        return biz.getNoteById(fragment.getItemId());
    }

    @Override
    public Object call() {
        return loadNote();
    }
}
