/*
 * Forwards a non-blank error from the synced note load to the loader's fragment messenger as a
 * status message. Blank or null errors are dropped.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NoteErrorCallback implements StringCallback {

    final SyncedNoteLoader loader;

    NoteErrorCallback(SyncedNoteLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(String error) {
        if (!HtmlTextUtils.isBlank(error))
            loader.fragment.messenger.postStatus(error);
    }

}
