package com.alvivia.acloud.os.ui.fragment;

import android.util.Log;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

class NoteAttributeLoader implements Callable {
	final NoteAttributeFragment fragment;

	NoteAttributeLoader(NoteAttributeFragment fragment) {
		this.fragment=fragment;
	}

	/**
	 * Fetches the note for the fragment's item id; the result reaches NoteAttributeLoadCallback as a plain
	 * Object.
	 */
	public Note loadNote() {

		NoteBiz noteBiz = new NoteBiz(fragment.getActivity());
		Log.e("TAG", "getItemId()="+fragment.getItemId());
		return noteBiz.getNoteById(fragment.getItemId());
	}

	@Override
	public Object call() {
		return this.loadNote();
	}

}
