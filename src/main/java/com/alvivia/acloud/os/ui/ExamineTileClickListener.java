package com.alvivia.acloud.os.ui;

/**
 * Examine tile: the approvals list.
 */
class ExamineTileClickListener extends TileClickListener {

	ExamineTileClickListener(MainActivity activity) {
		super(activity, ExamineListActivity.class, null);
	}
}
