/*
 * Takes a loaded note into the attribute fragment. A null result leaves an empty Note in the
 * fragment. Otherwise the note fills the applicant, link, directory, customer and rating views,
 * and the owner load follows either way.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteAttributeLoadCallback implements ResultCallback {

	final NoteAttributeFragment fragment;
	NoteAttributeLoadCallback(NoteAttributeFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onResult(Object result) {
		this.onNoteLoaded((Note)result);
	}
	public void onNoteLoaded(Note note) {
		if (note == null) {
			fragment.note = new Note();
		} else {
			fragment.note = note;
			fragment.applyText.setText(note.itemFirstUser);
			// Only notes whose type1_type equals "B52" update the flow link. With the constant on
			// the left, a null type is simply false.
			if ("B52".equals(note.type1_type)) {
				fragment.updateLink(note.flowTo, note.itemType, note.flowStep);
			}

			// A blank app name or customer id leaves that view as it was.
			if(!HtmlTextUtils.isBlank(note.appName)){
				fragment.directoryText.setText(note.appName);
				fragment.directoryText.setTag(note.appId);
			}

			if(!HtmlTextUtils.isBlank(note.itemBus)){
				fragment.customerText.setText(note.itemBusName);
				fragment.customerText.setTag(note.itemBus);
			}

			// Unlike the customer callback, this path sets no tag on the rating bar.
			fragment.rating = note.itemNo;
			int level = fragment.convertRating(note.itemNo);
			fragment.ratingBar.setRating(level);
		}
		fragment.loadOwner();
	}

}
