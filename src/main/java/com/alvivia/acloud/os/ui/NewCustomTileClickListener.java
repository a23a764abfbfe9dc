package com.alvivia.acloud.os.ui;

/**
 * New-custom tile: the custom editor with a new custom.
 */
class NewCustomTileClickListener extends TileClickListener {

	NewCustomTileClickListener(MainActivity activity) {
		super(activity, CustomActivity.class, null);
	}
}
