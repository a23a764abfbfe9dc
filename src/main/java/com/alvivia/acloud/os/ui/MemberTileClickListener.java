package com.alvivia.acloud.os.ui;

/**
 * Member tile: the members tab of the list screen.
 */
class MemberTileClickListener extends TileClickListener {

	MemberTileClickListener(MainActivity activity) {
		super(activity, MainListActivity.class, "B32");
	}
}
