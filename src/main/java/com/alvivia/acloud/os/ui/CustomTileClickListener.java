package com.alvivia.acloud.os.ui;

/**
 * Custom tile: the customs tab of the list screen.
 */
class CustomTileClickListener extends TileClickListener {

	CustomTileClickListener(MainActivity activity) {
		super(activity, MainListActivity.class, "B22");
	}
}
