/*
 * Records each selected page on the activity and refreshes the calendar title from it; the scroll
 * callbacks are left empty.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

import com.alvivia.acloud.os.utils.DateUtils;

/**
 * Keeps the month heading and the remembered page on the month paged to.
 */
class RemindCalendarPageListener implements ViewPager.OnPageChangeListener {
	final RemindActivity activity;

	RemindCalendarPageListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.calendarStartPage = position;
		// The offset is measured from the middle page: if getMonthCount() returns 24, page 12
		// gives 0 and page 11 gives 1.
		activity.bindDateText(activity.calendarTitle, DateUtils.getMonthCount() / 2 - position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
