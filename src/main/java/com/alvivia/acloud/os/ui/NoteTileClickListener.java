package com.alvivia.acloud.os.ui;

/**
 * Note tile: the notes tab of the list screen.
 */
class NoteTileClickListener extends TileClickListener {

	NoteTileClickListener(MainActivity activity) {
		super(activity, MainListActivity.class, null);
	}
}
