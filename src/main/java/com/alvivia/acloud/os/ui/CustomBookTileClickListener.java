package com.alvivia.acloud.os.ui;

/**
 * Custom-book tile: the custom directories.
 */
class CustomBookTileClickListener extends TileClickListener {

	CustomBookTileClickListener(MainActivity activity) {
		super(activity, DirectoryActivity.class, "B21");
	}
}
