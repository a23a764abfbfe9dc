/*
 * Callbacks that a host activity implements to receive the editor's save and cancel actions.
 */
package com.alvivia.acloud.os.ui.fragment;

public abstract interface NoteEditListener {

	public abstract void onCancel();

	public abstract void onSave(String content);
}
