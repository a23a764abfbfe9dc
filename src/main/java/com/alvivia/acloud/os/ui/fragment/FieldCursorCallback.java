/*
 * Builds the field form once the field cursor is ready. It reads the new-note and custom-creation
 * flags from the fragment's arguments, wraps the cursor in a FormCursorAdapter, seeds the adapter
 * with a copy of the fragment's saved values and attaches it to the list.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.FormCursorAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.HashMap;

class FieldCursorCallback implements ResultCallback {
    final FieldFragment fragment;

    FieldCursorCallback(FieldFragment fragment) {
        this.fragment = fragment;
    }

    public void onCursorLoaded(Cursor cursor) {
        boolean isNewNote = fragment.getArguments().getBoolean("_is_new_note");
        boolean createByType = fragment.getArguments().getBoolean("_createCustom");
        fragment.adapter = new FormCursorAdapter(fragment.getActivity(), cursor, true, isNewNote, createByType, fragment);
        // A clone is passed so the adapter works on its own map, while fragment.fieldValues keeps
        // the loaded values that hasChanges compares against.
        fragment.adapter.setFieldValues((HashMap) fragment.fieldValues.clone());
        fragment.listView.setAdapter(fragment.adapter);
    }

    @Override
    public void onResult(Object result) {
        onCursorLoaded((Cursor) result);
    }
}
