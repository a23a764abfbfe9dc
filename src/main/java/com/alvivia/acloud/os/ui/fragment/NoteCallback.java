/*
 * Applies a loaded note to the property fragment. A null result leaves an empty Note on the
 * fragment, so the field is never null after this call. Otherwise it shows the first user, loads
 * flow item names for "B52" notes, shows the app directory when one is named, and sets the rating
 * from itemNo. refreshViews runs in both cases.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteCallback implements ResultCallback {
    final PropertyFragment fragment;

    NoteCallback(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public void onNoteLoaded(Note entity) {
        if (entity == null) {
            fragment.note = new Note();
        } else {
            fragment.note = entity;
            fragment.applyView.setText(entity.itemFirstUser);
            // Only "B52" notes load item names, using the note's flowTo, itemType and flowStep.
            if ("B52".equals(entity.type1_type)) {
                fragment.loadItemNames(entity.flowTo, entity.itemType, entity.flowStep);
            }
            // A blank app name leaves whatever directory text and tag were already on the view.
            if (!HtmlTextUtils.isBlank(entity.appName)) {
                fragment.directoryView.setText(entity.appName);
                fragment.directoryView.setTag(entity.appId);
            }
            fragment.itemNo = entity.itemNo;
            int rating = fragment.mapRatingToLevel(entity.itemNo);
            fragment.ratingBar.setRating(rating);
        }
        fragment.refreshViews();
    }

    @Override
    public void onResult(Object result) {
        onNoteLoaded((Note) result);
    }
}
