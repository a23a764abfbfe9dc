/*
 * Marker interface with no methods; NoteListAdapter only checks whether one was given.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface NoteListCallback {
	
}
