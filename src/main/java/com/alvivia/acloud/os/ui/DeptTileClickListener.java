/*
 * Opens MemberDeptActivity via TileClickListener, with null where other tiles give a type.
 */
package com.alvivia.acloud.os.ui;

/**
 * Dept tile: the departments.
 */
class DeptTileClickListener extends TileClickListener {

	DeptTileClickListener(MainActivity activity) {
		super(activity, MemberDeptActivity.class, null);
	}
}
