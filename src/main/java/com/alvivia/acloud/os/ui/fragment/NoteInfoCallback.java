/*
 * Applies a note-info array to the fragment. Index 5 equal to "1" clears the title; otherwise
 * index 1 goes to setTitleWithDate. Index 6 chooses plain text or a template type. An empty array
 * changes nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteInfoCallback implements ResultCallback {
    final ContentFragment fragment;

    NoteInfoCallback(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onResult(Object result) {
        handleNoteInfo((String[]) result);
    }

    public void handleNoteInfo(String[] noteInfo) {
        if (HtmlTextUtils.isEmptyArray(noteInfo)) {
            return;
        }
        if ("1".equals(noteInfo[5])) {
            fragment.titleEdit.setText("");
            fragment.titleEdit.setTag("");
            ((NoteDetailActivity) fragment.getActivity()).setTitleText("");
        } else {
            fragment.setTitleWithDate(noteInfo[1]);
        }
        // Same rule as LoadNoteDataTask: "1" or blank means plain text and uploads the title from
        // index 0. Any other code becomes typeCode and is passed to uploadNote. The array needs at
        // least seven elements.
        if ("1".equals(noteInfo[6]) || HtmlTextUtils.isBlank(noteInfo[6])) {
            fragment.uploadTitle(noteInfo[0]);
            fragment.typeCode = "1";
            fragment.useGetData = false;
        } else {
            fragment.typeCode = noteInfo[6];
            fragment.useGetData = true;
            fragment.uploadNote(noteInfo[6]);
        }
    }
}
