package com.alvivia.acloud.os.ui;

/**
 * Custom-tag tile: the tags of customs.
 */
class CustomTagTileClickListener extends TileClickListener {

	CustomTagTileClickListener(MainActivity activity) {
		super(activity, ItemTagActivity.class, "B2");
	}
}
