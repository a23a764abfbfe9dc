package com.alvivia.acloud.os.ui;

/**
 * New-notice tile: a new reminder.
 */
class NewNoticeTileClickListener extends TileClickListener {

	NewNoticeTileClickListener(MainActivity activity) {
		super(activity, NewNoticActivity.class, null);
	}
}
