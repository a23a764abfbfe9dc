package com.alvivia.acloud.os.ui;

/**
 * Week tile: the week calendar.
 */
class WeekCalendarTileClickListener extends TileClickListener {

	WeekCalendarTileClickListener(MainActivity activity) {
		super(activity, WeekActivity.class, null);
	}
}
