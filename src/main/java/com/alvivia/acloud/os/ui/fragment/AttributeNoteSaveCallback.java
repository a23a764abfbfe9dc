/*
 * Ends the attribute screen after a save. For a non-null note it returns RESULT_OK with the
 * fragment's field values under "_data" and the note under "_serializable", then finishes the
 * activity; a null note leaves the screen open.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.HashMap;

class AttributeNoteSaveCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        onNoteSaved((Note)result);
    }

    public void onNoteSaved(Note note) {
        if(note != null) {
            Intent intent = new Intent();
            HashMap data = (HashMap)fragment.getFieldValues();
            intent.putExtra("_data", data);
            intent.putExtra("_serializable", note);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }

    final AttributeFragment fragment;

    AttributeNoteSaveCallback(AttributeFragment fragment) {
        this.fragment = fragment;
    }
}
