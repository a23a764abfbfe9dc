package com.alvivia.acloud.os.ui;

/**
 * New-note tile: the note editor with a new note.
 */
class NewNoteTileClickListener extends TileClickListener {

	NewNoteTileClickListener(MainActivity activity) {
		super(activity, NoteActivity.class, null);
	}
}
