/*
 * Forwards a click on the note editor's cancel button to the host's edit listener, and does
 * nothing when no listener is attached.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final NoteEditFragment fragment;

	CancelClickListener(NoteEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.editListener != null) {
			fragment.editListener.onCancel();
		}
	}
}
