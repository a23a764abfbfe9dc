/*
 * Runs after FieldNamesLoader finishes and starts the field cursor load, which builds the form
 * from the values just read.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FieldLoadDoneCallback implements ResultCallback {
	final FieldFragment fragment;

	FieldLoadDoneCallback(FieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		onFieldsLoaded((Void) result);
	}

	public void onFieldsLoaded(Void result) {
		fragment.loadFieldCursor();
	}
}
