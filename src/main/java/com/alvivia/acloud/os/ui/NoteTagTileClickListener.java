package com.alvivia.acloud.os.ui;

/**
 * Note-tag tile: the tags of notes.
 */
class NoteTagTileClickListener extends TileClickListener {

	NoteTagTileClickListener(MainActivity activity) {
		super(activity, ItemTagActivity.class, "B1");
	}
}
