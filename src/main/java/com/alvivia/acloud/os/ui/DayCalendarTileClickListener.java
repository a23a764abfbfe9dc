package com.alvivia.acloud.os.ui;

/**
 * Day tile: the month calendar with its days.
 */
class DayCalendarTileClickListener extends TileClickListener {

	DayCalendarTileClickListener(MainActivity activity) {
		super(activity, CalendarActivity.class, null);
	}
}
