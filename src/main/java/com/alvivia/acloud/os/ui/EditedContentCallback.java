package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Shows the note body that NoteSaveCallable read and formatted.
 */
class EditedContentCallback implements ResultCallback {
	final NoteActivity activity;

	EditedContentCallback(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.setContent((String) result);
	}
}
