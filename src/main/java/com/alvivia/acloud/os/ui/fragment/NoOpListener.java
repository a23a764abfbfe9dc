/*
 * Serves as the fragment's listener when the activity does not implement OnItemActionListener, and
 * ignores every event.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.ui.picker.OnItemActionListener;

class NoOpListener implements OnItemActionListener {
	final SpinnerFragment owner;

	NoOpListener(SpinnerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemRemoved(int type) {
	}

	@Override
	public void onItemChanged(int type, String value) {
	}
}
